/*
 * Callback a log accumulator invokes with a context table when it flushes.
 */
package com.wellato.sync.Logger.LogPersisters;

import java.util.Hashtable;

public interface ILogAccumulatorListener {

	public void flushEventReceived(Hashtable<Object, Object> context);
}
