package com.ibm.uti.helpnavigation.doclet;

/**
 * Checked exception used to stop the doclet. Entry points catch it, log it and return a failure
 * value.
 */
public class DocletAbortException extends Exception {

	private static final long serialVersionUID = 1L;

	public DocletAbortException() {
		super();
	}

	/**
	 * Define an exception using the message provided.
	 * 
	 * @param errorMessage
	 */
	public DocletAbortException(String errorMessage) {
		super(errorMessage);
	}

}
