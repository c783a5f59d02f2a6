package com.ibm.uti.helpnavigation.doclet.html;

import static com.ibm.uti.helpnavigation.HelpNavConstants.DEFAULT_EHNAV_FILE;
import static com.ibm.uti.helpnavigation.HelpNavConstants.DEFAULT_ICNAV_FILE;
import static com.ibm.uti.helpnavigation.HelpNavConstants.EHNAV_OPTION;
import static com.ibm.uti.helpnavigation.HelpNavConstants.NAV_BASE_REF;
import static com.ibm.uti.helpnavigation.HelpNavConstants.NAV_FILE_OPTION;
import static com.ibm.uti.helpnavigation.HelpNavConstants.NO_NAV_FILE_OPTION;
import static com.ibm.uti.helpnavigation.HelpNavConstants.NO_PLUGIN_FILE_OPTION;
import static com.ibm.uti.helpnavigation.HelpNavConstants.PLUGIN_FILE_OPTION;

import com.ibm.uti.helpnavigation.doclet.DocBuilder;
import com.ibm.uti.helpnavigation.doclet.DocDirector;
import com.ibm.uti.helpnavigation.doclet.DocletConfig;
import com.ibm.uti.helpnavigation.doclet.debug.Debug;
import com.sun.javadoc.DocErrorReporter;

public class HTMLDocletConfig extends DocletConfig {
	public boolean eclipseHelpNav = false; // A flag to use plugin.xml and xml
											// TOC
	public boolean generateNav = true; // A flag to generate TOC
	public boolean generatePlugin = true; // A flag to generate plugin.xml
	public String navBaseRef = ""; // The base reference address for NavFile
	public String navFile = null; // The string stores the nav file file name

	public String pluginFile = "plugin_javadoc.xml"; // This string stores the generated
	// plugin file name

	public String getNavFile() {
		// Resolved lazily so that -ehnav, set later in validOptions, still picks the default name:
		// javadoc.xml with -ehnav, tocaprjav.xml without.
		if (navFile == null) {
			if (eclipseHelpNav) {
				navFile = DEFAULT_EHNAV_FILE;
			} else {
				navFile = DEFAULT_ICNAV_FILE;
			}
		}

		return navFile;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DocBuilder newBuilder() {
		return new HTMLDocBuilder(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DocDirector newDirector(DocBuilder builder) {
		// Any builder other than HTMLDocBuilder falls back to the parent's director, so no nav
		// file is produced for it.
		if (builder instanceof HTMLDocBuilder) {
			return new HTMLDocDirector(this, (HTMLDocBuilder) builder);
		} else {
			return super.newDirector(builder);
		}
	}

	@Override
	public int optionLength(String option) {
		// Options the parent knows take precedence; only unknown ones (length 0) are checked here.
		// Length counts the option plus its arguments, so 2 means one value follows.
		int len = super.optionLength(option);

		// Matching here is case-sensitive, while validOptions lowercases; a mixed-case option is
		// rejected here before validOptions sees it.
		if (len == 0) {
			if (option.equals(EHNAV_OPTION)) {
				len = 1;
			} else if (option.equals(NO_NAV_FILE_OPTION)) {
				len = 1;
			} else if (option.equals(NAV_FILE_OPTION)) {
				len = 2;
			} else if (option.equals(PLUGIN_FILE_OPTION)) {
				len = 2;
			} else if (option.equals(NO_PLUGIN_FILE_OPTION)) {
				len = 1;
			} else if (option.equals(NAV_BASE_REF)) {
				len = 2;
			}
		}

		return len;
	}

	/**
	 * Return a string representation of this object. It is not intended to be a
	 * full representation. It is just for debugging.
	 */
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();

		result.append(super.toString());

		if (outputDir != null) {
			result.append("output directory = ").append(outputDir).append('\n');
		}

		return result.toString();
	}

	/**
	 * Validate the options.
	 * 
	 * @param options
	 *            an array of option arrays.
	 * @param reporter
	 *            DocErrorReporter instance.
	 * @return true if valid
	 */
	@Override
	public boolean validOptions(String[][] options, DocErrorReporter reporter) {
		boolean result = super.validOptions(options, reporter);

		// Options are applied only if the parent accepted them; the debug dump below runs either
		// way.
		if (result) {

			for (int i = 0; i < options.length; i++) {
				String[] ops = options[i];

				String opt = ops[0].toLowerCase();

				if (opt.equals(NAV_FILE_OPTION)) {
					// ops[1] exists because optionLength declared two entries for this option.
					navFile = ops[1];
				} else if (opt.equals(NO_NAV_FILE_OPTION)) {
					generateNav = false;
				} else if (opt.equals(EHNAV_OPTION)) {
					eclipseHelpNav = true;
				} else if (opt.equals(PLUGIN_FILE_OPTION)) {
					pluginFile = ops[1];
				} else if (opt.equals(NO_PLUGIN_FILE_OPTION)) {
					generatePlugin = false;
				} else if (opt.equals(NAV_BASE_REF)) {
					navBaseRef = ops[1];
				}

			}
		}

		if (debugOn) {
			for (int i = 0; i < options.length; i++) {
				String[] op = options[i];
				for (int j = 0; j < op.length; j++) {
					Debug.msg("options[" + i + "][" + j + "] = " + op[j]);
				}
			}
		}

		return result;
	}
}
