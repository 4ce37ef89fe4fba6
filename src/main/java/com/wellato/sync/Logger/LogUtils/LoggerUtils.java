/*
 * Shared helpers for logging, error reporting and raising LoggerException. Messages go to the
 * Android log and fall back to standard output when that call throws. The throw helpers attach a
 * freshly created Throwable as the cause, and the config utilities in this package use them for
 * every validation failure.
 */
package com.wellato.sync.Logger.LogUtils;

import android.util.Log;

import com.wellato.sync.Logger.LoggerEngine.LogStatement;
import com.wellato.sync.Logger.LoggerException.LoggerException;
import com.wellato.sync.Logger.LoggerException.LoggerExceptionCodes;
import com.konylabs.vm.Function;

import java.util.Hashtable;
import java.util.List;

public final class LoggerUtils {

	/**
	 * With a callback, the message is logged and passed in slot 0 of a ten-slot array whose other
	 * slots are null; a failing callback is logged and swallowed, and the original stack trace is
	 * printed either way.
	 */
	public static void handleException(final LoggerException e,
			Function errorCallback) {
		if (errorCallback == null) {
			handleException(e);
			return;
		} else {
			try {
				log("Logger", e.getMessage(true));
				Object[] errors = new Object[10];
				errors[0] = e.getMessage(true);
				errorCallback.execute(errors);
			} catch (Exception ex) {
				log("Logger", ex.getMessage());
				ex.printStackTrace();
			} finally {
				e.printStackTrace();
			}
		}
	}

	public static void handleException(final LoggerException e) {
		log("Logger", e.getMessage(true));
	}

	public static void log(final String message) {
		try {
			// If the Android log call throws, the message is printed to standard output with a
			// "[Logger]" prefix instead.
			Log.d("Logger", message);
		} catch (Exception ex) {
			System.out.println(new StringBuilder().append("[")
					.append("Logger").append("]").append(message)
					.toString());
		}
	}

	public static void log(String TAG, final String str) {
		try {
			Log.d(TAG, str);
		} catch (Exception ex) {
			System.out.println(new StringBuilder().append("[").append(TAG)
					.append("]").append(str).toString());
		}
	}

	/**
	 * Wraps only the cause of the interruption, then logs it; nothing is rethrown.
	 */
	public static void handleInterruptedException(
			final InterruptedException inte) {
		final LoggerException exception = new LoggerException(
				LoggerExceptionCodes.THREAD_INTERRUPTED_EXCEPTION, inte.getCause());
		handleException(exception);
	}

	/**
	 * Declared void but always throws; the cause is a new Throwable whose stack trace records this
	 * call site.
	 */
	public static void throwLoggerException(int errorCode, String extraContext)
			throws LoggerException {
		final Throwable cause = new Throwable();
		cause.fillInStackTrace();
		throw new LoggerException(errorCode, extraContext, cause);
	}

	public static void throwLoggerException(Exception e, int errorCode,
			String extraContext) throws LoggerException {
		// The original exception is nested one level down, as the cause of the new Throwable.
		final Throwable cause = new Throwable(e);
		cause.fillInStackTrace();
		throw new LoggerException(errorCode, extraContext, cause);
	}

	/**
	 * Expects a non-empty "logStatements" list in context; an empty list throws
	 * IndexOutOfBoundsException at get(0). Logs the first statement, then the last one followed by
	 * the total count.
	 */
	public static void validateAndPrintToConsole(
			Hashtable<Object, Object> context, boolean shouldPrintToConsole,
			String tagStr) {
		if (shouldPrintToConsole) {
			// printing first and last statement from input
			List<LogStatement> inputLogStatements = (List<LogStatement>) context
					.get("logStatements");

			int len = inputLogStatements.size();
			log("Logger", new StringBuilder().append(tagStr)
					.append(" ")
					.append(inputLogStatements.get(0).getLogStatement())
					.toString());
			log("Logger", new StringBuilder().append(tagStr)
					.append(" ")
					.append(inputLogStatements.get(len - 1).getLogStatement())
					.append("Total ").append(len).toString());
		}
	}

}
