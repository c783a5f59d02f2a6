package com.ibm.uti.helpnavigation.doclet;

/**
 * Implementation of a Doclets Document Builder.
 */
public abstract class DocBuilderImpl implements DocBuilder {

	/**
	 * Shared config that subclasses read while building.
	 */
	protected DocletConfig config = null;

/**
	 * Create a Document Builder.
	 * 
	 * @param config
	 */
	public DocBuilderImpl(DocletConfig config) {
		this.config = config;
	}

	/*
	 * @see com.ibm.uti.helpnavigation.doclet.DocBuilder#getDocument()
	 */
	public boolean getDocument() {
		// Defaults report success. Subclasses override these to produce output.
		return true;
	}

	/*
	 * @see com.ibm.uti.helpnavigation.doclet.DocBuilder#newDocument()
	 */
	public boolean newDocument() {
		return true;
	}

}
