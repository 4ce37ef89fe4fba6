/*
 * A single lazily created instance owns one LoggerEngine and forwards every call to it. Each
 * public static method calls getInstance() and then a private instance method, so the first call
 * of any kind creates the engine. Configuration and persister maps are checked by the utility
 * validators before the engine sees them. Each log method wraps the text in a LogStatement tagged
 * with its level.
 */
package com.wellato.sync.Logger.Core;

import com.wellato.sync.Logger.Constants.LogLevel;
import com.wellato.sync.Logger.LogUtils.LogLevelUtils;
import com.wellato.sync.Logger.LogUtils.LoggerConfigUtils;
import com.wellato.sync.Logger.LogUtils.LoggerUtils;
import com.wellato.sync.Logger.LogUtils.PersisterUtils;
import com.wellato.sync.Logger.LoggerEngine.LogStatement;
import com.wellato.sync.Logger.LoggerEngine.LoggerEngine;
import com.wellato.sync.Logger.LoggerException.LoggerException;
import com.wellato.sync.Logger.LoggerException.LoggerExceptionCodes;

import java.util.Hashtable;

public final class KonyLoggerCore {

	private static KonyLoggerCore	konyLogger	= null;
	private LoggerEngine			engine		= null;

	private KonyLoggerCore() throws LoggerException {
		engine = new LoggerEngine();
	}

	/**
	 * On the first call the instance is built, which constructs the engine, and then the exception
	 * codes are initialized; later calls return the same object. If the constructor throws, the
	 * field stays null and the next call tries again.
	 */
	public static KonyLoggerCore getInstance() throws LoggerException {
		if (null == konyLogger) {
			konyLogger = new KonyLoggerCore();
			LoggerExceptionCodes.initialize();
		}

		return konyLogger;
	}

	public static void setConfig(Hashtable<Object, Object> loggerConfig)
			throws LoggerException {
		getInstance().iSetConfig(loggerConfig);
	}

	/**
	 * The validator runs first, so a map it rejects by throwing never reaches the engine.
	 */
	private void iSetConfig(Hashtable<Object, Object> loggerConfig)
			throws LoggerException {
		LoggerConfigUtils.isValidLoggerConfig(loggerConfig);
		engine.setLoggerConfig(loggerConfig);
	}

	/**
	 * Every level-specific method ends here. A LoggerException from the engine is caught and
	 * dropped, so the private log methods throw nothing; only getInstance() can make the public
	 * ones throw.
	 */
	private void log(LogLevel logLevel, String logString) {
		try {
			engine.processLogStatement(new LogStatement(logLevel, logString));
		} catch (LoggerException logException) {

		}
	}

	public static void logTrace(String logString) throws LoggerException {
		getInstance().iLogTrace(logString);
	}

	private void iLogTrace(String logString) {
		log(LogLevel.TRACE, logString);
	}

	public static void logWarning(String logString) throws LoggerException {
		getInstance().iLogWarning(logString);
	}

	private void iLogWarning(String logString) {
		log(LogLevel.WARNING, logString);
	}

	public static void logError(String logString) throws LoggerException {
		getInstance().iLogError(logString);
	}

	private void iLogError(String logString) {
		log(LogLevel.ERROR, logString);
	}

	public static void logFatal(String logString) throws LoggerException {
		getInstance().iLogFatal(logString);
	}

	private void iLogFatal(String logString) {
		log(LogLevel.FATAL, logString);
	}

	public static void logDebug(String logString) throws LoggerException {
		getInstance().iLogDebug(logString);
	}

	private void iLogDebug(String logString) {
		log(LogLevel.DEBUG, logString);
	}

	public static void logInfo(String logString) throws LoggerException {
		getInstance().iLogInfo(logString);
	}

	private void iLogInfo(String logString) {
		log(LogLevel.INFO, logString);
	}

	public static void shutdown() throws LoggerException {
		getInstance().iShutdown();
	}

	/**
	 * Any Throwable from the engine's shutdown is caught, so shutdown() can fail only while
	 * getting the instance.
	 */
	private void iShutdown() {
		try {
			engine.shutdown();
		} catch (Throwable e) {
		}
	}

	public static void addPersister(Hashtable<Object, Object> persisterConfig)
			throws LoggerException {
		getInstance().iAddPersister(persisterConfig);
	}

	/**
	 * The persister map is validated before the engine is asked to add it, as with the logger
	 * configuration.
	 */
	private void iAddPersister(Hashtable<Object, Object> persisterConfig)
			throws LoggerException {
		PersisterUtils.isValidPersisterConfig(persisterConfig);
		engine.addPersister(persisterConfig);
	}

	public static void flush() throws LoggerException {
		getInstance().iFlush();
	}

	private void iFlush() throws LoggerException {
		engine.flush();
	}

	public static void setLogLevel(int logLevel) throws LoggerException {
		getInstance().iSetLogLevel(logLevel);
	}

	/**
	 * A value that isValidLogLevel rejects never reaches the engine; the helper raises
	 * INVALID_LOGLEVEL_VALUE with the tag "[setLogLevel]" instead.
	 */
	private void iSetLogLevel(int logLevel) throws LoggerException {
		if (LogLevelUtils.isValidLogLevel(logLevel)) {
			engine.setLogLevel(logLevel);
		} else {
			LoggerUtils.throwLoggerException(LoggerExceptionCodes.INVALID_LOGLEVEL_VALUE, "[setLogLevel]");
		}
	}

	public static int getLogLevel() throws LoggerException {
		return getInstance().iGetLogLevel();
	}

	public int iGetLogLevel() {
		return engine.getLogLevel();
	}
}
