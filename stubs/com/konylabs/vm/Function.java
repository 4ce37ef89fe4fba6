package com.konylabs.vm;

/**
 * Stand-in for the app runtime's script function, handed to the logger as an error callback. The
 * runtime itself can't be had here; callers implement execute.
 */
public interface Function {

	public Object[] execute(Object[] args) throws Exception;
}
