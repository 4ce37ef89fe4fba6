/*
 * Prepares and checks the logger config, a table holding an accumulatorConfig section and a
 * logFilterConfig section. setLoggerConfig rewrites the numeric entries from Double to Integer in
 * place, and isValidLoggerConfig then reads them as Integer, so conversion must come first; an
 * unconverted Double reaching a check throws ClassCastException. getDefaultLoggerConfig supplies
 * Doubles, so its result also goes through setLoggerConfig before validation.
 */
package com.wellato.sync.Logger.LogUtils;

import com.wellato.sync.Logger.Constants.LogLevel;
import com.wellato.sync.Logger.Constants.LoggerConstants;
import com.wellato.sync.Logger.LoggerException.LoggerException;
import com.wellato.sync.Logger.LoggerException.LoggerExceptionCodes;

import java.util.Hashtable;

public final class LoggerConfigUtils {

	/**
	 * Any failure inside, such as a missing key, a non-Double value or a null section, is reported
	 * as INVALID_LOGLEVEL_VALUE.
	 */
	public static void setLogLevel(final Hashtable<Object, Object> config)
			throws LoggerException {
		try {
			setDoubleToInt(config, "logLevel");
		} catch (Exception exception) {
			LoggerUtils.throwLoggerException(
					LoggerExceptionCodes.INVALID_LOGLEVEL_VALUE,
					exception.getMessage());
		}
	}

	/**
	 * Converts in place; intValue truncates toward zero, so 3.9 becomes 3. A value already
	 * converted to Integer fails the Double cast, so running the conversion twice on one table
	 * throws.
	 */
	private static void setDoubleToInt(final Hashtable<Object, Object> config,
			final String keyName) throws Exception {
		Double value = (Double) config.get(keyName);
		if (value == null) {
			throw new Exception(keyName + " not found");
		}
		config.put(keyName, value.intValue());
	}

	private static void setBytesLimit(final Hashtable<Object, Object> config)
			throws LoggerException {
		try {
			setDoubleToInt(config, "bytesLimit");
		} catch (Exception exception) {
			LoggerUtils.throwLoggerException(
					LoggerExceptionCodes.INVALID_BYTESLIMIT_VALUE,
					exception.getMessage());
		}
	}

	private static void setStatementsLimit(
			final Hashtable<Object, Object> config) throws LoggerException {
		try {
			setDoubleToInt(config, "statementsLimit");
		} catch (Exception exception) {
			LoggerUtils
					.throwLoggerException(
							LoggerExceptionCodes.INVALID_STATEMENTSCOUNT_VALUE,
							exception.getMessage());
		}
	}

	/**
	 * If accumulatorConfig is absent, the null table makes setDoubleToInt throw inside the try of
	 * setBytesLimit, so it surfaces as INVALID_BYTESLIMIT_VALUE.
	 */
	private static void setAccumualatorConfig(
			final Hashtable<Object, Object> loggerConfig)
			throws LoggerException {
		final Hashtable<Object, Object> config = (Hashtable<Object, Object>) loggerConfig
				.get("accumulatorConfig");
		setBytesLimit(config);
		setStatementsLimit(config);
	}

	/**
	 * A null config is accepted and left untouched. The accumulator and log filter sections are
	 * converted here.
	 */
	public static void setLoggerConfig(
			final Hashtable<Object, Object> loggerConfig)
			throws LoggerException {
		if (loggerConfig == null)
			return;
		// The accumulator section is converted first; if it throws, the log filter section stays
		// unconverted.
		LoggerConfigUtils.setAccumualatorConfig(loggerConfig);
		LoggerConfigUtils.setLogFilterConfig(loggerConfig);
	}

	private static void setLogFilterConfig(
			final Hashtable<Object, Object> loggerConfig)
			throws LoggerException {
		final Hashtable<Object, Object> logFilterConfig = (Hashtable<Object, Object>) loggerConfig
				.get("logFilterConfig");
		setLogLevel(logFilterConfig);
	}

	/**
	 * Reports problems only by throwing; a null loggerConfig throws NullPointerException, not
	 * LoggerException.
	 */
	public static void isValidLoggerConfig(
			final Hashtable<Object, Object> loggerConfig)
			throws LoggerException {
		LoggerConfigUtils.checkAccumulatorConfig(loggerConfig);
		LoggerConfigUtils.checkLogFilterConfig(loggerConfig);
	}

