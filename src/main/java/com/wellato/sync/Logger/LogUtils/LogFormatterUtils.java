/*
 * Turns a log statement into one output line using a formatter config whose timeZone entry must
 * already be a TimeZonePreferences value, and maps a time zone string to that enum. Callers that
 * read the zone from text use getTimeZone first; formatString then reads logName, timeZone and
 * timeFormat from the same config to build the prefix.
 */
package com.wellato.sync.Logger.LogUtils;

import com.wellato.sync.Logger.Constants.TimeZonePreferences;
import com.wellato.sync.Logger.LoggerEngine.LogStatement;
import com.wellato.sync.Logger.LoggerException.LoggerException;
import com.wellato.sync.Logger.LoggerException.LoggerExceptionCodes;

import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.TimeZone;

public final class LogFormatterUtils {
	
    /**
     * Matching is by substring and checked in order UTC, LocalTime, CustomTime, so the first match
     * wins; a string matching none returns null, and a null string throws NullPointerException.
     */
    public static TimeZonePreferences getTimeZone(String timeZoneStr) {
       TimeZonePreferences timeZone = null;
       if(timeZoneStr.contains("UTC"))
           timeZone = TimeZonePreferences.UTC;
       else if(timeZoneStr.contains("LocalTime"))
           timeZone = TimeZonePreferences.LocalTime;
       else if(timeZoneStr.contains("CustomTime"))
           timeZone = TimeZonePreferences.CustomTimeZone;
       return timeZone;
    }
    
    /**
     * With no config the raw statement is returned. Otherwise the output is
     * [logName][level][time] message, the time in UTC or in the JVM's own zone for LocalTime.
     */
    public static final String formatString(final LogStatement statement, final Hashtable<Object, Object> config) throws LoggerException
    {
    	if(config == null)
    		return statement.getLogStatement();
    	String formattedLogStatement = "[" + config.get("logName") + "]";
    	formattedLogStatement += "[" + statement.getLogLevel() + "]";
    	// The cast needs the enum already stored here; a missing key gives null, and switching on
    	// a null enum throws NullPointerException rather than LoggerException.
    	final TimeZonePreferences timeZone = (TimeZonePreferences)config.get("timeZone");
    	switch(timeZone)
        {
        	case UTC:
        	case LocalTime:
        		final SimpleDateFormat dateFormat = new SimpleDateFormat((String)config.get("timeFormat"));
        		// LocalTime skips this step, so the formatter keeps the JVM default zone it was
        		// created with.
        		if(timeZone == TimeZonePreferences.UTC)
        			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        		// The trailing space separates the bracketed prefix from the message, e.g.
        		// "[app][level][time] text".
        		formattedLogStatement += "[" + dateFormat.format(statement.getDate()) + "] ";
        		formattedLogStatement += statement.getLogStatement(); 
        		break;
        	// CustomTimeZone, and any other value, lands here and is rejected.
        	default:
        		throw new LoggerException(LoggerExceptionCodes.INVALID_TIMEZONE_PREFERENCE,"Unsupported TimeZonePreference");
        }
    	return formattedLogStatement;
    }
}
