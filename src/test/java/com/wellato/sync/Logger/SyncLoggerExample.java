/*
 * Runs one complete logging session, calling the logger the way an app script would. It sets the
 * default config, adds a file persister writing to "examplelogs" and a console persister, and also
 * adds a type 3.0 persister, which is not a valid type. It logs trace, debug and info, then
 * narrows the mask to WARNING and ERROR and logs three more statements, one of which the mask
 * drops. After a flush it waits for both persisters to hold five lines, reads the file, shuts the
 * logger down and prints the file's path and lines. Android log output, which includes the console
 * lines and error reports, is echoed to standard output.
 */
package com.wellato.sync.Logger;

import com.konylabs.android.KonyMain;
import com.konylabs.vm.Function;
import com.wellato.sync.Logger.Core.KonyLoggerCore;
import com.wellato.sync.Logger.Core.KonySyncLogger;
import com.wellato.sync.Logger.LogUtils.LoggerConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;

/**
 * Does the app runtime's part and no more: starts KonyMain, then calls KonySyncLogger as an app
 * script would. Run it with: mvn -q test -Dtest=SyncLoggerExample
 */
@RunWith(RobolectricTestRunner.class)
public class SyncLoggerExample {

	@Test
	public void run() throws Exception {
		// Robolectric echoes every Android log call to standard output, so console persister lines
		// and logged errors show up while the test runs.
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(KonyMain.class).setup();
		Function errorCallback = args -> {
			System.out.println("Error callback got: " + args[0]);
			return null;
		};

		KonySyncLogger.setConfig(LoggerConfigUtils.getDefaultLoggerConfig(), errorCallback);

		Hashtable<Object, Object> fileProperties = new Hashtable<Object, Object>();
		fileProperties.put("dumpLocation", "examplelogs");
		fileProperties.put("logFileNamePrefix", "example");
		fileProperties.put("maxNumberOfLogFiles", 3.0);
		fileProperties.put("maxFileSize", 10240.0);
		fileProperties.put("formatterConfig", formatterConfig("File"));
		KonySyncLogger.addPersister(persisterConfig(1.0, fileProperties), errorCallback);

		Hashtable<Object, Object> consoleProperties = new Hashtable<Object, Object>();
		consoleProperties.put("formatterConfig", formatterConfig("Console"));
		KonySyncLogger.addPersister(persisterConfig(2.0, consoleProperties), errorCallback);
		// Type 3.0 is neither file (1.0) nor console (2.0), so adding it fails and the callback
		// prints the error.
		KonySyncLogger.addPersister(persisterConfig(3.0, new Hashtable<Object, Object>()), errorCallback);

		KonySyncLogger.logTrace("trace: app started");
		KonySyncLogger.logDebug("debug: loading settings");
		KonySyncLogger.logInfo("info: user signed in");
		// 24 is WARNING (8) plus ERROR (16).
		KonySyncLogger.setLogLevel(24.0);
		System.out.println("Level mask now " + KonySyncLogger.getLogLevel() + " (WARNING and ERROR)");
		// INFO (4) is outside the mask of 24, so this line never reaches a persister.
		KonySyncLogger.logInfo("info: dropped by the mask");
		KonySyncLogger.logWarning("warning: sync slow");
		KonySyncLogger.logError("error: sync failed");
		KonySyncLogger.flush();

		File folder = new File(KonyMain.getAppContext().getExternalFilesDir(null), "examplelogs");
		// Takes the first file listed; five short lines stay far below the 10240-byte maxFileSize,
		// so no rotation is expected.
		File logFile = folder.listFiles()[0];
		// The persisters write on their own threads: wait for both before shutting them down.
		for (long deadline = System.currentTimeMillis() + 5000; (Files.readAllLines(logFile.toPath()).size() < 5
				|| consoleLines() < 5) && System.currentTimeMillis() < deadline;) {
			// The wait ends when both counts reach five (trace, debug, info, warning, error) or
			// after 5000 ms, so fewer lines may be printed if time runs out.
			Thread.sleep(20);
		}
		// The file is read before shutdown; the logger threads are stopped only afterwards.
		List<String> lines = Files.readAllLines(logFile.toPath());
		KonyLoggerCore.shutdown();

		System.out.println("Log file: " + logFile.getPath());
		for (String line : lines) {
			System.out.println(line);
		}
	}

	private static long consoleLines() {
		// Counts only lines from the console persister, picked out by its "[Console]" logName
		// prefix.
		return ShadowLog.getLogsForTag("Logger").stream().filter(item -> item.msg.startsWith("[Console]")).count();
	}

	private static Hashtable<Object, Object> formatterConfig(String logName) {
		Hashtable<Object, Object> formatterConfig = new Hashtable<Object, Object>();
		formatterConfig.put("logName", logName);
		// Includes milliseconds in the time, and the time zone is given as a string, as a script
		// would give it.
		formatterConfig.put("timeFormat", "dd-MM-yyyy HH:mm:ss.SSS");
		formatterConfig.put("timeZone", "UTC");
		return formatterConfig;
	}

	private static Hashtable<Object, Object> persisterConfig(Double type,
			Hashtable<Object, Object> properties) {
		// Type and properties are the two keys every persister config carries; the type is a
		// Double, as a script passes numbers.
		Hashtable<Object, Object> persisterConfig = new Hashtable<Object, Object>();
		persisterConfig.put("type", type);
		persisterConfig.put("properties", properties);
		return persisterConfig;
	}
}
