/*
 * Holds the doclet's settings and the javadoc input, and supplies the builder and director used by
 * HelpNavigationGen. validOptions and optionLength read javadoc command-line options into the
 * public fields, setOptions stores the RootDoc and its sorted package and class lists, and
 * okToBuild then checks classes against those lists. The error-reporting methods forward to the
 * stored RootDoc, so they only work after setOptions. The default builder and director here do
 * nothing.
 */
package com.ibm.uti.helpnavigation.doclet;

import static com.ibm.uti.helpnavigation.HelpNavConstants.CLASSPATH_OPTION;
import static com.ibm.uti.helpnavigation.HelpNavConstants.DEBUG_OPTION;
import static com.ibm.uti.helpnavigation.HelpNavConstants.DIR_OPTION;
import static com.ibm.uti.helpnavigation.HelpNavConstants.DOCLETPATH_OPTION;
import static com.ibm.uti.helpnavigation.HelpNavConstants.DOCLET_OPTION;
import static com.ibm.uti.helpnavigation.HelpNavConstants.DOC_TITLE;
import static com.ibm.uti.helpnavigation.HelpNavConstants.ENCODING_OPTION;
import static com.ibm.uti.helpnavigation.HelpNavConstants.EXTDIRS_OPTION;
import static com.ibm.uti.helpnavigation.HelpNavConstants.LOCALE_OPTION;
import static com.ibm.uti.helpnavigation.HelpNavConstants.SOURCEPATH_OPTION;
import static com.ibm.uti.helpnavigation.HelpNavConstants.TRACE_OPTION;
import static com.ibm.uti.helpnavigation.HelpNavConstants.VERBOSE_OPTION;
import static com.ibm.uti.helpnavigation.HelpNavConstants.XREF_OPTION;

