/*
 * Entry point that takes script-side arguments, a Function error callback and a Double log level,
 * and calls KonyLoggerCore inside try blocks so that nothing checked reaches the caller.
 * Configuration calls first run the utility setter on the map, then pass it to the core and report
 * failures through the callback. Trace, warning, error, fatal and flush drop any Throwable without
 * a trace, while debug, info, setLogLevel and getLogLevel send a LoggerException to the handler.
 */
package com.wellato.sync.Logger.Core;

import com.wellato.sync.Logger.LogUtils.LoggerConfigUtils;
import com.wellato.sync.Logger.LogUtils.LoggerUtils;
import com.wellato.sync.Logger.LogUtils.PersisterUtils;
import com.wellato.sync.Logger.LoggerException.LoggerException;
import com.konylabs.vm.Function;

import java.util.Hashtable;

public final class KonySyncLogger {

	/**
	 * The map goes through PersisterUtils.setPersisterConfig before the core validates and adds
	 * it; a LoggerException from either step goes to errorCallback.
	 */
	public static void addPersister(
			Hashtable<Object, Object> persisterConfig, Function errorCallback) {
		try {
			PersisterUtils.setPersisterConfig(persisterConfig);
			KonyLoggerCore.addPersister(persisterConfig);
			LoggerUtils.log("Persister Config Setting Done");
		} catch (LoggerException logException) {
			LoggerUtils.handleException(logException, errorCallback);
		}
	}

	/**
	 * Same order as addPersister: the utility setter runs on the map, then the core validates it
	 * and hands it to the engine.
	 */
	public static void setConfig(Hashtable<Object, Object> loggerConfig, Function errorCallback) {
		try {
			LoggerConfigUtils.setLoggerConfig(loggerConfig);
			KonyLoggerCore.setConfig(loggerConfig);
			LoggerUtils.log("Logger Config Setting Done");
		} catch (LoggerException logException) {
			LoggerUtils.handleException(logException, errorCallback);
		}
	}

	/**
	 * intValue() truncates toward zero, so 3.9 becomes level 3 and -0.5 becomes 0.
	 */
	public static void setLogLevel(Double logLevelDouble) {
		try {
			int logLevel = logLevelDouble.intValue();
			KonyLoggerCore.setLogLevel(logLevel);
			LoggerUtils.log("Setted LogLevel to " + logLevel);
		} catch (LoggerException logException) {
			LoggerUtils.handleException(logException);
		}
	}

	/**
	 * 0 is returned only when getting the level throws a LoggerException.
	 */
	public static int getLogLevel() {
		try {
			return KonyLoggerCore.getLogLevel();
		} catch (LoggerException logException) {
			LoggerUtils.handleException(logException);
		}
		return 0;
	}

	/**
	 * Catching Throwable means even runtime errors from logging are swallowed here, unlike
	 * logDebug and logInfo.
	 */
	public static void logTrace(String logString) {
		try {
			KonyLoggerCore.logTrace(logString);
		} catch (Throwable throwable) {
		}
	}

	public static void logWarning(String logString) {
		try {
			KonyLoggerCore.logWarning(logString);
		} catch (Throwable throwable) {
		}
	}

	public static void logError(String logString) {
		try {
			KonyLoggerCore.logError(logString);
		} catch (Throwable throwable) {
		}
	}

	public static void logFatal(String logString) {
		try {
			KonyLoggerCore.logFatal(logString);
		} catch (Throwable throwable) {
		}
	}

	public static void logDebug(String logString) {
		try {
			KonyLoggerCore.logDebug(logString);
		} catch (LoggerException logException) {
			LoggerUtils.handleException(logException);
		}
	}

	public static void logInfo(String logString) {
		try {
			KonyLoggerCore.logInfo(logString);
		} catch (LoggerException logException) {
			LoggerUtils.handleException(logException);
		}
	}

	public static void flush() {
		try {
			KonyLoggerCore.flush();
		} catch (Throwable throwable) {
		}
	}
}
