package com.ibm.uti.helpnavigation.doclet;

/**
 * Default director: creating a document is a single newDocument call on the builder.
 */
public class DocDirectorImpl implements DocDirector {

	protected DocletConfig config = null;
	protected DocBuilder builder = null;

	/**
	 * Create a new default instance of DocDirectorImpl with the DocBuilder.
	 * 
	 * @param config
	 * @param builder
	 */
	public DocDirectorImpl(DocletConfig config, DocBuilder builder) {
		this.config = config;
		this.builder = builder;
	}

	/*
	 * @see com.ibm.uti.helpnavigation.doclet.DocDirector#createDocument()
	 */
	public void createDocument() {
		// The builder's boolean result is discarded here.
		builder.newDocument();
	}
}
