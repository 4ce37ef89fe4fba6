/*
 * Prepares and validates a persister config: a table holding a numeric type and a properties
 * section with a nested formatterConfig. validateAndSetPersisterConfig first runs
 * setPersisterConfig, which turns type and the file limits from Double to Integer, replaces
 * dumpLocation with a full directory path, and turns the timeZone string into the enum. It then
 * runs isValidPersisterConfig, which casts those same entries to the converted types, so the steps
 * cannot be swapped. Type 1 gets the file-specific conversion and checks.
 */
package com.wellato.sync.Logger.LogUtils;

import android.content.Context;

import com.wellato.sync.Logger.Constants.TimeZonePreferences;
import com.wellato.sync.Logger.LoggerEngine.PersisterFactory;
import com.wellato.sync.Logger.LoggerException.LoggerException;
import com.wellato.sync.Logger.LoggerException.LoggerExceptionCodes;
import com.konylabs.android.KonyMain;

import java.io.File;
import java.util.Hashtable;

public final class PersisterUtils {

	/**
	 * Unlike the LoggerConfigUtils version, a missing key throws PERSISTER_KEY_NOTFOUND, and a
	 * non-Double value throws an uncaught ClassCastException; 5.7 becomes 5.
	 */
	private static void setDoubleToInt(final Hashtable<Object, Object> config,
			final String keyName) throws LoggerException {
		Double value = (Double) config.get(keyName);
		if (value == null) {
			LoggerUtils.throwLoggerException(
					LoggerExceptionCodes.PERSISTER_KEY_NOTFOUND, keyName
							+ " not found");
		}
		config.put(keyName, value.intValue());
	}

	/**
	 * Fails with KEY_NOTFOUND when properties is absent; getPersisterProperties below skips this
	 * check.
	 */
	public static Hashtable<Object, Object> getProperties(
			final Hashtable<Object, Object> persisterConfig)
			throws LoggerException {
		final Hashtable<Object, Object> propertiesMap = (Hashtable<Object, Object>) persisterConfig
				.get("properties");
		if (propertiesMap == null) {
			LoggerUtils.throwLoggerException(
					LoggerExceptionCodes.KEY_NOTFOUND,
					"Persister Properties Not found");
		}
		return propertiesMap;
	}

	/**
	 * Returns true or throws; a type accepted by validateType other than 1 or 2 passes with no
	 * property checks.
	 */
	public static boolean isValidPersisterConfig(
			final Hashtable<Object, Object> persisterConfig)
			throws LoggerException {
		final int type = getType(persisterConfig);
		// 1: file persister, 2: console persister
		if (type == 1) {
			checkFileLogPersisterProperties(getProperties(persisterConfig));
		} else if (type == 2) {
			checkConsoleLogPersisterProperties(getProperties(persisterConfig));
		}
		return true;
	}

	@SuppressWarnings("unused")
	private static void checkConsoleLogPersisterProperties(
			Hashtable<Object, Object> properties) throws LoggerException {
		checkFormatter(properties);
	}

	private static int getType(final Hashtable<Object, Object> persisterConfig)
			throws LoggerException {
		// Unboxing needs an Integer already stored; a missing type throws NullPointerException and
		// a Double throws ClassCastException.
		int type = (Integer) persisterConfig.get("type");
		PersisterFactory.validateType(type);
		return type;
	}

	@SuppressWarnings("unused")
	private static void checkFileLogPersisterProperties(
			final Hashtable<Object, Object> properties) throws LoggerException {
		checkString(properties, "dumpLocation");
		checkString(properties, "logFileNamePrefix");
		checkInteger(properties, "maxNumberOfLogFiles");
		checkInteger(properties, "maxFileSize");
		checkFormatter(properties);

	}

	/**
	 * Shared by both persister kinds: logName, timeFormat and timeZone must sit in
	 * formatterConfig.
	 */
	private static void checkFormatter(final Hashtable<Object, Object> properties)
			throws LoggerException {
		Hashtable<Object, Object> formatterMap = (Hashtable<Object, Object>) properties
				.get("formatterConfig");
		if (formatterMap == null) {
			LoggerUtils.throwLoggerException(
					LoggerExceptionCodes.KEY_NOTFOUND,
					"Formattter Config");
		}
		checkString(formatterMap, "logName");
		checkString(formatterMap, "timeFormat");
		checkTimeZone(formatterMap);

	}

	/**
	 * A null timeZone fails at name() and a non-enum value fails at the cast; both are caught and
	 * rethrown as KEY_VALUE_TYPE_MISMATCH with the original as cause.
	 */
	private static void checkTimeZone(Hashtable<Object, Object> formatterMap)
			throws LoggerException {
		// Only UTC Time is supported currently
		try {
			TimeZonePreferences timeZone = (TimeZonePreferences) formatterMap
					.get("timeZone");
			if (timeZone != TimeZonePreferences.UTC)
				LoggerUtils
						.throwLoggerException(
								LoggerExceptionCodes.INVALID_TIMEZONE_PREFERENCE,
								timeZone.name());
		} catch (Exception ex) {
			LoggerUtils.throwLoggerException(ex,
					LoggerExceptionCodes.KEY_VALUE_TYPE_MISMATCH,
					"timeZone");
		}

	}

