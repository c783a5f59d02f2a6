/*
 * Builder that creates nothing and reports success from both methods, so HelpNavigationGen.start
 * returns true.
 */
package com.ibm.uti.helpnavigation.doclet;

public final class NullDocBuilder implements DocBuilder {

	/*
	 * @see com.ibm.uti.helpnavigation.doclet.DocBuilder#getDocument()
	 */
	public boolean getDocument() {
		return true;
	}

	/*
	 * @see com.ibm.uti.helpnavigation.doclet.DocBuilder#newDocument()
	 */
	public boolean newDocument() {
		return true;
	}

}
