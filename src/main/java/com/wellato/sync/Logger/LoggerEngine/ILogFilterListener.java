/*
 * Receives every statement a log filter processes, either as passed by the level mask or as
 * filtered out.
 */
package com.wellato.sync.Logger.LoggerEngine;

import com.wellato.sync.Logger.LoggerException.LoggerException;

public interface ILogFilterListener {

	public void unfilteredStatement(LogStatement logStatement) throws LoggerException;

	public void filteredStatement(LogStatement logStatement) throws LoggerException;
}
