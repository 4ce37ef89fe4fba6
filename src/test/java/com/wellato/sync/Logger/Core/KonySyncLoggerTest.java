/*
 * Drives the static logger end to end under Robolectric: each test sets a config, adds file (type
 * 1.0) or console (type 2.0) persisters, logs, and then checks either the files under the app's
 * external files folder or the Android log messages under the tag "Logger". Persisters write on
 * their own threads, so most checks go through await, which polls the condition. Errors the logger
 * reports to the script callback pile up in errors in arrival order, and some tests index into
 * that list by position. The logger is reached only through static methods, so shutdown runs after
 * every test to stop the persister threads.
 */
package com.wellato.sync.Logger.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.konylabs.android.KonyMain;
import com.konylabs.vm.Function;
import com.wellato.sync.Logger.LogUtils.LoggerConfigUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class KonySyncLoggerTest {

	/**
	 * Filled by errorCallback in the order the logger reports errors; tests read it by index, so
	 * its order matters.
	 */
	private final List<String>	errors			= new ArrayList<String>();
	/**
	 * Takes the first argument as the error text, cast to String, and returns null.
	 */
	private final Function		errorCallback	= args -> {
													errors.add((String) args[0]);
													return null;
												};

	@Before
	public void startApp() {
		// Setting up the activity runs its onCreate, which stores the application context that
		// folder() later reads through getAppContext.
		Robolectric.buildActivity(KonyMain.class).setup();
	}

	@After
	public void stopLogger() throws Exception {
		KonyLoggerCore.shutdown();
	}

	@Test
	public void setConfigAppliesTheBytesLimit() throws Exception {
		// With a bytes limit of 100, the 60 and 40 character statements add up to exactly 100, and
		// the test expects both lines on the console without any flush, so reaching the limit is
		// enough to send the batch.
		KonySyncLogger.setConfig(config("accumulatorConfig", "bytesLimit", 100.0), errorCallback);
		KonySyncLogger.addPersister(consoleConfig(), errorCallback);

		KonySyncLogger.logInfo("x".repeat(60));
		KonySyncLogger.logInfo("y".repeat(40));

		await(() -> consoleLines().size() == 2);
		// An empty error list shows the Double 100.0 was accepted as a bytes limit.
		assertTrue(errors.isEmpty());
	}

	@Test
	public void setConfigAgainKeepsBufferedStatementsAndPersisters() throws Exception {
		// The persister is added under the first config; the second setConfig must still find it
		// and must keep "before" in the buffer, or fewer than two lines reach the file.
		KonySyncLogger.setConfig(LoggerConfigUtils.getDefaultLoggerConfig(), errorCallback);
		KonySyncLogger.addPersister(fileConfig("reconfigured", 3.0, 10240.0), errorCallback);

		KonySyncLogger.logInfo("before");
		KonySyncLogger.setConfig(LoggerConfigUtils.getDefaultLoggerConfig(), errorCallback);
		KonySyncLogger.logInfo("after");
		KonySyncLogger.flush();

		await(() -> fileLines("reconfigured").size() == 2);
	}

	@Test
	public void filePersisterWritesFormattedLinesToANamedFile() throws Exception {
		// A statements limit of 1 sends each statement as soon as it is logged, so no flush is
		// needed here.
		KonySyncLogger.setConfig(config("accumulatorConfig", "statementsLimit", 1.0), errorCallback);
		KonySyncLogger.addPersister(fileConfig("filelogs", 3.0, 10240.0), errorCallback);

		KonySyncLogger.logInfo("hello file");

		await(() -> fileLines("filelogs").size() == 1);
		// Expected shape is "[logName][LEVEL][time] text", with the time in the HH:mm pattern
		// given by consoleConfig.
		assertTrue(fileLines("filelogs").get(0).matches("\\[App\\]\\[INFO\\]\\[\\d\\d:\\d\\d\\] hello file"));
		String name = folder("filelogs").listFiles()[0].getName();
		// The file name is the prefix, two underscores, a dd-MM-yyyy part, an underscore and a
		// HH.mm.ss.SSS part, then ".log".
		assertTrue(name, name.matches("app__\\d\\d-\\d\\d-\\d{4}_\\d\\d\\.\\d\\d\\.\\d\\d\\.\\d{3}\\.log"));
	}

	@Test
	public void consolePersisterWritesFormattedLinesToTheAndroidLog() throws Exception {
		KonySyncLogger.setConfig(LoggerConfigUtils.getDefaultLoggerConfig(), errorCallback);
		KonySyncLogger.addPersister(consoleConfig(), errorCallback);

		KonySyncLogger.logWarning("hello console");
		KonySyncLogger.flush();

		await(() -> consoleLines().size() == 1);
		assertTrue(consoleLines().get(0).matches("\\[App\\]\\[WARNING\\]\\[\\d\\d:\\d\\d\\] hello console"));
	}

	@Test
	public void everyLevelReachesEveryPersisterAndEmptyTextIsDropped() throws Exception {
		// Seven calls are made, but the empty info text is dropped, so exactly six statements
		// reach the limit of 6 and one batch goes to both persisters.
		KonySyncLogger.setConfig(config("accumulatorConfig", "statementsLimit", 6.0), errorCallback);
		KonySyncLogger.addPersister(fileConfig("levels", 3.0, 10240.0), errorCallback);
		KonySyncLogger.addPersister(consoleConfig(), errorCallback);

		KonySyncLogger.logInfo("");
		KonySyncLogger.logTrace("t");
		KonySyncLogger.logDebug("d");
		KonySyncLogger.logInfo("i");
		KonySyncLogger.logWarning("w");
		KonySyncLogger.logError("e");
		KonySyncLogger.logFatal("f");

		await(() -> fileLines("levels").size() == 6 && consoleLines().size() == 6);
		// Splitting "[App][INFO][10:00] i" on "]" gives "[App", "[INFO", "[10:00" and " i", so
		// index 1 is the level with its opening bracket.
		List<String> levels = fileLines("levels").stream().map(line -> line.split("\\]")[1])
				.collect(Collectors.toList());
		// The level order must match the call order, so a batch keeps statements in the order they
		// were logged.
		assertEquals(Arrays.asList("[TRACE", "[DEBUG", "[INFO", "[WARNING", "[ERROR", "[FATAL"), levels);
	}

	@Test
	public void flushHandsOnWhatIsBelowTheLimits() throws Exception {
		KonySyncLogger.setConfig(LoggerConfigUtils.getDefaultLoggerConfig(), errorCallback);
		KonySyncLogger.addPersister(fileConfig("flushlogs", 3.0, 10240.0), errorCallback);

		KonySyncLogger.logInfo("held");
		// Checked right after logging, without waiting: one statement is below the default limits,
		// so nothing is written until flush.
		assertTrue(fileLines("flushlogs").isEmpty());
		KonySyncLogger.flush();

		await(() -> fileLines("flushlogs").size() == 1);
	}

	@Test
	public void levelMaskLetsThroughOnlyItsLevels() throws Exception {
		KonySyncLogger.setConfig(LoggerConfigUtils.getDefaultLoggerConfig(), errorCallback);
		KonySyncLogger.addPersister(consoleConfig(), errorCallback);

		// 24 is WARNING (8) plus ERROR (16). The following 64 is above ALL (63) and is rejected,
		// so the mask stays at 24.
		KonySyncLogger.setLogLevel(24.0);
		KonySyncLogger.setLogLevel(64.0);
		KonySyncLogger.logInfo("info");
		KonySyncLogger.logError("error");
		KonySyncLogger.flush();

		assertEquals(24, KonySyncLogger.getLogLevel());
		// setLogLevel takes no callback, so error 105 for the rejected mask is only written to the
		// Android log.
		assertTrue(ShadowLog.getLogsForTag("Logger").stream().anyMatch(item -> item.msg.startsWith("[Error Code:105]")));
		// INFO (4) is not in the mask of 24, so only the error line reaches the console.
		await(() -> consoleLines().size() == 1);
		assertTrue(consoleLines().get(0).endsWith(" error"));
	}

	@Test
	public void configLogLevelReachesTheFilter() throws Exception {
		// The same 24 mask is given through the config's logFilterConfig section instead of
		// setLogLevel.
		KonySyncLogger.setConfig(config("logFilterConfig", "logLevel", 24.0), errorCallback);
		KonySyncLogger.addPersister(fileConfig("configlevel", 3.0, 10240.0), errorCallback);

		KonySyncLogger.logInfo("info");
		KonySyncLogger.logError("error");
		KonySyncLogger.flush();

		await(() -> fileLines("configlevel").size() == 1);
		assertTrue(fileLines("configlevel").get(0).endsWith(" error"));
		KonySyncLogger.setConfig(config("logFilterConfig", "logLevel", 64.0), errorCallback);
		// The rejected 64 is the first error of this test, so it sits at index 0.
		assertTrue(errors.get(0).startsWith("[Error Code:105]"));
	}

	@Test
	public void shutdownStopsThePersisterThreads() throws Exception {
		KonySyncLogger.setConfig(LoggerConfigUtils.getDefaultLoggerConfig(), errorCallback);
		KonySyncLogger.addPersister(consoleConfig(), errorCallback);
		// The console persister's thread exists as soon as addPersister returns.
		assertTrue(persisterThreadAlive());

		// Checked right after shutdown without waiting, so shutdown returns only after the threads
		// are gone.
		KonyLoggerCore.shutdown();

		assertFalse(persisterThreadAlive());
	}

	@Test
	public void configAndPersisterErrorsReachTheCallbackOrTheLog() throws Exception {
		// Four failing calls: a bytes limit of 50 is expected to be error 107, a statements limit
		// of 0 error 108, persister type 3.0 error 205, and a logLevel of -1 error 105. The last
		// call passes a null callback, so its error goes to the Android log and the callback list
		// holds exactly three.
		KonySyncLogger.setConfig(config("accumulatorConfig", "bytesLimit", 50.0), errorCallback);
		KonySyncLogger.setConfig(config("accumulatorConfig", "statementsLimit", 0.0), errorCallback);
		Hashtable<Object, Object> persister = consoleConfig();
		persister.put("type", 3.0);
		KonySyncLogger.addPersister(persister, errorCallback);
		KonySyncLogger.setConfig(config("logFilterConfig", "logLevel", -1.0), null);

		assertEquals(3, errors.size());
		assertTrue(errors.get(0).startsWith("[Error Code:107]"));
		assertTrue(errors.get(1).startsWith("[Error Code:108]"));
		assertTrue(errors.get(2).startsWith("[Error Code:205]"));
		assertTrue(ShadowLog.getLogsForTag("Logger").stream().anyMatch(item -> item.msg.startsWith("[Error Code:105]")));
	}

	@Test
	public void rotationKeepsMaxNumberOfLogFiles() throws Exception {
		KonySyncLogger.setConfig(config("accumulatorConfig", "statementsLimit", 1.0), errorCallback);
		// Each file may hold only one byte and at most two files are kept, so every written line
		// is followed by a rotation to a new file.
		KonySyncLogger.addPersister(fileConfig("rotated", 2.0, 1.0), errorCallback);

		for (String line : Arrays.asList("one", "two", "three")) {
			// File names are stamped to the millisecond, so each rotation waits for the next one.
			for (long now = System.currentTimeMillis(); System.currentTimeMillis() == now;) {
				Thread.yield();
			}
			KonySyncLogger.logInfo(line);
			// Waits until the line is in some file and an empty file exists, meaning the persister
			// has already rotated after writing it.
			await(() -> fileLines("rotated").stream().anyMatch(written -> written.endsWith(line))
					&& Arrays.stream(folder("rotated").listFiles()).anyMatch(file -> file.length() == 0));
		}

		// After three lines, the two files left are the one holding "three" and an empty one; the
		// files that held "one" and "two" are deleted.
		assertEquals(2, folder("rotated").listFiles().length);
		assertEquals(1, fileLines("rotated").size());
		assertTrue(fileLines("rotated").get(0).endsWith(" three"));
	}

	@Test
	public void startupCleanupKeepsTheNewestLogsAcrossMonths() throws Exception {
		// Three log files are made in advance, and cleanup may keep only two of them.
		folder("cleanup").mkdirs();
		for (String date : Arrays.asList("15-06-2025", "31-12-2025", "01-01-2026")) {
			new File(folder("cleanup"), "app__" + date + "_10.00.00.000.log").createNewFile();
		}
		KonySyncLogger.setConfig(LoggerConfigUtils.getDefaultLoggerConfig(), errorCallback);
		KonySyncLogger.addPersister(fileConfig("cleanup", 2.0, 10240.0), errorCallback);

		// Checked right after addPersister without waiting, so cleanup finishes inside that call.
		assertEquals(2, folder("cleanup").listFiles().length);
		// The surviving file sorts first as a plain string but has the latest date in its name, so
		// ranking by string order would have deleted it.
		assertTrue(new File(folder("cleanup"), "app__01-01-2026_10.00.00.000.log").exists());
	}

	/**
	 * Starts from the default config and replaces one key of one section. Numbers are Doubles, as
	 * a script passes them.
	 */
	private static Hashtable<Object, Object> config(String section, String key, Double value) {
		Hashtable<Object, Object> config = LoggerConfigUtils.getDefaultLoggerConfig();
		((Hashtable<Object, Object>) config.get(section)).put(key, value);
		return config;
	}

	/**
	 * The "[App]" logName is the prefix consoleLines filters on; the time zone is given as the
	 * string "UTC", as a script would.
	 */
	private static Hashtable<Object, Object> consoleConfig() {
		Hashtable<Object, Object> properties = new Hashtable<Object, Object>();
		Hashtable<Object, Object> formatterConfig = new Hashtable<Object, Object>();
		formatterConfig.put("logName", "App");
		formatterConfig.put("timeFormat", "HH:mm");
		formatterConfig.put("timeZone", "UTC");
		properties.put("formatterConfig", formatterConfig);
		Hashtable<Object, Object> persisterConfig = new Hashtable<Object, Object>();
		persisterConfig.put("type", 2.0);
		persisterConfig.put("properties", properties);
		return persisterConfig;
	}

	private static Hashtable<Object, Object> fileConfig(String dumpLocation, Double maxNumberOfLogFiles,
			Double maxFileSize) {
		// Reuses the console config, changes the type to file (1.0) and adds the file settings to
		// the same properties table.
		Hashtable<Object, Object> persisterConfig = consoleConfig();
		persisterConfig.put("type", 1.0);
		Hashtable<Object, Object> properties = (Hashtable<Object, Object>) persisterConfig.get("properties");
		properties.put("dumpLocation", dumpLocation);
		properties.put("logFileNamePrefix", "app");
		properties.put("maxNumberOfLogFiles", maxNumberOfLogFiles);
		properties.put("maxFileSize", maxFileSize);
		return persisterConfig;
	}

	private static File folder(String dumpLocation) {
		// dumpLocation is resolved as a folder under the app's external files directory.
		return new File(KonyMain.getAppContext().getExternalFilesDir(null), dumpLocation);
	}

	/**
	 * Reads every line of every file in the folder, in the order listFiles returns the files.
	 */
	private static List<String> fileLines(String dumpLocation) {
		List<String> lines = new ArrayList<String>();
		for (File file : folder(dumpLocation).listFiles()) {
			try {
				lines.addAll(Files.readAllLines(file.toPath()));
			} catch (NoSuchFileException e) {
				// A rotation on the persister's thread deleted it after the listing.
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return lines;
	}

	private static List<String> consoleLines() {
		// Only messages with the "[App]" prefix are kept, so error reports written under the same
		// "Logger" tag are not counted.
		return ShadowLog.getLogsForTag("Logger").stream().map(item -> item.msg)
				.filter(msg -> msg.startsWith("[App]")).collect(Collectors.toList());
	}

	private static boolean persisterThreadAlive() {
		// A persister thread is recognised by a stack frame in a class whose name ends with
		// BaseLogPersister.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> Arrays.stream(thread.getStackTrace())
				.anyMatch(frame -> frame.getClassName().endsWith("BaseLogPersister")));
	}

	/**
	 * Checks the condition every 10 ms and fails with "timed out" if it is still false after 5000
	 * ms.
	 */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (long deadline = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(10)) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
		}
	}
}
