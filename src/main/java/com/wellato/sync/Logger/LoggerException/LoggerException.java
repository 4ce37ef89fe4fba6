package com.wellato.sync.Logger.LoggerException;

/**
 * Top most exception for all other exceptions. All other exceptions extend this.
 * 
 */


public class LoggerException extends Exception {
	
	private static final long serialVersionUID = 2944849129185900906L;
	private int code;
	private String extraContext;

	/**
	 * No message is set, so getMessage returns "[Error Code:-1][null]".
	 */
	public LoggerException() {
		code = -1;//Set to -1 when there is no exception Text Available
		extraContext = null;
	}
	
	//The exception text will be auto populated.
	public LoggerException(int code, String extraContext) {
		// The message text comes from LoggerExceptionCodes by code.
		super(LoggerExceptionCodes.getString(code));
		this.code = code;
		this.extraContext = extraContext;
	}

	public LoggerException(int code, Throwable cause) {
		super(LoggerExceptionCodes.getString(code), cause);
		this.code = code;
		this.extraContext = null;
	}

	public LoggerException(int code, String extraContext, Throwable cause) {
		super(LoggerExceptionCodes.getString(code), cause);
		this.extraContext = extraContext;
		this.code = code;
	}

	@Override
	public String getMessage() {
		// super.getMessage() is the text given to Exception, so this does not recurse. Code 1
		// gives "[Error Code:1][Key Not Found]".
		return "[Error Code:"+code+"]["+super.getMessage()+"]";
	}

	// verbose = true, appends the additional context
	public String getMessage(boolean verbose) {
		if (!verbose || extraContext == null) {
			return getMessage();
		}
		else{
			// With extra context "AccumulatorConfig", code 1 yields "[Error Code:1][Key Not
			// Found][AccumulatorConfig]".
			return "[Error Code:"+code+"]["+super.getMessage()+ "][" + extraContext + "]";
		}
	}

	public int getCode() {
		return code;
	}
	
	public void setCode(int code){
		this.code = code;
	}
	
	public String getExtraContext(){
		return extraContext;
	}
}
