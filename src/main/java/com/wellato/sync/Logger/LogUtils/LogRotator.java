package com.wellato.sync.Logger.LogUtils;

import com.wellato.sync.Logger.LoggerException.LoggerException;
import com.wellato.sync.Logger.LoggerException.LoggerExceptionCodes;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps a bounded queue of log file paths, oldest at the head. It switches to a fresh timestamped
 * file once the current one reaches maxFileSize bytes.
 */
public final class LogRotator {

	private String logFileNamePrefix;
	private String logsDumpLocation;
	private int queueSize;
	private int maxFileSize;
	private String lastLogfile;
	private LinkedList<String> logfilesGeneratedTillNow;
	private FileWriter lastLogFileWriter = null;

	// Most Recent Log File is Last One
	public LogRotator(String logsDumpLocation, String logFileNamePrefix,
			int noOfLogfiles, int maxLogFileSize) throws LoggerException {

		this.logsDumpLocation = logsDumpLocation;
		this.logFileNamePrefix = logFileNamePrefix;
		this.logfilesGeneratedTillNow = new LinkedList<String>();
		this.queueSize = noOfLogfiles;
		this.maxFileSize = maxLogFileSize;
		lastLogFileWriter = null;

		File currentDirectory = new File(getLogDumpLocation());
		List<File> listOfLogFilesList = new ArrayList<File>();
		// First Scan through the log dump folder to find already existing log
		// files
		// based on the prefix
		File[] existingFiles = currentDirectory.listFiles();
		// A folder that is missing or can't be read holds no old files.
		for (File file : existingFiles == null ? new File[0] : existingFiles) {
			// Both the prefix and the .log extension are matched case-insensitively.
			if (file.getName().toLowerCase()
					.startsWith(logFileNamePrefix.toLowerCase())
					&& file.getName().toLowerCase()
							.endsWith(".log".toLowerCase())) {
				// add it to a collection
				listOfLogFilesList.add(file);
			}
		}

		// sort the collection
		if (listOfLogFilesList.size() > 0) {

			File listOfLogFiles[] = new File[listOfLogFilesList.size()];
			listOfLogFiles = listOfLogFilesList.toArray(listOfLogFiles);

			// Files are sorted by name, ignoring case, and the head of the queue is treated as the
			// oldest. The day-first stamp is read year first, so the order is the time order.
			Arrays.sort(listOfLogFiles, new Comparator<File>() {
				public int compare(final File file1, final File file2) {
					return yearFirst(file1).compareToIgnoreCase(yearFirst(file2));
				}

				private String yearFirst(File file) {
					return file.getName().replaceAll("__(\\d\\d)-(\\d\\d)-(\\d{4})_", "__$3-$2-$1_");
				}
			});

			// Append the sorted log file paths to the queue, then drop the
			// oldest ones beyond the limit
			for (final File logFile : listOfLogFiles) {
				this.logfilesGeneratedTillNow.addLast(logFile.getPath());
			}
			// Using >= leaves at most queueSize - 1 old files, keeping one slot for the file
			// created below. For example, queueSize 5 with 7 files on disk deletes 3.
			while (this.logfilesGeneratedTillNow.size() >= this.queueSize) {
				String logToDelete = this.logfilesGeneratedTillNow
						.removeFirst();
				File temp = new File(logToDelete);
				temp.delete();
			}
		}
		// Get a new LogFile
		this.lastLogfile = getNewLogFile();
		this.lastLogFileWriter = getFileWriter();
	}

	/**
	 * The path is plain concatenation, so the dump location must end with a separator.
	 */
	private String getNewLogFile() {
		String filePath = getLogDumpLocation() + logFileNamePrefix
				+ DateTimeUtils.getCurrentTimeStamp() + ".log";
		return filePath;
	}

	/**
	 * Size is read from disk, so text still buffered in the writer is not counted.
	 */
	public void rotateLogFile() throws LoggerException {
		File file = new File(lastLogfile);
		if (file.length() >= maxFileSize) {
			logfilesGeneratedTillNow.addLast(lastLogfile);
			// Same bound as the constructor, so at most one file is dropped per rotation.
			if (this.logfilesGeneratedTillNow.size() >= this.queueSize) {
				String logToDelete = this.logfilesGeneratedTillNow
						.removeFirst();
				file = new File(logToDelete);
				file.delete();
			}
			// Closing first clears the cached writer, so getFileWriter opens the new path instead
			// of returning the old writer.
			closeFileWriter();
			this.lastLogfile = getNewLogFile();
			this.lastLogFileWriter = getFileWriter();
		}
	}

	public String getCurrentLogFile() {
		return lastLogfile;
	}

	public String getLogDumpLocation() {
		return logsDumpLocation;
	}

	/**
	 * Returns the cached writer if one is open. Otherwise it opens the current file in append
	 * mode.
	 */
	public FileWriter getFileWriter() throws LoggerException {
		String filePath = getCurrentLogFile();

		if (lastLogFileWriter != null)
			return lastLogFileWriter;

		try {
			lastLogFileWriter = new FileWriter(filePath, true);
		} catch (Exception ex) {
			throw new LoggerException(
					LoggerExceptionCodes.FILE_LOG_PERSISTER_FILE_PATH_EXCEPTION,
					ex.getMessage(), ex.getCause());
		}
		return lastLogFileWriter;
	}

	public void closeFileWriter() throws LoggerException {
		try {
			// Precondition: a writer is open.
			lastLogFileWriter.close();
			lastLogFileWriter = null;
		} catch (IOException e1) {
			throw new LoggerException(
					LoggerExceptionCodes.FILE_LOG_PERSISTER_WRITER_CLOSE_EXCEPTION,
					e1.getMessage(), e1.getCause());
		}

	}

}
