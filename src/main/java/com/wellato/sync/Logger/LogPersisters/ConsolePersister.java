/*
 * Writes each statement, formatted with the formatter map from its properties, out through
 * LoggerUtils.log rather than to a file.
 */
package com.wellato.sync.Logger.LogPersisters;

import com.wellato.sync.Logger.Constants.LoggerConstants;
import com.wellato.sync.Logger.LogUtils.LogFormatterUtils;
import com.wellato.sync.Logger.LogUtils.LoggerUtils;
import com.wellato.sync.Logger.LoggerEngine.LogStatement;
import com.wellato.sync.Logger.LoggerException.LogFormatException;
import com.wellato.sync.Logger.LoggerException.LogPersistException;
import com.wellato.sync.Logger.LoggerException.LoggerException;

import java.util.Hashtable;

public class ConsolePersister extends
		BaseLogPersister {

	public ConsolePersister(
			Hashtable<Object, Object> persisterConfig) throws LoggerException {
		super(persisterConfig);
	}

	/**
	 * Any LoggerException from formatting is wrapped in a LogFormatException with false as its
	 * second argument, and the base class decides on that exception whether to stop or continue.
	 */
	@Override
	public String format(LogStatement rawStatement)
			throws LogFormatException {
		String formattedString = null;
		try {
			formattedString = LogFormatterUtils.formatString(rawStatement,
					getLogFormatter());
		} catch (LoggerException loggerException) {
			throw new LogFormatException(loggerException, false);
		}
		return formattedString;
	}

	@Override
	public void persist(String formattedString) throws LogPersistException {
		LoggerUtils.log(formattedString);
	}

	/**
	 * May return null if the properties have no entry under FORMATTER_CONFIG_KEY; the map is
	 * passed straight to LogFormatterUtils.formatString.
	 */
	@SuppressWarnings("unchecked")
	public Hashtable<Object, Object> getLogFormatter() {
		return (Hashtable<Object, Object>) properties
				.get(LoggerConstants.FORMATTER_CONFIG_KEY);
	}
}
