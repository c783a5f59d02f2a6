/*
 * Eagerly created singleton holding the one DocletConfig; it starts empty, and
 * HelpNavigationGen.config registers an HTMLDocletConfig when none is set.
 */
package com.ibm.uti.helpnavigation.doclet;

public class DocletConfigManager {

	private static DocletConfigManager instance = new DocletConfigManager();
	private DocletConfig docletConfig = null;

	private DocletConfigManager() {
	}

	public DocletConfig getDocletConfig() {
		return docletConfig;
	}

	public static final DocletConfigManager getInstance() {
		return instance;
	}

	public void setDocletConfig(DocletConfig docletConfig) {
		this.docletConfig = docletConfig;
	}
}
