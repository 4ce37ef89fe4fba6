/*
 * Base for persisters that run on their own thread and write batches of log statements. A listener
 * callback puts each batch context on a blocking queue, and run() takes contexts one at a time.
 * For each context run() reads the statement list and, per statement, calls the subclass's format
 * then persist. Failures that ask to exit stop the current batch; other failures are reported and
 * the loop moves on.
 */
package com.wellato.sync.Logger.LogPersisters;

import com.wellato.sync.Logger.Constants.LoggerConstants;
import com.wellato.sync.Logger.LogUtils.LoggerUtils;
import com.wellato.sync.Logger.LoggerEngine.LogStatement;
import com.wellato.sync.Logger.LoggerException.LogFormatException;
import com.wellato.sync.Logger.LoggerException.LogPersistException;
import com.wellato.sync.Logger.LoggerException.LoggerException;
import com.wellato.sync.Logger.LoggerException.LoggerExceptionCodes;

import java.util.Hashtable;
import java.util.List;

public abstract class BaseLogPersister implements ILogAccumulatorListener,
		Runnable {

	protected PersisterQueue				queue		= null;
	protected Hashtable<Object, Object>	properties	= null;

	public BaseLogPersister(Hashtable<Object, Object> properties) throws LoggerException {
		if (null == properties) {
			throw new LoggerException(LoggerExceptionCodes.PERSISTER_PROPERTIES_NULL, "[BaseLogPersister][HashtableConstructor]");
		}

		queue = new PersisterQueue();
		this.properties = properties;
	}

	/**
	 * Only enqueues and returns, so the caller never waits on formatting or I/O; the work happens
	 * on the thread that runs run().
	 */
	@Override
	public synchronized void flushEventReceived(
			Hashtable<Object, Object> context) {
		queue.enqueue(context);
	}

	/**
	 * Loops until the thread is interrupted. A LoggerException ends only the current context, and
	 * the next dequeue carries on; an interrupt while blocked in dequeue ends the loop.
	 */
	@Override
	public void run() {
		Hashtable<Object, Object> context = null;

		while (!Thread.interrupted()) {
			try {
				context = queue.dequeue();
				persistContext(context);
			} catch (LoggerException loggerException) {
				LoggerUtils.handleException(loggerException);
			} catch (InterruptedException interruptedException) {
				LoggerUtils.log("Persister Queue Dequeue Interrupted");
				break;
			}
		}
	}

	/**
	 * The context is expected to hold a List of LogStatement under LOG_STATEMENTS_KEY; the cast is
	 * unchecked, so a wrong type shows up only as a ClassCastException during iteration.
	 */
	private void persistContext(
			Hashtable<Object, Object> context)
			throws LoggerException {
		@SuppressWarnings("unchecked")
		List<LogStatement> logStatments = (List<LogStatement>) context
				.get(LoggerConstants.LOG_STATEMENTS_KEY);
		formatAndPersist(logStatments);
	}

	/**
	 * Statements are handled in list order. A format or persist failure whose shouldExit() is
	 * false is reported and the loop continues with the next statement; one that is true is
	 * rethrown and the rest of the list is skipped.
	 */
	public void formatAndPersist(List<LogStatement> logStatements)
			throws LoggerException {

		for (LogStatement rawStatement : logStatements) {
			try {
				String formattedString = format(rawStatement);
				persist(formattedString);
			} catch (LogFormatException logFormatException) {
				handleLogFormatException(logFormatException);
			} catch (LogPersistException logPersistException) {
				handleLogPersistException(logPersistException);
			}
		}
	}

	public abstract String format(LogStatement rawStatement)
			throws LogFormatException;

	public abstract void persist(String formattedString)
			throws LogPersistException;

	private void handleLogFormatException(LogFormatException logFormatException)
			throws LoggerException {
		if (logFormatException.shouldExit()) {
			throw logFormatException;
		} else {
			LoggerUtils.handleException(logFormatException);
		}
	}

	private void handleLogPersistException(
			LogPersistException logPersistException) throws LoggerException {
		if (logPersistException.shouldExit()) {
			throw logPersistException;
		} else {
			LoggerUtils.handleException(logPersistException);
		}
	}
}
