package com.wellato.sync.Logger.LoggerEngine;

import com.wellato.sync.Logger.LogPersisters.BaseLogPersister;
import com.wellato.sync.Logger.LogUtils.LoggerUtils;
import com.wellato.sync.Logger.LoggerException.LoggerException;
import com.wellato.sync.Logger.LoggerException.LoggerExceptionCodes;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * This class is a facade which sequentially calls filter 
 * and accumulator. It is mainly the engine that runs Logger.
 * 
 * 
 */
public final class LoggerEngine {
	
	private Hashtable<Object, Object> config;
	private LogFilter logFilter;
	private LogAccumulator logAccumulator;
	
	//To store the persisters threads
	private List<Thread> registeredPersistersThreads;
	
	/**
	 * Leaves the filter and accumulator null. processLogStatement, addPersister and flush throw
	 * until a config is set, and setLogLevel and getLogLevel need the filter to exist.
	 */
	public LoggerEngine(){
		logFilter = null;
		logAccumulator = null;
		config = null;
	    registeredPersistersThreads = new ArrayList<Thread>();		

	}
	
	public LoggerEngine(Hashtable<Object, Object> i_config) throws LoggerException{
		this();
		this.config = i_config;
		intializeComponents();
	}
	
	private void intializeComponents() throws LoggerException  {
		// The config must hold a Hashtable under "accumulatorConfig". A missing entry makes
		// LogAccumulator throw KEY_NOTFOUND.
		this.logAccumulator = new LogAccumulator((Hashtable<Object, Object>)config.get("accumulatorConfig"));
		this.logFilter = new LogFilter();
		this.logFilter.setLogLevel((Integer) ((Hashtable<Object, Object>) config.get("logFilterConfig")).get("logLevel"));
		//Observer pattern is used one way from LogFilter to LogAccumulator
		this.logFilter.subscribeLogFilterListener(this.logAccumulator);	
	}
	
	public Hashtable<Object, Object> getLoggerConfig(){
		return config;
	}
	
	//Re-initializes the components with a new config
	public void setLoggerConfig(Hashtable<Object, Object> config) throws LoggerException{
		this.config = config;
		LogAccumulator oldAccumulator = this.logAccumulator;
		// Builds a new accumulator and filter, and the filter takes the config's log level. What
		// the old accumulator holds is flushed, and its persisters move to the new one.
		intializeComponents();
		if (oldAccumulator != null) {
			oldAccumulator.flush();
			this.logAccumulator.getRegisteredPersisters().addAll(oldAccumulator.getRegisteredPersisters());
		}
	}
	
	public void processLogStatement(LogStatement logStatement) throws LoggerException {
		if(logFilter == null)
		{
			throw new LoggerException(LoggerExceptionCodes.LOGFILTER_NOT_INITIALIZED, "[LoggerEngine][processLogStatement]");
		}
		logFilter.proccessLogStatement(logStatement);
	}
	
	public void shutdown() throws LoggerException{
		LoggerUtils.log("Logger", "Logger Engine shutdown called");
		
		// For interrupting the threads
		for(Thread persisterThread: registeredPersistersThreads) {
			try {
				if( persisterThread.isAlive() ) {
					// Interrupt comes before join, so shutdown returns only after each running
					// persister thread has ended.
					persisterThread.interrupt();
				    persisterThread.join();
				}
				
			} catch (InterruptedException e) {
				LoggerUtils.throwLoggerException(e, LoggerExceptionCodes.THREAD_INTERRUPTED_EXCEPTION, "Failed in Join method");
			}
		}
	}
	
	public void startPersisterThread(BaseLogPersister persister) {
		Thread persisterThread = new Thread(persister);
		registeredPersistersThreads.add(persisterThread);
		persisterThread.start();
	}
	
	public void addPersister(Hashtable<Object, Object> persisterConfig) throws LoggerException{
		LoggerUtils.log("Logger", "Adding Persister in LoggerEngine");
		checkLogAccumulator("Add Persister Called before Setting LogAccumulator");
		
		BaseLogPersister logPersister = PersisterFactory.getPersister(persisterConfig);
		// The persister is subscribed before its thread starts.
		this.logAccumulator.subscribeListener(logPersister);
		startPersisterThread(logPersister);
	}
	
	public void flush() throws LoggerException {
		checkLogAccumulator("Flush Called before Setting LogAccumulator");
		logAccumulator.flush();
	}
	
	public void setLogLevel(int logLevel) {
		logFilter.setLogLevel(logLevel);
	}
	
	private void checkLogAccumulator(String errorMsg) throws LoggerException {
		if( this.logAccumulator == null ) {
			LoggerUtils.throwLoggerException(LoggerExceptionCodes.LOGACCUMULATOR_NOT_INITIALIZED , errorMsg);
		}
	}

    public int getLogLevel() {
        return logFilter.getLogLevel();
    }

}
