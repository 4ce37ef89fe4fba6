/*
 * Checks each statement's level against a configured level and reports the result to every
 * subscribed listener in subscription order: unfilteredStatement on a pass, filteredStatement
 * otherwise. The level starts at ALL until setLogLevel replaces it.
 */
package com.wellato.sync.Logger.LoggerEngine;

import com.wellato.sync.Logger.Constants.LogLevel;
import com.wellato.sync.Logger.LogUtils.LoggerUtils;
import com.wellato.sync.Logger.LoggerException.LoggerException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * This class acts as a filter which checks the log level of each log statement
 * and forwards it to the subscribed listeners as filtered or unfiltered.
 *
 */
public final  class LogFilter  {

	private Hashtable<Object, Object> config;
	private Integer logLevel;
	private List<ILogFilterListener> filterlisteners;

	public LogFilter() {
		logLevel = LogLevel.ALL.getLogLevelValue();
		filterlisteners = new ArrayList<ILogFilterListener>();
	}

	public boolean logLevelsCheck(LogStatement i_logStatement)  {

		// A null statement or null text fails before any level is read, so it reaches the
		// listeners as filtered.
		if (i_logStatement == null || i_logStatement.getLogStatement() == null ) {
			return false;
		}
		else if (logLevel.intValue() == LogLevel.NONE.getLogLevelValue()) {
			return false;
		} else if (logLevel.intValue() == LogLevel.ALL.getLogLevelValue()) {
			return true;
		} else {
			
			int statementLogLevel = i_logStatement.getLogLevel().getLogLevelValue();
			// Passes only when every bit of the statement's level is also set in the filter level:
			// with filter 6 (110), statement 2 gives 2, a pass, while statement 1 gives 0, a fail.
			int loglevelAndresult = logLevel & statementLogLevel;

			if (loglevelAndresult == statementLogLevel) {
				return true;
			}

			else {
				return false;
			}
		}

	}

	public void proccessLogStatement(LogStatement i_logStatement)
			throws LoggerException {
		boolean filterCheck = shouldAccumulate(i_logStatement);
		if(filterCheck){
			// An exception from one listener ends the loop, so later listeners never see this
			// statement.
			for(ILogFilterListener logFilterListener : filterlisteners){
				logFilterListener.unfilteredStatement(i_logStatement);
			}
		}
		else {
			for(ILogFilterListener logFilterListener : filterlisteners){
				logFilterListener.filteredStatement(i_logStatement);
			}
		}
		
	}

	private boolean shouldAccumulate(LogStatement i_logStatement) {
			try {
				return logLevelsCheck(i_logStatement);
			} 
			catch(Exception e){
				// Logs the message, then rethrows the same exception unchanged.
				LoggerUtils.log("Logger", "[logFilter][shouldAccumulate][Exception] " +e.getMessage());
				throw e;
			}
	}
	
	
	/**
	 * ArrayList keeps duplicates, so a listener added twice is notified twice, and one unsubscribe
	 * removes only the first copy.
	 */
	public void subscribeLogFilterListener(ILogFilterListener logFilterListener){
		filterlisteners.add(logFilterListener);
	}
	
	public void unsubscribeLogFilterListener(ILogFilterListener logFilterListener){
		filterlisteners.remove(logFilterListener);
	}
	
	public void unsubscribeAll(){
		filterlisteners.clear();
	}

	public void setLogLevel(int loglevel){
		this.logLevel = loglevel;
	}
	
	public int getLogLevel(){
		return logLevel.intValue();
	}
}
