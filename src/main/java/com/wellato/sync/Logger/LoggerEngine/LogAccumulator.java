package com.wellato.sync.Logger.LoggerEngine;

import com.wellato.sync.Logger.LogPersisters.ILogAccumulatorListener;
import com.wellato.sync.Logger.LoggerException.LoggerException;
import com.wellato.sync.Logger.LoggerException.LoggerExceptionCodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * This class stores all the LogStatement that are said to pass from the LogFilter
 * It can communicate with the log persisters to persist the accumulated logs.
 * The flow of accumulating and persisting is controlled by the limit that is configured 
 * in the logger config.
 *
 */
final class LogAccumulator implements ILogFilterListener{
	
	/**
	 * Must hold Integer values under "bytesLimit" and "statementsLimit". They are read on every
	 * accumulate, so a missing key throws NullPointerException there and a non-Integer value
	 * throws ClassCastException.
	 */
	private Hashtable<Object, Object> accumulatorConfig;
	private List<LogStatement> logStatements;
	/**
	 * Read-only view of the current list. Reset replaces both the list and the view, so a view
	 * taken before a flush keeps showing the old list.
	 */
	private List<LogStatement> immutableLogStatements;
	private int numberOfStatements;
	private int sizeOfAllStatements; //a counter to keep track of total size of all statements stored so far 
	
	private List<ILogAccumulatorListener> listeners;

	public LogAccumulator(Hashtable<Object, Object> i_accumulatorConfig)
			throws LoggerException {
		if (i_accumulatorConfig == null) {
			throw new LoggerException(LoggerExceptionCodes.KEY_NOTFOUND,
					"AccumulatorConfig");
		}
		this.accumulatorConfig = i_accumulatorConfig;
		logStatements = new ArrayList<LogStatement>();
		immutableLogStatements = Collections.unmodifiableList(logStatements);

		numberOfStatements = 0;
		sizeOfAllStatements = 0;
		listeners = new ArrayList<ILogAccumulatorListener>();
	}

	/**
	 * Exposed to the Persisters and is thread safe.
	 */
	public synchronized void flush() {
		// An empty batch is never sent to the persisters.
		if (logStatements.size() == 0) {
			return;
		}

		Hashtable<Object, Object> context = new Hashtable<Object, Object>();
		
		//The current list is handed over to the persisters; a fresh one is started on reset
		context.put("logStatements", this.logStatements);
		
		for(ILogAccumulatorListener persister : this.listeners ) {
			// Persisters get the live list under "logStatements". The reset below swaps in a new
			// list rather than clearing this one, so what they got stays intact.
			persister.flushEventReceived(context);
		}

		this.resetAccumulatedState();
	}
	
	/**
	 * Exposed to the Filter and is thread safe.
	 * 
	 * @param i_logStatement
	 * @throws LoggerException
	 */
	public synchronized void accumulate(LogStatement i_logStatement)
			throws LoggerException {
		logStatements.add(i_logStatement);
		numberOfStatements++;
		// Counts String.length() characters, not encoded bytes. For example, "abc" then "hello"
		// gives 8, so a bytesLimit of 8 flushes on the second statement.
		sizeOfAllStatements+= (i_logStatement.getLogStatement().length());
		if (isLimitReached()) {
			// This calls the synchronized flush while already holding this monitor. Java locks are
			// reentrant, so it does not deadlock.
			flush();
		}
	}
	
	public void resetAccumulatedState() {
		this.logStatements = new ArrayList<LogStatement>();
		this.immutableLogStatements = Collections.unmodifiableList(this.logStatements);
		this.numberOfStatements = 0;
		this.sizeOfAllStatements = 0;
	}

	public int getBytesLimit() throws LoggerException {
		return ((Integer) this.accumulatorConfig.get("bytesLimit")).intValue();
	}

	public int getStatementsLimit() throws LoggerException {
		return ((Integer) this.accumulatorConfig.get("statementsLimit"))
				.intValue();
	}

	public boolean isBytesLimitReached() throws LoggerException {
		// Uses >=, so reaching the limit exactly triggers the flush.
		return (sizeOfAllStatements >= this.getBytesLimit()) ? true : false;
	}

	public boolean isStatementsCountLimitReached() throws LoggerException {
		return (this.numberOfStatements >= this.getStatementsLimit()) ? true
				: false;
	}

	public boolean isLimitReached() throws LoggerException {
		return (isBytesLimitReached() || isStatementsCountLimitReached()) ? true
				: false;
	}

	public List<ILogAccumulatorListener> getRegisteredPersisters() {
		return listeners;
	}

	@Override
	public void unfilteredStatement(LogStatement logStatement) throws LoggerException {
		// Only statements that passed LogFilter arrive here, so a null statement never reaches
		// accumulate.
		accumulate(logStatement);		
	}

	@Override
	public void filteredStatement(LogStatement logStatement) throws LoggerException {
		//Filtered statements are dropped
	}
	
	public void subscribeListener(ILogAccumulatorListener i_logAccumulatorListener){
		this.listeners.add(i_logAccumulatorListener);
	}
	
	public void unsubscribeListener(ILogAccumulatorListener i_logAccumulatorListener){
		this.listeners.remove(i_logAccumulatorListener);
	}
	
	public void unsubscribeAll() throws LoggerException{
		this.listeners.clear();
	}
	
	public List<LogStatement> getLogStatements(){
		return this.immutableLogStatements;
	}
	
	
}
