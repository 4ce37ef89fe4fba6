package com.wellato.sync.Logger.LoggerEngine;

import com.wellato.sync.Logger.LogPersisters.BaseLogPersister;
import com.wellato.sync.Logger.LogPersisters.ConsolePersister;
import com.wellato.sync.Logger.LogPersisters.FileLogPersister;
import com.wellato.sync.Logger.LogUtils.LoggerUtils;
import com.wellato.sync.Logger.LogUtils.PersisterUtils;
import com.wellato.sync.Logger.LoggerException.LoggerException;
import com.wellato.sync.Logger.LoggerException.LoggerExceptionCodes;

import java.util.Hashtable;

/**
 * This class is responsible for creating objects of various LogPersisters
 * based on the type information contained in the persister config. 
 * 
 *
 */

public final class PersisterFactory {

	public static BaseLogPersister getPersister(Hashtable<Object, Object> persisterConfig) throws LoggerException{
		
		// "type" must be an Integer. A missing key throws NullPointerException, and any other type
		// throws ClassCastException.
		int type = ((Integer)persisterConfig.get("type")).intValue();
		if( type == 1  )
		{
			return new FileLogPersister(PersisterUtils.getPersisterProperties(persisterConfig)); 
		}
		else if ( type == 2 ){
			return new ConsolePersister(PersisterUtils.getPersisterProperties(persisterConfig));
		}
		else {
			raiseInvalidPeristerTypeException(type);
		}
		
		// Reached only if the raise call returns without throwing; Java still needs a return on
		// this path.
		return null;
	}
	
	private static void raiseInvalidPeristerTypeException(int type) throws LoggerException {
		LoggerUtils.throwLoggerException(LoggerExceptionCodes.INAVLID_PERSISTER_TYPE, "Persister Type "+ type + " Not Supported");
	}
	
	/**
	 * Checks that the given persister type is supported.
	 * 
	 * @param type
	 * @throws LoggerException if the type is not supported
	 */
	public static void validateType(int type) throws LoggerException {
		// Must accept the same types as getPersister: 1 builds a FileLogPersister, 2 a
		// ConsolePersister.
		if( type == 1  )
		{
			return; 
		}
		else if ( type == 2 ){
			return; 
		}
		else {
			raiseInvalidPeristerTypeException(type);
		}
	}
}
