package com.wellato.sync.Logger.LoggerEngine;

import com.wellato.sync.Logger.Constants.LogLevel;
import com.wellato.sync.Logger.LoggerException.LoggerException;
import com.wellato.sync.Logger.LoggerException.LoggerExceptionCodes;

import java.util.Date;

/**
 * This class is really a statement. It encapsulates log statement which contains a timestamp,
 * log level and log statement itself. There would be no methods for this except getters
 * because, once this class is created, then the statement has to be
 * preserved and shouldn't be tampered or accessed in any other ways.
 * 
 *
 */

public final class LogStatement {
	private Date date;
	private LogLevel logLevel;
	private String logStatement;

	public LogStatement(LogLevel i_logLevel, String i_statement)
			throws LoggerException {
		// The timestamp is taken at construction, not when the statement is later persisted.
		setDate();
		setLogLevel(i_logLevel);
		setLogStatement(i_statement);
	}

	public Date getDate() {
		return date;
	}

	private void setDate() {
		date = new Date();
	}

	public LogLevel getLogLevel() {
		return logLevel;
	}

	private void setLogLevel(LogLevel i_logLevel) {
		// The level is not checked for null here.
		this.logLevel = i_logLevel;
	}

	public String getLogStatement() {
		return logStatement;
	}

	private void setLogStatement(String i_logstatement) throws LoggerException {
		// Empty text is rejected, so every statement adds at least one to the accumulator's size
		// count.
		if (i_logstatement == null || i_logstatement.isEmpty()) {
			throw new LoggerException(LoggerExceptionCodes.LOG_STATEMENT_NOT_INITIALIZED,
					"logStatement cannot be null or empty.");
		}
		this.logStatement = i_logstatement;
	}

}
