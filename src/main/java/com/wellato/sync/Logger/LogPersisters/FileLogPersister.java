/*
 * Appends each formatted statement as one line to a file supplied by a LogRotator. The rotator is
 * built once in the constructor from the dump location, file-name prefix, maximum file count and
 * maximum file size in the properties. After every write, the rotator's rotateLogFile is called.
 * Formatting and I/O failures are wrapped in LogFormatException or LogPersistException with false,
 * and BaseLogPersister handles them.
 */
package com.wellato.sync.Logger.LogPersisters;

import com.wellato.sync.Logger.Constants.LoggerConstants;
import com.wellato.sync.Logger.LogUtils.LogFormatterUtils;
import com.wellato.sync.Logger.LogUtils.LogRotator;
import com.wellato.sync.Logger.LoggerEngine.LogStatement;
import com.wellato.sync.Logger.LoggerException.LogFormatException;
import com.wellato.sync.Logger.LoggerException.LogPersistException;
import com.wellato.sync.Logger.LoggerException.LoggerException;
import com.wellato.sync.Logger.LoggerException.LoggerExceptionCodes;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;

public final class FileLogPersister extends
		BaseLogPersister {

	private LogRotator	logRotator	= null;

	/**
	 * The base constructor must run first, because it stores the properties that the getters read
	 * to build the rotator.
	 */
	public FileLogPersister(Hashtable<Object, Object> persisterConfig)
			throws LoggerException {
		super(persisterConfig);

		logRotator = new LogRotator(getLogsDumpLocation(),
				getLogFileNamePrefix(), getMaxNumberOfLogFiles(),
				getMaxFileSize());
	}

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

	/**
	 * Each line is written and flushed before rotateLogFile is called, so the rotator acts after
	 * the line is in the current file.
	 */
	@Override
	public void persist(String formattedString) throws LogPersistException {
		FileWriter writer = null;
		try {
			writer = logRotator.getFileWriter();
			writeToFile(writer, formattedString);
			logRotator.rotateLogFile();
		} catch (LoggerException loggerException) {
			throw new LogPersistException(loggerException, false);
		}
	}

	/**
	 * A newline is added to each entry, and flush() pushes it out at once instead of leaving it in
	 * the writer's buffer. The new exception gets the IOException's message and cause, not the
	 * IOException itself.
	 */
	public void writeToFile(FileWriter writer, String formattedString)
			throws LoggerException {
		try {
			writer.write(formattedString + "\n");
			writer.flush();
		} catch (IOException ioException) {
			throw new LoggerException(LoggerExceptionCodes.FILE_LOG_PERSISTER_IO_EXCEPTION,
					ioException.getMessage(), ioException.getCause());
		}
	}

	public String getLogsDumpLocation() {
		return (String) properties
				.get(LoggerConstants.DUMPLOCATION_KEY);
	}

	/**
	 * Unboxing the cast value means a missing key throws NullPointerException and a non-Integer
	 * value throws ClassCastException; getMaxFileSize behaves the same.
	 */
	public int getMaxNumberOfLogFiles() {
		return (Integer) properties
				.get(LoggerConstants.MAX_NUMBER_LOGFILES_KEY);
	}

	public int getMaxFileSize() {
		return (Integer) properties.get(LoggerConstants.MAX_FILESIZE_KEY);
	}

	public String getLogFileNamePrefix() {
		return (String) properties
				.get(LoggerConstants.LOG_FILENAME_PREFIX_KEY);
	}

	@SuppressWarnings("unchecked")
	public Hashtable<Object, Object> getLogFormatter() {
		return (Hashtable<Object, Object>) properties
				.get(LoggerConstants.FORMATTER_CONFIG_KEY);
	}

}
