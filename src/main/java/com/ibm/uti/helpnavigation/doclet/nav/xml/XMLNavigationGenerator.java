package com.ibm.uti.helpnavigation.doclet.nav.xml;

import com.ibm.uti.helpnavigation.HelpNavConstants;
import com.ibm.uti.helpnavigation.doclet.DocletConfig;
import com.ibm.uti.helpnavigation.doclet.html.HTMLDocletConfig;
import com.ibm.uti.helpnavigation.doclet.nav.INavGenerator;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.PackageDoc;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class XMLNavigationGenerator implements INavGenerator {
	protected HTMLDocletConfig config = null;
	protected String baseRef = "";

	public XMLNavigationGenerator(HTMLDocletConfig config) {
		this.config = config;
		// Computed once at construction; later changes to navBaseRef do not affect this generator.
		baseRef = calcBaseRef(config);
	}

	/**
	 * Returns the base reference path for the HTML files. If the baseRef option
	 * has been passed, it makes sure that it ends with '/' before returning it.
	 * 
	 * @param cfg
	 *            the doclet configuration info.
	 * @return the base reference path.
	 */
	protected String calcBaseRef(HTMLDocletConfig cfg) {
		StringBuilder sb = new StringBuilder();

		// An empty navBaseRef yields an empty prefix, so hrefs stay relative to the output
		// directory. For example "docs" becomes "docs/", while "docs/" is left as is.
		if (!cfg.navBaseRef.equals("")) {
			sb.append(cfg.navBaseRef);
			if (!cfg.navBaseRef.endsWith("/")) {
				sb.append("/");
			}
		}
		return sb.toString();
	}

	/**
	 * Returns text, such as a document title given with HTML markup, escaped for an XML attribute
	 * in double quotes.
	 */
	protected static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Appends a topic entry for a documented class to a package nav file.
	 * 
	 * @param sb
	 * @param cd
	 */
	protected void createClassNav(StringBuilder sb, ClassDoc cd) {
		// Undocumented classes get no topic entry.
		if (config.isUndocumented(cd)) {
			return;
		}
		// Labels and hrefs are appended unescaped. For example class Foo in a.b with baseRef "x/"
		// gives href "x/a/b/Foo.html".
		sb.append("    <topic label=\"").append(cd.name()).append("\" href=\"").append(
				baseRef).append(cd.containingPackage().name().replace('.', '/')).append(
				"/").append(cd.typeName()).append(HelpNavConstants.HTML_EXT).append("\"/>").append(
				HelpNavConstants.LINE_SEPARATOR);
	}

	/**
	 * For Eclipse format: This writes the main nav file, which links the
	 * package-specific nav file of each top-level package tree.
	 * 
	 * @param pkgs
	 */
	protected boolean createDistNav(PackageDoc[] pkgs) {
		// With -nonavfile the main nav file is skipped but still counts as success. The package
		// toc files are still written by createPkgs.
		if (!config.generateNav) {
			return true;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append(HelpNavConstants.LINE_SEPARATOR);

		sb.append("<toc label=\"").append(escape(config.docTitle)).append("\">").append(
				HelpNavConstants.LINE_SEPARATOR);
		sb.append("  <topic label=\"Overview\" href=\"").append(baseRef).append(
				"overview-summary")
				.append(HelpNavConstants.HTML_EXT).append("\"/>").append(HelpNavConstants.LINE_SEPARATOR);

		String pkgtop = null;
		for (int i = 0; i < pkgs.length; i++) {
			PackageDoc pd = pkgs[i];
			String pkgname = pd.name();
			// One link is written per top-level package tree. This relies on pkgs being ordered so
			// that subpackages follow their root. For example a, a.b, c links a and c. The
			// trailing "." in pkgtop keeps "ab" from counting as under "a".
			if (pkgtop == null || !pkgname.startsWith(pkgtop)) {
				sb.append("  <link toc=\"").append(pkgname).append(".toc").append(
						HelpNavConstants.XML_EXT).append("\"/>").append(HelpNavConstants.LINE_SEPARATOR);
				pkgtop = pkgname + ".";
			}
		}
		sb.append("</toc>").append(HelpNavConstants.LINE_SEPARATOR);
		return writeNav(config.getNavFile(), sb.toString());
	}

	/**
	 * For Eclipse format: This creates a package-specific nav file. A top
	 * level package links to the java.doc toc, any other package links to the
	 * anchor of its parent package. The nav file lists the package summary and
	 * its classes nested underneath.
	 * 
	 * @param pd
	 * @param pkgname
	 * @param pkgfilename
	 * @param istop
	 */
	protected boolean createPkgNav(PackageDoc pd, String pkgname, String pkgfilename, boolean istop) {
		// A tree root has no parent. Otherwise a parent left out of the run has no toc file, so the
		// nearest documented ancestor is used.
		String pkgparent = "";
		if (!istop) {
			for (int i = 0; i < config.packages.length; i++) {
				String name = config.packages[i].name();
				if (pkgname.startsWith(name + ".") && name.length() > pkgparent.length()) {
					pkgparent = name;
				}
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append(HelpNavConstants.LINE_SEPARATOR);
		sb.append("<toc");
		sb.append(" label=\"");
		sb.append(pkgname);
		sb.append(" Package");
		sb.append("\"");
		sb.append(" link_to=\"");
		// A tree root attaches to the java.doc toc at anchor "java.packages". Other packages
		// attach to their nearest documented ancestor's anchor "<parent>.packages", which that
		// parent's own file declares below.
		if (istop) {
			sb.append("../"); // If it's top level some extra work
			sb.append(HelpNavConstants.TOP_LINK_FILE);
			sb.append(HelpNavConstants.XML_EXT);
		} else {
			sb.append(pkgparent);
			sb.append(".toc");
			sb.append(HelpNavConstants.XML_EXT);
		}
		sb.append("#"); // This is always #[parent].packages
		if (istop) {
			sb.append(HelpNavConstants.TOP_LINK_ID);
		} else {
			sb.append(pkgparent);
		}
		sb.append(HelpNavConstants.PACKAGE_ANCHOR);
		sb.append("\"");
		sb.append(">");
		sb.append(HelpNavConstants.LINE_SEPARATOR);
		sb.append("  <topic label=\"");
		sb.append(pkgname);
		sb.append(" Package");
		sb.append("\"");
		sb.append(" href=\"");
		sb.append(baseRef).append(pkgname.replace('.', '/')).append(
				"/").append("package-summary").append(HelpNavConstants.HTML_EXT);
		sb.append("\">");
		sb.append(HelpNavConstants.LINE_SEPARATOR);
		sb.append("    <anchor id=\"");
		sb.append(pkgname);
		sb.append(HelpNavConstants.PACKAGE_ANCHOR);
		sb.append("\"/>");
		sb.append(HelpNavConstants.LINE_SEPARATOR);
		ClassDoc[] clazzes = pd.allClasses();
		// Arrays.sort uses the natural ordering of ClassDoc, which is Comparable in the javadoc
		// API, so the topic order is stable.
		Arrays.sort(clazzes);
		for (int c = 0; c < clazzes.length; c++) {
			createClassNav(sb, clazzes[c]);
		}
		// End the topic....
		sb.append("  </topic>");
		sb.append(HelpNavConstants.LINE_SEPARATOR);
		sb.append("</toc>");
		sb.append(HelpNavConstants.LINE_SEPARATOR);
		return writeNav(pkgfilename, sb.toString());

	}

	/**
	 * For Eclipse format: This calls createPkgNav for each package, working
	 * out which packages start a new package tree. It stops at the first
	 * failure.
	 * 
	 * @param pkgs
	 */
	protected boolean createPkgs(PackageDoc[] pkgs) {
		String pkgtop = null;
		boolean result = true;
		// Stops at the first package whose file fails to write; later packages are then not
		// written.
		for (int i = 0; result && i < pkgs.length; i++) {
			PackageDoc pd = pkgs[i];
			String pkgname = pd.name();
			String pkgfilename = pkgname + ".toc" + HelpNavConstants.XML_EXT;
			// Same tree detection as createDistNav, so istop here matches the links written there.
			boolean istop = pkgtop == null || !pkgname.startsWith(pkgtop);
			if (istop) {
				pkgtop = pkgname + ".";
			}
			result = createPkgNav(pd, pkgname, pkgfilename, istop);
		}

		return result;
	}

	/**
	 * Creates the plugin file, with the nav file as primary toc and a toc
	 * per package.
	 * 
	 * @param pkgs
	 */
	protected boolean createPlugin(PackageDoc[] pkgs) {
		// -nopluginfile skips the plugin file but still reports success.
		if (!config.generatePlugin) {
			return true;
		}

		final String CONFIG_PLUGIN = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ HelpNavConstants.LINE_SEPARATOR
				+ HelpNavConstants.LINE_SEPARATOR
				+ "<!-- =============================================== -->"
				+ HelpNavConstants.LINE_SEPARATOR
				+ "<!-- YOU CAN                                         -->"
				+ HelpNavConstants.LINE_SEPARATOR
				+ "<!--  *  EDIT THIS FILE TO CREATE YOUR INITIAL       -->"
				+ HelpNavConstants.LINE_SEPARATOR
				+ "<!--      plugin.xml FILE OR                         -->"
				+ HelpNavConstants.LINE_SEPARATOR
				+ "<!--  *  COPY THE toc ELEMENTS INTO YOUR EXISTING    -->"
				+ HelpNavConstants.LINE_SEPARATOR
				+ "<!--      plugin.xml FILE                            -->"
				+ HelpNavConstants.LINE_SEPARATOR
				+ "<!-- =============================================== -->"
				+ HelpNavConstants.LINE_SEPARATOR + HelpNavConstants.LINE_SEPARATOR;

		StringBuilder sb = new StringBuilder(2000);

		sb.append(CONFIG_PLUGIN); // Configuration message
		sb.append("<plugin").append(HelpNavConstants.LINE_SEPARATOR);
		sb.append("    name = \"%pluginName\"").append(HelpNavConstants.LINE_SEPARATOR).append(
				"    id = \"ENTER YOUR PLUGIN ID HERE\"").append(
						HelpNavConstants.LINE_SEPARATOR).append(
								"    version = \"1.0\"").append(HelpNavConstants.LINE_SEPARATOR).append(
										"    provider-name = \"IBM\"").append(">").append(
												HelpNavConstants.LINE_SEPARATOR).append(HelpNavConstants.LINE_SEPARATOR);
		sb.append("  <extension point=\"org.eclipse.help.toc\">").append(
				HelpNavConstants.LINE_SEPARATOR).append(HelpNavConstants.LINE_SEPARATOR);
		// The nav file is the primary toc. Every package toc is then listed, including nested
		// ones, which attach by link_to anchors.
		sb.append("    <toc").append(" file=\"").append(config.getNavFile()).append("\"").append(
				" primary=\"true\"").append("/>").append(HelpNavConstants.LINE_SEPARATOR).append(
						HelpNavConstants.LINE_SEPARATOR);

		for (int i = 0; i < pkgs.length; i++) {
			PackageDoc pd = pkgs[i];

			sb.append("    <toc").append(" file=\"").append(pd.name()).append(".toc").append(
					HelpNavConstants.XML_EXT).append("\"").append("/>").append(HelpNavConstants.LINE_SEPARATOR);
		}

		sb.append(HelpNavConstants.LINE_SEPARATOR).append("  </extension>").append(
				HelpNavConstants.LINE_SEPARATOR);
		sb.append(HelpNavConstants.LINE_SEPARATOR).append("</plugin>").append(
				HelpNavConstants.LINE_SEPARATOR);

		return writeNav(config.pluginFile, sb.toString());
	}

	@Override
	public boolean generateNav() {
		if (DocletConfig.trace.isLogging) {
			DocletConfig.trace.entry(16400L,
				this, "generateNav");
		}
		
		PackageDoc[] pkgs = config.packages;
		boolean result = false;
		// Each step runs only if the previous one succeeded, because of &&. The plugin file is
		// produced in both formats.
		if (config.eclipseHelpNav) {
			result = createPkgs(pkgs);
			result = result && createDistNav(pkgs);
			result = result && createPlugin(pkgs);
		} else {
			result = createICNav(pkgs);
			result = result && createPlugin(pkgs);
		}

		if (DocletConfig.trace.isLogging) {
			DocletConfig.trace.exit(16400L,
					this, "generateNav", result);
		}
		return result;
	}



	/**
	 * Writes a single nested nav file: one topic per package, with its sorted classes beneath it.
	 * Unlike the Eclipse path, this ignores generateNav and does not skip undocumented classes.
	 */
	protected boolean createICNav(PackageDoc[] pkgs) {
		StringBuilder sb = new StringBuilder(2000);

		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append(
				HelpNavConstants.LINE_SEPARATOR);
		sb.append("<toc label=\"").append(escape(config.docTitle)).append("\" topic=\"overview-summary.html\">")
				.append(HelpNavConstants.LINE_SEPARATOR);

		for (int i = 0; i < pkgs.length; i++) {
			PackageDoc pd = pkgs[i];
			
			String pkgname = pd.name();
			String dirname = pkgname.replace('.', '/');
			sb.append("<topic label=\"").append(pkgname)
					.append("\" href=\"").append(baseRef)
					.append(dirname).append("/package-summary.html\">").append(
							HelpNavConstants.LINE_SEPARATOR);

			ClassDoc[] classes = pd.allClasses();
			Arrays.sort(classes);
			for (int c = 0; c < classes.length; ++c) {
				ClassDoc doc = classes[c];
				String docname = doc.name();
				// Built as in createClassNav, so a nested class keeps its dot: a.B.C becomes
				// a/B.C.html.
				String qualname = doc.containingPackage().name().replace('.', '/') + "/" + doc.typeName();
				sb.append("   <topic label=\"").append(docname).append(
						"\" href=\"").append(baseRef).append(qualname).
						append(".html\" />").append(HelpNavConstants.LINE_SEPARATOR);
			}

			sb.append("</topic>").append(HelpNavConstants.LINE_SEPARATOR);
		}

		sb.append("</toc>").append(HelpNavConstants.LINE_SEPARATOR);

		return writeNav(config.getNavFile(), sb.toString());
	}

	/**
	 * Writes contents to outputDir/filename in UTF-8, as the XML header declares. Returns true only
	 * if the write and the close both succeed.
	 */
	public boolean writeNav(String filename, String contents) {
		if (DocletConfig.trace.isLogging) {
			DocletConfig.trace.entry(16400L,
			this, "writeNav");
		}

		boolean result = false;
		OutputStream out = null;
		
		try {
			out = new FileOutputStream(config.outputDir
					+ File.separator + filename);
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
			bw.write(contents);
			bw.close();

			result = true;		
		} catch (FileNotFoundException fnf) {
			// We couldn't create the nav file - report it through the doclet
			config.printError("Unable to create navigation file " + filename + ": " + fnf.getMessage());
		} catch (IOException ioe) {
			if (DocletConfig.trace.isLogging) {
				DocletConfig.trace.exception(16404L,
						this, "Exception while writing to nav file " + filename, ioe);
			}
			config.printError("Unable to write navigation file " + filename + ": " + ioe.getMessage());
		} finally {
			// After bw.close() this second close is a no-op; after an error it releases the file.
			// Any error from it is ignored.
			if (out != null) {
				try {
					out.close();
				} catch (IOException ioe) {
				}
			}
		}
		
		if (DocletConfig.trace.isLogging) {
			DocletConfig.trace.exit(16400L,
			this, "writeNav", result);
		}
		
		return result;
	}

}