	/**
	 * Checks presence only; a value of another type throws ClassCastException at the cast.
	 */
	private static void checkInteger(final Hashtable<Object, Object> config,
			final String keyName) throws LoggerException {
		Integer value = (Integer) config.get(keyName);
		if (value == null) {
			LoggerUtils.throwLoggerException(
					LoggerExceptionCodes.KEY_NOTFOUND,
					keyName);
		}
	}

	/**
	 * Presence only; an empty string passes.
	 */
	private static void checkString(final Hashtable<Object, Object> config,
			final String keyName) throws LoggerException {
		String value = (String) config.get(keyName);
		if (value == null) {
			LoggerUtils.throwLoggerException(
					LoggerExceptionCodes.KEY_NOTFOUND,
					keyName);
		}
	}

	@SuppressWarnings("unused")
	private static void checkPersisterType(
			final Hashtable<Object, Object> persisterConfig)
			throws LoggerException {
		int type = (Integer) persisterConfig.get("type");
		PersisterFactory.validateType(type);
	}

	public static boolean validateAndSetPersisterConfig(
			final Hashtable<Object, Object> persisterConfig)
			throws LoggerException {
		setPersisterConfig(persisterConfig);
		if (isValidPersisterConfig(persisterConfig)) {
			return true;
		}
		return false;
	}

	/**
	 * The type is converted before getType reads it as Integer. Running this twice on one table
	 * fails because type is no longer a Double. setTimeZone runs for every type, so a console
	 * persister also needs formatterConfig.
	 */
	public static void setPersisterConfig(
			final Hashtable<Object, Object> persisterConfig)
			throws LoggerException {
		setDoubleToInt(persisterConfig, "type");
		final Hashtable<Object, Object> properties = getProperties(persisterConfig);
		final int type = getType(persisterConfig);
		if (type == 1) {
			setDumpLocation(properties);
			setDoubleToInt(properties, "maxNumberOfLogFiles");
			setDoubleToInt(properties, "maxFileSize");
		}
		setTimeZone(properties);

	}

	/**
	 * Matching is by substring, so any string containing "UTC" is accepted. A missing
	 * formatterConfig or a null string fails inside the try and is rethrown as
	 * KEY_VALUE_TYPE_MISMATCH.
	 */
	private static void setTimeZone(Hashtable<Object, Object> properties)
			throws LoggerException {
		// Only UTC Time is supported currently
		try {
			Hashtable<Object, Object> formatterConfig = (Hashtable<Object, Object>) properties
					.get("formatterConfig");
			String timeZoneStr = (String) formatterConfig
					.get("timeZone");
			if (timeZoneStr.contains("UTC"))
				formatterConfig.put("timeZone",
						TimeZonePreferences.UTC);
			else {
				LoggerUtils.throwLoggerException(
						LoggerExceptionCodes.INVALID_TIMEZONE_PREFERENCE,
						timeZoneStr);
			}
		} catch (Exception ex) {
			LoggerUtils.throwLoggerException(ex,
					LoggerExceptionCodes.KEY_VALUE_TYPE_MISMATCH,
					"timeZone");
		}
	}

	/**
	 * On input dumpLocation is a marker or folder name; a value containing "java" maps to a fixed
	 * Windows directory, and anything else maps to a folder under the Android external files
	 * directory. Both results end in a separator, since LogRotator adds the file name directly
	 * after it.
	 */
	private static void setDumpLocation(final Hashtable<Object, Object> properties) {
		String platform = (String) properties.get("dumpLocation");
		if (platform.contains("java")) {
			LoggerUtils.log("Platform is java");
			properties.put("dumpLocation", "C:\\KonyProjects\\konytempfiles\\");
		} else {
			LoggerUtils.log("Platform is android");
			properties.put("dumpLocation", getDefaultAndroidPath(properties));
		}

	}

	/**
	 * Reads dumpLocation as a folder name before setDumpLocation overwrites it, e.g. "logs"
	 * becomes parentDir + "/logs/". The directory is created when missing.
	 */
	public static String getDefaultAndroidPath(final Hashtable<Object, Object> config) {
		Context context = KonyMain.getAppContext();

		 String parentDir = context.getExternalFilesDir(null).getAbsolutePath();
		
		String folderName = (String) config.get("dumpLocation");
		String dirPath = parentDir + "/" + folderName + "/";
		File f = new File(dirPath);
		if (!f.exists()) {
			f.mkdirs();
			LoggerUtils.log(dirPath + " created");
		} else {
			LoggerUtils.log(dirPath + " already exists");
		}
		return dirPath;
	}

	/**
	 * No null check: a missing properties entry returns null.
	 */
	public static Hashtable<Object, Object> getPersisterProperties(final Hashtable<Object, Object> persisterConfig) {
		return (Hashtable<Object, Object>) persisterConfig
				.get("properties");
	}
}
