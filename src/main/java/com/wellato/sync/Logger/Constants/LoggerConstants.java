/*
 * Names the keys that logger and persister configuration hashtables are read by, and the numeric
 * bounds and defaults that go with them. All members are compile-time strings and ints, except the
 * two log-level bounds, which are taken from the LogLevel enum when the class loads.
 */
package com.wellato.sync.Logger.Constants;

public final class LoggerConstants {

	public static final String	TAG							= "Logger";

	/**
	 * Allowed hour range is -16 to 16 inclusive, 33 values in all; it pairs with the minute range
	 * 0 to 59 below.
	 */
	public static final int		MIN_HOURS_DELTA				= -16;
	public static final int		MAX_HOURS_DELTA				= 16;

	public static final int		MIN_MINUTES_DELTA			= 0;
	public static final int		MAX_MINUTES_DELTA			= 59;

	/**
	 * The caps and floors are in characters, bytes and file counts, and 10240 bytes is exactly 10
	 * * 1024.
	 */
	public static final int		MAX_LOGFILE_PREFIX_LENGTH	= 15;
	public static final int		MAX_LOGFILE_SIZE_BYTES		= 10240;	// 10 KB
	public static final int		MIN_LOGFILE_SIZE_BYTES		= 1024;
	public static final int		MIN_NUMBER_LOGFILES			= 1;

	/**
	 * In-memory buffering has a byte cap of 10240 and a separate cap of 100 statements.
	 */
	public static final int		SIZE_OF_LOGS_IN_MEMORY		= 10240;	// 10 KB
	public static final int		COUNT_OF_LOGS_IN_MEMORY		= 100;

	public static final String	DEFAULT_LOG_PREFIX			= "KonySync";
	public static final String	LOG_FILE_EXTENSION			= ".log";
	public static final String	DEFAULT_JAVA_PATH			= "C:\\KonyProjects\\konytempfiles\\";

	public static final String	BYTES_LIMIT_KEY				= "bytesLimit";
	public static final String	STATEMENTS_LIMIT_KEY		= "statementsLimit";

	public static final String	LOGLEVEL_KEY				= "logLevel";

	public static final String	ACCUMULATOR_CONFIG_KEY		= "accumulatorConfig";
	public static final String	LOGFILTER_CONFIG_KEY		= "logFilterConfig";

	public static final String	TYPE_KEY					= "type";
	public static final String	PROPERTIES_KEY				= "properties";

	public final static String	DUMPLOCATION_KEY			= "dumpLocation";
	public final static String	MAX_NUMBER_LOGFILES_KEY		= "maxNumberOfLogFiles";
	public final static String	MAX_FILESIZE_KEY			= "maxFileSize";
	public final static String	LOG_FILENAME_PREFIX_KEY		= "logFileNamePrefix";

	public final static String	FORMATTER_CONFIG_KEY		= "formatterConfig";
	public final static String	LOGNAME_KEY					= "logName";
	public final static String	TIMEFORMAT_KEY				= "timeFormat";
	public final static String	TIMEZONE_KEY				= "timeZone";

	/**
	 * Lower limits for an accumulator: at least 1 statement and at least 100 bytes.
	 */
	public final static int		MIN_LOG_ACCUMULATOR_STATEMENTS	= 1;
	public final static int		MIN_LOG_ACCUMULATOR_BYTESLIMIT	= 100;

	public final static String	LOG_STATEMENTS_KEY			= "logStatements";

	/**
	 * These are Integer values read from the enum rather than literals, so they always match
	 * whatever NONE and ALL carry.
	 */
	public final static Integer	MIN_LOGLEVEL_VALUE			= LogLevel.NONE.getLogLevelValue();
	public final static Integer	MAX_LOGLEVEL_VALUE			= LogLevel.ALL.getLogLevelValue();

	public final static String	LOG_FILE_DIRECTORY_KEY		= "logs";

}
