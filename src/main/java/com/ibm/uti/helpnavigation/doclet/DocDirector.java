package com.ibm.uti.helpnavigation.doclet;

/**
 * What is a doclet all you need is a way to create the documents.
 */
public interface DocDirector {

	/**
	 * Create a document.
	 */
	public void createDocument();

}
