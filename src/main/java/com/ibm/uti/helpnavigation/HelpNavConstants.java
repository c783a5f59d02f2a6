/*
 * Shared string constants for the help-navigation doclet: javadoc command-line option names, some
 * of which DocletConfig compares against incoming options, plus default navigation file names,
 * file extensions and link-target pieces. Every value is a compile-time literal except the line
 * separator.
 */
package com.ibm.uti.helpnavigation;

public class HelpNavConstants {

	public static final String CLASSPATH_OPTION = "-classpath";
	public static final String DEBUG_OPTION = "-debug";
	public static final String DEFAULT_EHNAV_FILE = "javadoc.xml";
	public static final String DEFAULT_ICNAV_FILE = "tocaprjav.xml";
	public static final String DIR_OPTION = "-d";
	public static final String DOC_TITLE = "-doctitle";
	public static final String DOCLET_OPTION = "-doclet";
	public static final String DOCLETPATH_OPTION = "-docletpath";
	public static final String EHNAV_OPTION = "-ehnav";
	public static final String ENCODING_OPTION = "-encoding";
	public static final String EXTDIRS_OPTION = "-extdirs";
	public static final String HTML_EXT = ".html";
	public static final String LOCALE_OPTION = "-locale";
	public static final String NAV_BASE_REF = "-navbaseref";
	public static final String NAV_FILE_OPTION = "-navfile";
	public static final String NO_NAV_FILE_OPTION = "-nonavfile";
	public static final String NO_PLUGIN_FILE_OPTION = "-nopluginfile";
	public static final String PLUGIN_FILE_OPTION = "-pluginfile";
	public static final String SOURCEPATH_OPTION = "-sourcepath";
	public static final String TRACE_OPTION = "-trace";
	public static final String VERBOSE_OPTION = "-verbose";
	public static final String XREF_OPTION = "-xref";
	/**
	 * Unlike the other constants, this one is read from the running JVM when the class
	 * initializes, so it follows the platform's line ending, for example "\n" on Unix or "\r\n" on
	 * Windows.
	 */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	public static final String PACKAGE_ANCHOR = ".packages";
	public static final String TOP_LINK_FILE = "java.doc/toc";
	public static final String TOP_LINK_ID = "java";
	public static final String XML_EXT = ".xml";
}