	private static void checkLogFilterConfig(
			final Hashtable<Object, Object> loggerConfig)
			throws LoggerException {
		final Hashtable<Object, Object> config = (Hashtable<Object, Object>) loggerConfig
				.get("logFilterConfig");
		// throwLoggerException always throws, so checkLogLevel never sees a null section.
		if (config == null) {
			LoggerUtils.throwLoggerException(
					LoggerExceptionCodes.KEY_NOTFOUND,
					"LogFilter");
		}
		checkLogLevel(config);
	}

	private static void checkAccumulatorConfig(
			final Hashtable<Object, Object> loggerConfig)
			throws LoggerException {
		final Hashtable<Object, Object> accumulatorConfig = (Hashtable<Object, Object>) loggerConfig
				.get("accumulatorConfig");
		if (accumulatorConfig == null) {
			LoggerUtils.throwLoggerException(
					LoggerExceptionCodes.KEY_NOTFOUND,
					"AccumulatorConfig");
		}
		checkBytesLimit(accumulatorConfig);
		checkStatementsCount(accumulatorConfig);
	}

	private static void checkStatementsCount(
			final Hashtable<Object, Object> accumulatorConfig)
			throws LoggerException {
		// A Double left here by a skipped setLoggerConfig throws ClassCastException at this cast.
		final Integer statementsCount = (Integer) accumulatorConfig
				.get("statementsLimit");
		if (statementsCount == null) {
			LoggerUtils.throwLoggerException(
					LoggerExceptionCodes.KEY_NOTFOUND,
					"StatementsCount");
		}
		// Values below the configured minimum are rejected; there is no upper bound.
		if (statementsCount < LoggerConstants.MIN_LOG_ACCUMULATOR_STATEMENTS) {
			LoggerUtils
					.throwLoggerException(
							LoggerExceptionCodes.INVALID_STATEMENTSCOUNT_VALUE,
							"Value " + statementsCount + " Not Supported");
		}

	}

	private static void checkBytesLimit(
			final Hashtable<Object, Object> accumulatorConfig)
			throws LoggerException {
		final Integer bytesLimit = (Integer) accumulatorConfig
				.get("bytesLimit");
		if (bytesLimit == null) {
			LoggerUtils.throwLoggerException(
					LoggerExceptionCodes.KEY_NOTFOUND,
					"bytesLimit");
		}
		// Same rule as the statement count: only a lower bound applies.
		if (bytesLimit < LoggerConstants.MIN_LOG_ACCUMULATOR_BYTESLIMIT) {
			LoggerUtils.throwLoggerException(
					LoggerExceptionCodes.INVALID_BYTESLIMIT_VALUE,
					"Value " + bytesLimit + " Not Supported");
		}

	}

	/**
	 * Receives the logFilterConfig section, not the whole logger config.
	 */
	private static void checkLogLevel(
			final Hashtable<Object, Object> loggerConfig)
			throws LoggerException {
		final Object logLevelObj = loggerConfig
				.get("logLevel");
		if (logLevelObj == null) {
			LoggerUtils.throwLoggerException(
					LoggerExceptionCodes.KEY_NOTFOUND,
					"LogLevel");
		}
		final Integer logLevel = (Integer) logLevelObj;
		// Both bounds are inclusive, so MIN and MAX themselves pass.
		if (logLevel < LoggerConstants.MIN_LOGLEVEL_VALUE
				|| logLevel > LoggerConstants.MAX_LOGLEVEL_VALUE) {
			LoggerUtils.throwLoggerException(
					LoggerExceptionCodes.INVALID_LOGLEVEL_VALUE,
					"Value " + logLevel + " Not Supported");
		}
	}

	public static Hashtable<Object, Object> getDefaultLoggerConfig() {
		//config values in accepted format
		Hashtable<Object, Object> loggerConfigMap = new Hashtable<Object, Object>();
		
		Hashtable<Object, Object> logAccumulatorConfigMap = new Hashtable<Object, Object>();
		// Values are stored as Double to match what setLoggerConfig expects to convert.
		logAccumulatorConfigMap.put("bytesLimit", new Double(LoggerConstants.SIZE_OF_LOGS_IN_MEMORY));
		logAccumulatorConfigMap.put("statementsLimit", new Double(LoggerConstants.COUNT_OF_LOGS_IN_MEMORY));
		
		// put it inside constraints/logFilter
		Hashtable<Object, Object> logFilterMap = new Hashtable<Object, Object>();
		// ALL is the default filter level.
		logFilterMap.put("logLevel",
				new Double(LogLevel.ALL.getLogLevelValue()));
		
		loggerConfigMap.put("logFilterConfig", logFilterMap);
		loggerConfigMap.put("accumulatorConfig", logAccumulatorConfigMap);
		
		return loggerConfigMap;
	}
}
