package com.wellato.sync.Logger.Constants;

/**
 * Each level is a bit of the filter's mask. ALL sets every bit.
 */
public enum LogLevel {
	NONE(0), TRACE(1), DEBUG(2), INFO(4), WARNING(8), ERROR(16), FATAL(32), ALL(63);

	private final int	logLevelValue;

	LogLevel(int logLevelValue) {
		this.logLevelValue = logLevelValue;
	}

	public int getLogLevelValue() {
		return logLevelValue;
	}
}
