/*
 * Maps integer log levels to LogLevel constants and checks that a value lies in the span running
 * from NONE's value to ALL's value.
 */
package com.wellato.sync.Logger.LogUtils;

import com.wellato.sync.Logger.Constants.LogLevel;
import com.wellato.sync.Logger.LoggerException.LoggerException;
import com.wellato.sync.Logger.LoggerException.LoggerExceptionCodes;

public final class LogLevelUtils {

	/**
	 * Linear scan over all constants; a value no constant carries returns null.
	 */
	public static LogLevel getLogLevel(int logLevelValue) {
		for (LogLevel logLevel : LogLevel.values()) {
			if (logLevel.getLogLevelValue() == logLevelValue)
				return logLevel;
		}
		return null;
	}

	public static int getNoneLogLevelValue() {
		return LogLevel.NONE.getLogLevelValue();
	}

	public static int getAllLogLevelValue() {
		return LogLevel.ALL.getLogLevelValue();
	}

	/**
	 * Both bounds are inclusive.
	 */
	public static boolean isValidLogLevel(int logLevel) {
		if (logLevel >= getNoneLogLevelValue()
				&& logLevel <= getAllLogLevelValue())
			return true;
		return false;
	}

	/**
	 * A value inside the range that matches no constant still returns null instead of throwing.
	 */
	public static LogLevel validateAndGet(int logLevelValue) throws LoggerException {
		LogLevel logLevel = null;
		if (isValidLogLevel(logLevelValue)) {
			logLevel = getLogLevel(logLevelValue);
		} else {
			throw new LoggerException(LoggerExceptionCodes.INVALID_LOGLEVEL_VALUE, "LogLevel " + logLevelValue + " NotValid", null);
		}
		return logLevel;

	}
}
