/*
 * Checks that validateAndSetPersisterConfig changes the config it is given in place before it
 * validates it. The Double type 2.0 becomes an Integer 2, and the formatter's timeZone string
 * becomes a TimeZonePreferences value. It also checks that, for this console config, any time zone
 * other than UTC is rejected with error code 2.
 */
package com.wellato.sync.Logger.LogUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellato.sync.Logger.Constants.TimeZonePreferences;
import com.wellato.sync.Logger.LoggerException.LoggerException;

import org.junit.Test;

import java.util.Hashtable;

public class PersisterUtilsTest {

	@Test
	public void validateAndSetConvertsAScriptConfigBeforeCheckingIt() throws Exception {
		Hashtable<Object, Object> persisterConfig = consoleConfig("UTC");

		assertTrue(PersisterUtils.validateAndSetPersisterConfig(persisterConfig));
		// assertEquals boxes 2 as an Integer, and Integer never equals a Double, so the stored
		// type must now be an Integer.
		assertEquals(2, persisterConfig.get("type"));
		// The formatter table nested in properties is changed in place too, not a copy.
		assertEquals(TimeZonePreferences.UTC, formatterConfig(persisterConfig).get("timeZone"));
	}

	@Test
	public void aTimeZoneOtherThanUtcIsError2() {
		try {
			// LocalTime is a valid preference name, yet this console config must still throw
			// LoggerException with code 2.
			PersisterUtils.validateAndSetPersisterConfig(consoleConfig("LocalTime"));
		} catch (LoggerException e) {
			assertEquals(2, e.getCode());
			return;
		}
		throw new AssertionError("no error 2");
	}

	/**
	 * Built the way a script sends it: numbers as Doubles and the time zone as a string.
	 */
	private static Hashtable<Object, Object> consoleConfig(String timeZone) {
		Hashtable<Object, Object> formatterConfig = new Hashtable<Object, Object>();
		formatterConfig.put("logName", "Sync");
		formatterConfig.put("timeFormat", "HH:mm");
		formatterConfig.put("timeZone", timeZone);
		Hashtable<Object, Object> properties = new Hashtable<Object, Object>();
		properties.put("formatterConfig", formatterConfig);
		Hashtable<Object, Object> persisterConfig = new Hashtable<Object, Object>();
		persisterConfig.put("type", 2.0);
		persisterConfig.put("properties", properties);
		return persisterConfig;
	}

	@SuppressWarnings("unchecked")
	private static Hashtable<Object, Object> formatterConfig(Hashtable<Object, Object> persisterConfig) {
		return (Hashtable<Object, Object>) ((Hashtable<Object, Object>) persisterConfig.get("properties"))
				.get("formatterConfig");
	}
}