import com.ibm.logging.FileHandler;
import com.ibm.logging.IRecordType;
import com.ibm.logging.TraceLogger;
import com.ibm.uti.helpnavigation.doclet.debug.Debug;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.DocErrorReporter;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.SourcePosition;
import com.sun.javadoc.Tag;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public abstract class DocletConfig implements DocErrorReporter, IRecordType {

	/**
	 * The doclet class trace logger.
	 */
	public static final TraceLogger trace;

	static {
		// Static tracer that other classes reach as DocletConfig.trace; records go to trace.log
		// through a file handler, and the -trace option sets isLogging.
		trace = new TraceLogger("HelpNavigation doclet tracer");
		FileHandler hfile = new FileHandler("file handler", "file handler", "trace.log");
		trace.addHandler(hfile);
	}

	public ClassDoc[] allClasses = null;
	public String charset = null;
	public ClassDoc[] classes = null;

	public String classpath = null;

	public boolean debugOn = false;

	public String docencoding = null;

	public String docletClassName = null;

	/**
	 * Directory path where the doclet class or classes reside
	 */
	public String docletPath = null;

	/**
	 * Default title, kept unless a -doctitle option replaces it.
	 */
	public String docTitle = "Overview"; // supply the overview title

	public String encoding = null;

	public String extdirs = null;

	public Locale locale = null;

	public String outputDir = null;

	public PackageDoc[] packages = null;

	public RootDoc root = null;

	public String sourcepath = null;

	/**
	 * Set when a -doclet option names the doclet class.
	 */
	public boolean useDoclet = false;

	/**
	 * Set by the -verbose option.
	 */
	public boolean verbose = false;

	/**
	 * File of names, variables, significant words that exist in other
	 * documentation so that they may be hotlinked if found within javadoc
	 * comments.
	 */
	public String xrefPropFilename = null;

	/**
	 * Picks charset first, then docencoding, then "utf-8"; an empty string counts as unset. For
	 * example, charset "" with docencoding "ISO-8859-1" gives "ISO-8859-1".
	 */
	@SuppressWarnings("all")
	public String getCharset() {
		String encoding = null;

		if (charset != null && charset.length() > 0)
			encoding = charset;
		else if (docencoding != null && docencoding.length() > 0)
			encoding = docencoding;
		else
			encoding = "utf-8";
		return encoding;
	}

	/**
	 * Same fallback as getCharset with the first two swapped, so the two differ only when both
	 * fields are set: charset "UTF-16" with docencoding "ISO-8859-1" gives "UTF-16" there and
	 * "ISO-8859-1" here.
	 */
	public String getDocencoding() {
		String encoding = null;

		if (docencoding != null && docencoding.length() > 0)
			encoding = docencoding;
		else if (charset != null && charset.length() > 0)
			encoding = charset;
		else
			encoding = "utf-8";
		return encoding;
	}

	public boolean isUndocumented(Doc doc) {
		Tag[] notagged = doc.tags("private");
		if (notagged.length <= 0)
			return false;
		else
			return true;
	}

	/**
	 * @return the builder that creates the documents
	 */
	public DocBuilder newBuilder() {
		// The default builder reports success without producing anything.
		return new NullDocBuilder();
	}

	/**
	 * @param builder
	 * @return the director that drives the builder
	 */
	public DocDirector newDirector(DocBuilder builder) {
		// The given builder is ignored; the default director's createDocument does nothing.
		return new NullDocDirector();
	}

	public boolean okToBuild(ClassDoc cd) {
		if (isUndocumented(cd)) {
			Debug.msg("Not ok to build " + cd.qualifiedTypeName() + " - ineligible because @private.");
			return false;
		}
		// Matches by fully qualified name, so an equal ClassDoc obtained from a different lookup
		// still counts.
		for (int i = 0; i < classes.length; i++) {
			if (classes[i].qualifiedTypeName().equals(cd.qualifiedTypeName())) {
				Debug.msg("Ok to build " + cd.qualifiedTypeName() + " - eligible and found on command line.");
				return true;
			}
		}
		for (int i = 0; i < packages.length; i++) {
			PackageDoc pd = packages[i];
			// findClass looks up by simple name, and the identity check on the containing package
			// stops a same-named class from another package from matching.
			if (pd.findClass(cd.name()) != null && pd == cd.containingPackage()) {
				Debug.msg("Ok to build " + cd.qualifiedTypeName() + " - eligible and found in list of packages.");
				return true;
			}
		}
		Debug.msg("Not Ok to build " + cd.qualifiedTypeName());
		return false;
	}

	/**
	 * Returns how many command-line words the option uses, counting itself: 2 for options that
	 * take a value, 1 for flags, and 0 for any option not listed here. The comparison is
	 * case-sensitive, unlike in validOptions.
	 */
	public int optionLength(String option) {
		int len = 0;

		if (option.equals(XREF_OPTION)) {
			len = 2;
		} else if (option.equals(DEBUG_OPTION)) {
			len = 1;
		} else if (option.equals(DIR_OPTION)) {
			len = 2;
		} else if (option.equals(TRACE_OPTION)) {
			len = 1;
		} else if (option.equals(DOC_TITLE)) {
			len = 2;
		}
		return len;
	}

	/*
	 * (non-Javadoc)
	 * @see com.sun.javadoc.DocErrorReporter#printError(com.sun.javadoc.SourcePosition,
	 *      java.lang.String)
	 */
	public void printError(SourcePosition position, String msg) {
		// root is null until setOptions runs, so calling any of these reporting methods before
		// then throws NullPointerException.
		root.printError(position, msg);
	}

	/*
	 * (non-Javadoc)
	 * @see com.sun.javadoc.DocErrorReporter#printError(java.lang.String)
	 */
	public void printError(String msg) {
		root.printError(msg);
	}

	/*
	 * (non-Javadoc)
	 * @see com.sun.javadoc.DocErrorReporter#printNotice(com.sun.javadoc.SourcePosition,
	 *      java.lang.String)
	 */
	public void printNotice(SourcePosition position, String msg) {
		root.printNotice(position, msg);
	}

	/*
	 * (non-Javadoc)
	 * @see com.sun.javadoc.DocErrorReporter#printNotice(java.lang.String)
	 */
	public void printNotice(String msg) {
		root.printNotice(msg);
	}

	/*
	 * (non-Javadoc)
	 * @see com.sun.javadoc.DocErrorReporter#printWarning(com.sun.javadoc.SourcePosition,
	 *      java.lang.String)
	 */
	public void printWarning(SourcePosition position, String msg) {
		root.printWarning(position, msg);
	}

	/*
	 * (non-Javadoc)
	 * @see com.sun.javadoc.DocErrorReporter#printWarning(java.lang.String)
	 */
	public void printWarning(String msg) {
		root.printWarning(msg);
	}

	/**
	 * Sorts the arrays returned by root in place, so later lookups and the toString listing see
	 * them in the natural Doc order.
	 */
	public void setOptions(RootDoc root) {
		this.root = root;
		packages = root.specifiedPackages();
		classes = root.specifiedClasses();
		allClasses = root.classes();
		Arrays.sort(packages);
		Arrays.sort(classes);
		Arrays.sort(allClasses);
	}

	/**
	 * Lists only the settings that are set, one per line; the verbose entry gets no newline, so
	 * the next entry follows it on the same line.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();

		if (useDoclet) {
			// The doclet path and class name are joined with a backslash.
			result.append("doclet ").append(docletPath).append('\\').append(docletClassName).append('\n');
		}
		if (sourcepath != null) {
			result.append("sourcepath ").append(sourcepath).append('\n');
		}
		if (classpath != null) {
			result.append("classpath ").append(classpath).append('\n');
		}
		if (extdirs != null) {
			result.append("extdirs ").append(extdirs).append('\n');
		}
		if (verbose) {
			result.append("verbose");
		}
		if (locale != null) {
			result.append("locale country = ").append(locale.getDisplayCountry()).append(
					"(").append(locale.getCountry()).append(")\n");
			result.append("       language = ").append(locale.getDisplayLanguage()).append(
					"(").append(locale.getLanguage()).append(")\n");
			result.append("       variant = ").append(locale.getDisplayVariant()).append(
					"(").append(locale.getVariant()).append(")\n");
		}
		if (encoding != null) {
			result.append("encoding ").append(encoding).append('\n');
		}
		if (packages != null) {
			result.append("Package list: ");
			for (int i = 0; i < packages.length; i++) {
				result.append("              ").append(packages[i].name()).append('\n');
			}
			result.append('\n');
		}
		if (classes != null) {
			result.append("Class list: ");
			for (int i = 0; i < classes.length; i++) {
				result.append("            ").append(classes[i].name()).append('\n');
			}
			result.append('\n');
		}
		return result.toString();

	}

	/**
	 * Each options entry is the option name followed by its values, as sized by optionLength, so
	 * ops[1] is the first value. Names are lowercased before matching; options not listed here are
	 * ignored and the result stays true.
	 */
	public boolean validOptions(String options[][], DocErrorReporter reporter) {
		boolean result = true;

		for (int oi = 0; oi < options.length; oi++) {
			String[] ops = options[oi];
			String opt = ops[0].toLowerCase();
			if (opt.equals(DOCLET_OPTION)) {
				useDoclet = true;
				docletClassName = ops[1];
			} else if (opt.equals(DOCLETPATH_OPTION)) {
				docletPath = ops[1];
			} else if (opt.equals(SOURCEPATH_OPTION)) {
				sourcepath = ops[1];
			} else if (opt.equals(CLASSPATH_OPTION)) {
				classpath = ops[1];
			} else if (opt.equals(EXTDIRS_OPTION)) {
				extdirs = ops[1];
			} else if (opt.equals(VERBOSE_OPTION)) {
				verbose = true;
			} else if (opt.equals(LOCALE_OPTION)) {
				StringBuffer lang = new StringBuffer();
				StringBuffer country = new StringBuffer();
				StringBuffer variant = new StringBuffer();
				// Parsed by fixed positions: "en_US" gives language "en" and country "US", and
				// substring(6) throws, leaving the variant empty; "fr" leaves both country and
				// variant empty.
				String locale_code = ops[1];
				// locale code has the form ll_CC_variant; missing parts stay empty
				try {
					lang.append(locale_code.substring(0, 2));
					country.append(locale_code.substring(3, 5));
					variant.append(locale_code.substring(6));
				} catch (IndexOutOfBoundsException ioobe) {
				}
				locale = new Locale(lang.toString(), country.toString(), variant.toString());
			} else if (opt.equals(ENCODING_OPTION)) {
				encoding = ops[1];
			} else if (opt.equals(XREF_OPTION)) {
				xrefPropFilename = ops[1];
				File f = new File(xrefPropFilename);
				// A missing xref file ends validation at once with false, so any options after it
				// are not read.
				if (!f.exists()) {
					result = false;
					reporter.printError("XRef file " + xrefPropFilename + " not found.");
					return result;
				}
			} else if (opt.equals(DEBUG_OPTION)) {
				debugOn = true;
				Debug.on(); // turn on debug code
			} else if (opt.equals(DIR_OPTION)) {
				outputDir = ops[1];
			} else if (opt.equals(TRACE_OPTION)) {
				// Enables the static tracer for the whole run.
				trace.isLogging = true;
			} else if (opt.equals(DOC_TITLE)) {
				docTitle = ops[1];
			}
		}
		return result;
	}

}
