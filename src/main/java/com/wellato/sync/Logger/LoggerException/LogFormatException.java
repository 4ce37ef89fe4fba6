/*
 * LoggerException with a shouldExit flag, false for the no-argument form.
 */
package com.wellato.sync.Logger.LoggerException;

public class LogFormatException extends LoggerException{

	private static final long serialVersionUID = 517367193834787504L;
	
	private boolean shouldExit;

	public LogFormatException() {
		shouldExit = false;
	}
	
	public LogFormatException(int code, String extraContext, Throwable cause, boolean shouldExit) {
		super(code, extraContext, cause);
		this.shouldExit = shouldExit;
	}
	
	/**
	 * Takes code, extra context and cause from another LoggerException; the message is looked up
	 * again from the code.
	 */
	public LogFormatException(LoggerException e, boolean shouldExit) {
		super(e.getCode(), e.getExtraContext(), e.getCause());
		this.shouldExit = shouldExit;
	}
	
	public boolean shouldExit() {
		return shouldExit;
	}
}
