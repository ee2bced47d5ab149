package com.huawei.secure.io.exception;

import java.io.IOException;

/**
 * InputStream size limit exceeded exception
 * 
 */
public class InputStreamSizeLimitExceededException extends IOException {

	/**
	 * Extending IOException lets stream readers surface the size limit through their existing
	 * IOException handling; the fixed serialVersionUID keeps serialized instances compatible
	 * across class changes.
	 */
	private static final long serialVersionUID = 2734174734064315834L;

	/**
	 * construction method without parameters
	 */
	public InputStreamSizeLimitExceededException() {
		super();
	}
	
	/**
	 * construction method with message
	 * 
	 * @param message
	 *            exception message
	 */
	public InputStreamSizeLimitExceededException(String message) { //NOSONAR
		super(message);
	}
	
	/**
	 * construction method with message and cause
	 * 
	 * @param message
	 *            exception message
	 * @param cause
	 *            exception cause
	 */
	public InputStreamSizeLimitExceededException(String message, Throwable cause) { //NOSONAR
		super(message, cause);
	}
	
	/**
	 * construction method with cause
	 * 
	 * @param cause
	 *            exception cause
	 */
	public InputStreamSizeLimitExceededException(Throwable cause) { //NOSONAR
		super(cause);
	}
}
