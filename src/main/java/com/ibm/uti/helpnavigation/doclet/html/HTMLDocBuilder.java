package com.ibm.uti.helpnavigation.doclet.html;

import com.ibm.uti.helpnavigation.doclet.DocBuilderImpl;

/**
 * Concrete Builder class to build javadoc in html format.
 */
public class HTMLDocBuilder extends DocBuilderImpl {

	/**
	 * Adds no behaviour of its own; its type lets newDirector pick HTMLDocDirector.
	 */
	public HTMLDocBuilder(HTMLDocletConfig config) {
		super(config);
	}

}
