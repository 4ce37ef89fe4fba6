/*
 * Defines the integer error codes used across the logger, grouped by range, and maps each to a
 * message text. initialize fills the shared map; getString runs it on first use and answers for
 * one code at a time. Every LoggerException constructor that takes a code passes it through
 * getString to build its message, so a code's text is fixed when the exception is created.
 */
package com.wellato.sync.Logger.LoggerException;

import java.util.Hashtable;

/**
 * Consists of exception codes and also exposes function to retrieve then exception message 
 * associated with code. Exception codes start will be positive values.
 * 
 */

public class LoggerExceptionCodes {

	/**
	 * Public and mutable: it stays null until initialize runs, and each initialize call replaces
	 * it with a new table, dropping any entries added from outside.
	 */
	public static Hashtable<Integer, String> exceptionsMap;
	
	//Generic Errrors
	public static final int KEY_NOTFOUND = 1;
	public static final int KEY_VALUE_TYPE_MISMATCH = 2;
	public static final int LOGGER_ENGINE_NOT_INITIALIZED  = 3;
	public static final int LOGACCUMULATOR_NOT_INITIALIZED = 4;
	public static final int LOGFILTER_NOT_INITIALIZED = 5;
	public static final int LOG_STATEMENT_NOT_INITIALIZED = 6;
	/**
	 * LogStatement uses code 6, not this one, for both null and empty text.
	 */
	public static final int EMPTY_LOG_STATEMENT = 7;
	/**
	 * The generic group has no constants for 8 and 9, so looking those up gives the fallback text.
	 */
	public static final int THREAD_INTERRUPTED_EXCEPTION = 10;

	//Logger Config Exception Codes range = 100 to 199
	public static final int INVALID_LOGGER_CONFIG = 100;
	public static final int INVALID_FILTER_CONFIG = 101;
	public static final int INVALID_ACCUMULATOR_CONFIG = 102;
	
	public static final int LOGGER_CONFIG_KEY_VALUE_NOTFOUND = 103;
	public static final int LOGGER_CONFIG_KEY_VALUE_TYPE_MISMATCH = 104;
	
	/**
	 * No constant is defined for 106, so the config range has a hole between 105 and 107.
	 */
	public static final int INVALID_BYTESLIMIT_VALUE = 107;
	public static final int INVALID_STATEMENTSCOUNT_VALUE = 108;
	/**
	 * Declared out of numeric order but within the 100 to 199 range.
	 */
	public static final int INVALID_LOGLEVEL_VALUE	= 105;
	
	//Persister Exception Codes 200 to 299
	public static final int INAVLID_PERSISTER_CONFIG = 200;
	/**
	 * 202 is skipped in the persister range; 205 is the code PersisterFactory raises for an
	 * unsupported type.
	 */
	public static final int INAVLID_PERSISTER_TYPE_VALUE = 201;
	public static final int PERSISTER_KEY_VALUE_NOTFOUND = 203;
	public static final int PERSISTER_KEY_VALUE_TYPE_MISMATCH = 204;
	public static final int INAVLID_PERSISTER_TYPE = 205;
	
	//File Persister
	public static final int PERSISTER_PROPERTIES_NOTFOUND = 206;
	public static final int INVALID_MAX_LOGFILE_SIZE = 207;
	public static final int INVALID_MAX_LOGFILES = 208;
	public static final int INVALID_DUMPLOCATION = 209;
	public static final int INVALID_FILENAME_PREFIX = 210;
	public static final int INVALID_LOGNAME = 211;
	public static final int INVALID_TIMEZONE_FORMAT = 212;
	public static final int INVALID_TIMEZONE_PREFERENCE = 213;
	public static final int PERSISTER_KEY_NOTFOUND = 214;
	public static final int PERSISTER_PROPERTIES_NULL = 215;
	
