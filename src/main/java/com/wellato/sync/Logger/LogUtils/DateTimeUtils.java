/*
 * Builds the log file name timestamp: a leading double underscore, then day-month-year and
 * hour.minute.second.millis in the JVM's default zone.
 */
package com.wellato.sync.Logger.LogUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

final class DateTimeUtils{
	public static String getCurrentTimeStamp() {

		Date currentDate = new Date();

		DateFormat dateFormat = new SimpleDateFormat("__dd-MM-yyyy_HH.mm.ss.SSS");
		return dateFormat.format(currentDate);
	}

}
