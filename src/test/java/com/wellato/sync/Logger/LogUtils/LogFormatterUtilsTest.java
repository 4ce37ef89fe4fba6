/*
 * Checks that LogFormatterUtils.formatString builds "[logName][LEVEL][time] text" lines and takes
 * the time from the statement's own date, shown in the zone picked by the timeZone preference. It
 * also checks that getTimeZone maps names to TimeZonePreferences. Before each test the JVM default
 * zone is moved to Asia/Kolkata, and after the test it is put back, so local time and UTC always
 * differ in these tests.
 */
package com.wellato.sync.Logger.LogUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.wellato.sync.Logger.Constants.LogLevel;
import com.wellato.sync.Logger.Constants.TimeZonePreferences;
import com.wellato.sync.Logger.LoggerEngine.LogStatement;
import com.wellato.sync.Logger.LoggerException.LoggerException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Hashtable;
import java.util.TimeZone;

public class LogFormatterUtilsTest {

	/**
	 * Asia/Kolkata is UTC+05:30 with no daylight saving, so a local time there never equals the
	 * UTC time.
	 */
	private static final ZoneId	KOLKATA		= ZoneId.of("Asia/Kolkata");
	private TimeZone			jvmZone;

	@Before
	public void moveTheJvmZone() {
		jvmZone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone(KOLKATA));
	}

	@After
	public void restoreTheJvmZone() {
		TimeZone.setDefault(jvmZone);
	}

	@Test
	public void utcLineCarriesTheStatementsTimeInUtc() throws Exception {
		LogStatement statement = new LogStatement(LogLevel.ERROR, "failed");

		// The expected time comes from the statement's own date, so the result does not depend on
		// when the test runs.
		assertEquals("[Sync][ERROR][" + time(statement, ZoneId.of("UTC")) + "] failed",
				LogFormatterUtils.formatString(statement, config(TimeZonePreferences.UTC)));
	}

	@Test
	public void localTimeLineCarriesTheStatementsTimeInTheJvmZone() throws Exception {
		LogStatement statement = new LogStatement(LogLevel.INFO, "started");

		assertEquals("[Sync][INFO][" + time(statement, KOLKATA) + "] started",
				LogFormatterUtils.formatString(statement, config(TimeZonePreferences.LocalTime)));
	}

	@Test
	public void customTimeZoneIsError213AndNoConfigGivesTheRawText() throws Exception {
		LogStatement statement = new LogStatement(LogLevel.INFO, "raw");

		// With no formatter config, the statement text comes back unchanged.
		assertEquals("raw", LogFormatterUtils.formatString(statement, null));
		try {
			// CustomTimeZone must throw LoggerException with code 213; getting past the try block
			// means it did not.
			LogFormatterUtils.formatString(statement, config(TimeZonePreferences.CustomTimeZone));
		} catch (LoggerException e) {
			assertEquals(213, e.getCode());
			return;
		}
		throw new AssertionError("no error 213");
	}

	@Test
	public void getTimeZoneReadsThePreferenceFromItsName() {
		assertEquals(TimeZonePreferences.UTC, LogFormatterUtils.getTimeZone("UTC"));
		assertEquals(TimeZonePreferences.LocalTime, LogFormatterUtils.getTimeZone("LocalTime"));
		// A CustomTime name followed by an offset maps to CustomTimeZone, while an unknown name
		// such as GMT gives null rather than an exception.
		assertEquals(TimeZonePreferences.CustomTimeZone, LogFormatterUtils.getTimeZone("CustomTime+05:30"));
		assertNull(LogFormatterUtils.getTimeZone("GMT"));
	}

	private static String time(LogStatement statement, ZoneId zone) {
		return DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm").format(statement.getDate().toInstant().atZone(zone));
	}

	/**
	 * timeZone is put in as the enum, the form a config has after validation has converted the
	 * string.
	 */
	private static Hashtable<Object, Object> config(TimeZonePreferences timeZone) {
		Hashtable<Object, Object> config = new Hashtable<Object, Object>();
		config.put("logName", "Sync");
		config.put("timeFormat", "dd-MM-yyyy HH:mm");
		config.put("timeZone", timeZone);
		return config;
	}
}