	//LogStatement Errors 300 to 399
	public static final int FORMAT_ERROR = 301;
	public static final int PERSIST_ERROR = 302;
	public static final int FILE_LOG_PERSISTER_IO_EXCEPTION = 303;
	public static final int FILE_LOG_PERSISTER_FILE_PATH_EXCEPTION = 304;
	public static final int FILE_LOG_PERSISTER_WRITER_CLOSE_EXCEPTION = 305;
	
	
	/**
	 * Codes not put here get getString's fallback text instead of a name.
	 */
	public static void initialize() {
		exceptionsMap = new Hashtable<Integer, String>();
		
		// Keys are autoboxed to Integer, so getString's int lookups, also autoboxed, find them by
		// equals.
		exceptionsMap.put(KEY_NOTFOUND,"Key Not Found");
		exceptionsMap.put(KEY_VALUE_TYPE_MISMATCH,"Key Value Type Mismatch");
		exceptionsMap.put(LOGGER_ENGINE_NOT_INITIALIZED,"LOGGER_ENGINE_NOT_INITIALIZED");
		exceptionsMap.put(LOGACCUMULATOR_NOT_INITIALIZED,"LOGACCUMULATOR_NOT_INITIALIZED");
		exceptionsMap.put(LOGFILTER_NOT_INITIALIZED,"LOGFILTER_NOT_INITIALIZED");
		exceptionsMap.put(LOG_STATEMENT_NOT_INITIALIZED,"LOG_STATEMENT_NOT_INITIALIZED");
		exceptionsMap.put(EMPTY_LOG_STATEMENT,"EMPTY_LOG_STATEMENT");
		exceptionsMap.put(THREAD_INTERRUPTED_EXCEPTION,"THREAD_INTERRUPTED_EXCEPTION");
		
		exceptionsMap.put(INVALID_LOGGER_CONFIG,"INVALID_LOGGER_CONFIG");
		exceptionsMap.put(INVALID_FILTER_CONFIG,"INVALID_FILTER_CONFIG");
		exceptionsMap.put(INVALID_ACCUMULATOR_CONFIG,"INVALID_ACCUMULATOR_CONFIG");
		exceptionsMap.put(LOGGER_CONFIG_KEY_VALUE_NOTFOUND,"LOGGER_CONFIG_KEY_VALUE_NOTFOUND");
		exceptionsMap.put(LOGGER_CONFIG_KEY_VALUE_TYPE_MISMATCH,"LOGGER_CONFIG_KEY_VALUE_TYPE_MISMATCH");
		exceptionsMap.put(INVALID_BYTESLIMIT_VALUE,"INVALID_BYTESLIMIT_VALUE");
		exceptionsMap.put(INVALID_STATEMENTSCOUNT_VALUE,"INVALID_STATEMENTSCOUNT_VALUE");
		// A few entries carry readable text instead of the constant's name, as here and for codes
		// 1 and 2.
		exceptionsMap.put(INVALID_LOGLEVEL_VALUE,"INVALID LOGLEVEL VALUE");
		
		exceptionsMap.put(INAVLID_PERSISTER_CONFIG,"INAVLID_PERSISTER_CONFIG");
		exceptionsMap.put(INAVLID_PERSISTER_TYPE_VALUE,"INAVLID_PERSISTER_TYPE_VALUE");
		exceptionsMap.put(PERSISTER_KEY_VALUE_NOTFOUND,"PERSISTER_KEY_VALUE_NOTFOUND");
		exceptionsMap.put(PERSISTER_KEY_VALUE_TYPE_MISMATCH,"PERSISTER_KEY_VALUE_TYPE_MISMATCH");
		exceptionsMap.put(INAVLID_PERSISTER_TYPE,"INAVLID_PERSISTER_TYPE");

		
		exceptionsMap.put(PERSISTER_PROPERTIES_NOTFOUND,"PERSISTER_PROPERTIES_NOTFOUND");
		exceptionsMap.put(INVALID_MAX_LOGFILE_SIZE,"INVALID_MAX_LOGFILE_SIZE");
		exceptionsMap.put(INVALID_MAX_LOGFILES,"INVALID_MAX_LOGFILES");
		exceptionsMap.put(INVALID_DUMPLOCATION,"INVALID_DUMPLOCATION");
		exceptionsMap.put(INVALID_FILENAME_PREFIX,"INVALID_FILENAME_PREFIX");
		exceptionsMap.put(INVALID_LOGNAME,"INVALID_LOGNAME");
		exceptionsMap.put(INVALID_TIMEZONE_FORMAT,"INVALID_TIMEZONE_FORMAT");
		exceptionsMap.put(INVALID_TIMEZONE_PREFERENCE,"INVALID_TIMEZONE_PREFERENCE");
		exceptionsMap.put(PERSISTER_KEY_NOTFOUND,"PERSISTER_KEY_NOTFOUND");
		exceptionsMap.put(PERSISTER_PROPERTIES_NULL,"PERSISTER_PROPERTIES_NULL");
		
		
		exceptionsMap.put(FORMAT_ERROR,"FORMAT_ERROR");
		exceptionsMap.put(PERSIST_ERROR,"PERSIST_ERROR");
		
		exceptionsMap.put(FILE_LOG_PERSISTER_IO_EXCEPTION, "FILE_LOG_PERSISTER_IO_EXCEPTION");
		exceptionsMap.put(FILE_LOG_PERSISTER_FILE_PATH_EXCEPTION, "FILE_LOG_PERSISTER_FILE_PATH_EXCEPTION");
		exceptionsMap.put(FILE_LOG_PERSISTER_WRITER_CLOSE_EXCEPTION, "FILE_LOG_PERSISTER_WRITER_CLOSE_EXCEPTION");
		
	}

	/**
	 * For 205 this returns INAVLID_PERSISTER_TYPE, which LoggerException.getMessage shows as
	 * [Error Code:205][INAVLID_PERSISTER_TYPE].
	 */
	public static String getString(int code) {
		// Lazy setup: a caller need not run initialize first, and a LoggerException built before
		// any setup still gets its text.
		if( exceptionsMap == null ) {
			initialize();
		}
		String exceptionString = exceptionsMap.get(code);
		if( exceptionString == null  ) {
			// Any code without an entry gets this fixed text. Examples are a hole like 106, or -1
			// when an exception built by a no-argument constructor is copied into
			// LogFormatException or LogPersistException.
			return "A";
		} 
		return exceptionString;
	}

}
