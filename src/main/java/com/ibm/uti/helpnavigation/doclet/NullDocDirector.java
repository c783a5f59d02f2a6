package com.ibm.uti.helpnavigation.doclet;

/**
 * A Null document director assumes there is only a Document "Builder" that will
 * provide a Document with no modifications neccessary.
 * <p>
 * Since their aren't any modifications needed a "Director" is not needed.
 */
public final class NullDocDirector implements DocDirector {

	/*
	 * @see com.ibm.uti.helpnavigation.doclet.DocDirector#createDocument()
	 */
	public void createDocument() {
	}
}
