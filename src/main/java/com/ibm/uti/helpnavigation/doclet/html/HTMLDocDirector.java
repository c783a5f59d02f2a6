/*
 * Extends the inherited document build with navigation output: createDocument first runs the
 * superclass build, then createNavFile wraps the config in an XMLNavigationGenerator and calls
 * generateNav, with trace entry and exit around it when logging is on.
 */
package com.ibm.uti.helpnavigation.doclet.html;

import com.ibm.uti.helpnavigation.doclet.DocDirectorImpl;
import com.ibm.uti.helpnavigation.doclet.DocletConfig;
import com.ibm.uti.helpnavigation.doclet.nav.INavGenerator;
import com.ibm.uti.helpnavigation.doclet.nav.xml.XMLNavigationGenerator;

/**
 * Concrete Director class. After the document is created it also produces
 * the HelpNav XML file.
 */
public class HTMLDocDirector extends DocDirectorImpl {

	public HTMLDocDirector(HTMLDocletConfig config, HTMLDocBuilder builder) {
		super(config, builder);
	}

	@Override
	public void createDocument() {
		super.createDocument();
		createNavFile();
	}
	
	protected void createNavFile() {
		if (DocletConfig.trace.isLogging) {
			DocletConfig.trace.entry(8208L,
					this, "Start creating the nav file");
		}

		HTMLDocletConfig dc = (HTMLDocletConfig) config;
		INavGenerator ng = new XMLNavigationGenerator(dc);
		// The generator writes the files itself and reports its own write errors through
		// config.printError.
		ng.generateNav();
		if (DocletConfig.trace.isLogging) {
			DocletConfig.trace.exit(8208L,
					this, "Done creating the nav file");
		}
	}
}
