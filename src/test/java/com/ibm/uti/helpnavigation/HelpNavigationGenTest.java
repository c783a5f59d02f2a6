package com.ibm.uti.helpnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.uti.helpnavigation.doclet.DocBuilder;
import com.ibm.uti.helpnavigation.doclet.DocDirector;
import com.ibm.uti.helpnavigation.doclet.DocletConfig;
import com.ibm.uti.helpnavigation.doclet.DocletConfigManager;
import com.sun.javadoc.ClassDoc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/**
 * A caller that builds on the doclet: its own DocletConfig, set on the manager before the first
 * hook, is the one a real javadoc run goes through. The only test that runs the doclet in the test
 * JVM, since the doclet keeps that config for the life of the JVM.
 */
public class HelpNavigationGenTest {

	@Test
	public void configSetBeforeTheFirstHookWins() {
		final List<String> built = new ArrayList<String>();
		DocletConfig config = new DocletConfig() {
			@Override
			public DocDirector newDirector(DocBuilder builder) {
				return () -> {
					for (ClassDoc cd : allClasses) {
						if (okToBuild(cd)) {
							built.add(cd.qualifiedTypeName());
						}
					}
				};
			}
		};
		// This is set before javadoc runs because the doclet takes its config from the manager at
		// its first hook and keeps it for the life of the JVM. A config set later would not reach
		// this run.
		DocletConfigManager.getInstance().setDocletConfig(config);

		String sample = "src/test/resources/sample";
		// alpha is named as a package and gamma's classes as files, so the doclet gets both
		// specified packages and specified classes. alpha.beta is named by neither, so it is left
		// out.
		int result = com.sun.tools.javadoc.Main.execute("javadoc", new String[] {"-doclet",
				HelpNavigationGen.class.getName(), "-docletpath", new File("target/classes").getAbsolutePath(),
				"-sourcepath", sample, "-locale", "de_CH", "-encoding", "UTF-8", "alpha",
				sample + "/gamma/Gamma.java", sample + "/gamma/Secret.java"});

		assertEquals(0, result);
		// Alpha.Inner through its package, Gamma through its file; Secret is tagged @private.
		assertEquals(Arrays.asList("alpha.Alpha", "alpha.Alpha.Inner", "gamma.Gamma"), built);
		// -locale de_CH is split at the underscore into language and country.
		assertEquals(new Locale("de", "CH"), config.locale);
		// The class list holds Secret, although the doclet does not build it.
		assertTrue(config.toString().contains("encoding UTF-8\nPackage list:               alpha\n\n"
				+ "Class list:             Gamma\n            Secret\n"));
	}
}
