/*
 * Runs the doclet's jobs end to end: each test starts Launch in a child JVM with the sample
 * sources, an argfile of doclet options and the sample packages file, then reads the XML written
 * into a temporary output folder. The helper launch builds that command, returns the child's
 * merged stdout and stderr, and waits for it to end. read decodes an output file as UTF-8, and
 * lines joins expected lines with the platform separator, which the written files are expected to
 * use. The last test calls hashArgs directly.
 */
package com.ibm.uti.helpnavigation.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.uti.helpnavigation.HelpNavigationGen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The doclet's jobs, run as a user runs them: Launch in a JVM of its own (the doclet keeps its
 * config in statics), on the sample source tree, into a temporary folder.
 */
public class LaunchTest {

	/**
	 * The path is relative to the working directory, so the tests must run from the project root;
	 * launch passes it as an absolute path because the child runs in the temporary folder.
	 */
	private static final File SAMPLE = new File("src/test/resources/sample");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Output folder of the next launch and the folder read looks in; namingAndSwitches swaps in a
	 * fresh one between its two runs.
	 */
	private File out;

	@Before
	public void setUp() throws Exception {
		out = tmp.newFolder("out");
	}

	/**
	 * Runs Launch with these doclet options in its argfile, written in the JVM's file encoding,
	 * and with -d out unless extra names another; returns what it printed.
	 */
	private String launch(String fileEncoding, String options, String... extra) throws Exception {
		File argfile = tmp.newFile();
		// The options are encoded with the same charset the child gets as file.encoding, so
		// non-ASCII text only arrives intact if the argfile is read with that default.
		Files.write(argfile.toPath(), options.getBytes(fileEncoding));
		// The fixed -d comes before extra, so a -d in extra follows it; errorsAUserMeets expects
		// that later -d to win, as hashArgs keeps the last value of a repeated key.
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-Dfile.encoding=" + fileEncoding,
				"-cp", System.getProperty("java.class.path"), Launch.class.getName(),
				"-doclet", HelpNavigationGen.class.getName(), "-docletpath", new File("target/classes").getAbsolutePath(),
				"-sourcepath", SAMPLE.getAbsolutePath(), "-argfile", argfile.getPath(),
				"-pkgfile", new File(SAMPLE, "packages").getAbsolutePath(), "-d", out.getPath()));
		cmd.addAll(Arrays.asList(extra));
		// The child works in the temporary folder, so trace.log lands there; stderr is merged so
		// the tool's error lines show up in the returned text.
		Process launch = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true).start();
		// All output is read before waitFor, so a full pipe cannot stall the child.
		String printed = new String(launch.getInputStream().readAllBytes());
		launch.waitFor();
		return printed;
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(out, name).toPath()), StandardCharsets.UTF_8);
	}

	private static String lines(String... lines) {
		return String.join(System.lineSeparator(), lines) + System.lineSeparator();
	}

	@Test
	public void informationCenterNavigation() throws Exception {
		// The title goes through a JVM whose default charset is not UTF-8, yet the file is UTF-8.
		launch("ISO-8859-1", "-doctitle \u00dcberblick");

		// Without -ehnav a single toc holds every package and class, @private Secret included,
		// with the doctitle as label.
		assertEquals(lines("<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
				"<toc label=\"\u00dcberblick\" topic=\"overview-summary.html\">",
				"<topic label=\"alpha\" href=\"alpha/package-summary.html\">",
				"   <topic label=\"Alpha\" href=\"alpha/Alpha.html\" />",
				"   <topic label=\"Alpha.Inner\" href=\"alpha/Alpha.Inner.html\" />",
				"</topic>",
				"<topic label=\"alpha.beta\" href=\"alpha/beta/package-summary.html\">",
				"   <topic label=\"Beta\" href=\"alpha/beta/Beta.html\" />",
				"</topic>",
				"<topic label=\"gamma\" href=\"gamma/package-summary.html\">",
				"   <topic label=\"Gamma\" href=\"gamma/Gamma.html\" />",
				"   <topic label=\"Secret\" href=\"gamma/Secret.html\" />",
				"</topic>",
				"</toc>"), read("tocaprjav.xml"));
		assertTrue(read("plugin_javadoc.xml").contains(lines("    <toc file=\"tocaprjav.xml\" primary=\"true\"/>", "",
				"    <toc file=\"alpha.toc.xml\"/>", "    <toc file=\"alpha.beta.toc.xml\"/>",
				"    <toc file=\"gamma.toc.xml\"/>")));
		// Run from the temporary folder, this is where a trace would be written.
		assertFalse("no trace without -trace", new File(tmp.getRoot(), "trace.log").exists());
	}

	@Test
	public void eclipseHelpNavigation() throws Exception {
		// The title is quoted in the argfile because it holds spaces; its markup must come out
		// escaped in the label.
		launch("UTF-8", "-ehnav -doctitle '<b>\"R&D\"</b> API'");

		// Only top-level packages are linked here; alpha.beta hangs off alpha's anchor instead.
		assertEquals(lines("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "<toc label=\"&lt;b&gt;&quot;R&amp;D&quot;&lt;/b&gt; API\">",
				"  <topic label=\"Overview\" href=\"overview-summary.html\"/>", "  <link toc=\"alpha.toc.xml\"/>",
				"  <link toc=\"gamma.toc.xml\"/>", "</toc>"), read("javadoc.xml"));
		assertEquals(lines("<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
				"<toc label=\"alpha Package\" link_to=\"../java.doc/toc.xml#java.packages\">",
				"  <topic label=\"alpha Package\" href=\"alpha/package-summary.html\">",
				"    <anchor id=\"alpha.packages\"/>",
				"    <topic label=\"Alpha\" href=\"alpha/Alpha.html\"/>",
				"    <topic label=\"Alpha.Inner\" href=\"alpha/Alpha.Inner.html\"/>",
				"  </topic>", "</toc>"), read("alpha.toc.xml"));
		assertTrue(read("alpha.beta.toc.xml").contains("link_to=\"alpha.toc.xml#alpha.packages\""));
		String gamma = read("gamma.toc.xml");
		assertTrue(gamma.contains("link_to=\"../java.doc/toc.xml#java.packages\""));
		assertTrue(gamma.contains("href=\"gamma/Gamma.html\""));
		assertFalse("@private class left out", gamma.contains("Secret"));
		assertTrue(read("plugin_javadoc.xml").contains("<toc file=\"javadoc.xml\" primary=\"true\"/>"));

		// alpha.beta left out: alpha.beta.kappa attaches to alpha, whose toc is written.
		File packages = tmp.newFile();
		Files.write(packages.toPath(), "alpha alpha.beta.kappa".getBytes());
		launch("UTF-8", "-ehnav", "-pkgfile", packages.getPath());
		assertTrue(read("alpha.beta.kappa.toc.xml").contains("link_to=\"alpha.toc.xml#alpha.packages\""));
	}

	@Test
	public void namingAndSwitches() throws Exception {
		// R&D holds no space, so it needs no quotes; -navbaseref is joined to each href with a
		// slash.
		launch("UTF-8", "-navfile nav.xml -pluginfile plug.xml -navbaseref http://host/docs -doctitle R&D");
		String nav = read("nav.xml");
		assertTrue(nav.contains("<toc label=\"R&amp;D\""));
		assertTrue(nav.contains("href=\"http://host/docs/alpha/beta/Beta.html\""));
		assertTrue(read("plug.xml").contains("<toc file=\"nav.xml\" primary=\"true\"/>"));
		// Without -ehnav no per-package toc files are written, only the two renamed ones.
		assertEquals(Arrays.asList("nav.xml", "plug.xml"), sorted(out.list()));

		// A fresh folder, so the file list below counts only the second run.
		out = tmp.newFolder("out2");
		// docs/ already ends in a slash, yet the href gets only one.
		launch("UTF-8", "-ehnav -nonavfile -nopluginfile -navbaseref docs/");
		assertTrue(read("gamma.toc.xml").contains("href=\"docs/gamma/Gamma.html\""));
		assertEquals(Arrays.asList("alpha.beta.toc.xml", "alpha.toc.xml", "gamma.toc.xml"), sorted(out.list()));
	}

	private static List<String> sorted(String[] names) {
		// Sorted in place, since File.list gives no fixed order.
		Arrays.sort(names);
		return Arrays.asList(names);
	}

	@Test
	public void errorsAUserMeets() throws Exception {
		String missing = new File(tmp.getRoot(), "missing.properties").getPath();
		assertTrue(launch("UTF-8", "-xref " + missing).contains("javadoc: error - XRef file " + missing + " not found."));
		assertTrue(launch("UTF-8", "-bogus").contains("javadoc: error - invalid flag: -bogus"));
		// Option names are matched case-sensitively.
		assertTrue(launch("UTF-8", "-NavFile x.xml").contains("javadoc: error - invalid flag: -NavFile"));
		// None of the failing runs wrote anything to the output folder.
		assertEquals(0, out.list().length);

		String nowhere = new File(tmp.getRoot(), "nowhere").getPath();
		// A -d folder that does not exist fails at the first file, the default navigation file.
		assertTrue(launch("UTF-8", "", "-d", nowhere).contains("javadoc: error - Unable to create navigation file tocaprjav.xml"));

		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// Runs in this JVM with stdout captured; finally restores it even if main throws.
			Launch.main(new String[] {"-argfile", "args"});
		} finally {
			System.setOut(stdout);
		}
		assertEquals("Launch failed", printed.toString().trim());
	}

	@Test
	public void traceAndDebug() throws Exception {
		String printed = launch("UTF-8", "-trace -debug");
		String trace = new String(Files.readAllBytes(new File(tmp.getRoot(), "trace.log").toPath()));
		assertTrue(trace.contains("com.ibm.uti.helpnavigation.doclet.nav.xml.XMLNavigationGenerator exit generateNav = true"));
		// -debug prints each option array the doclet got, with its index and slot.
		assertTrue(printed.contains("options[5][0] = -trace"));
		assertTrue(printed.contains("options[6][0] = -debug"));
		assertTrue(printed.contains("options[2][1] = " + out.getPath()));
	}

	@Test
	public void hashArgsJoinsWordsAndKeepsLastValue() {
		HashMap<String, String> expected = new HashMap<String, String>();
		expected.put("-d", "out dir");
		expected.put("-argfile", "b");
		// The words after -d are joined with a space, -empty has no value and is dropped, and the
		// second -argfile replaces the first.
		assertEquals(expected, Launch.hashArgs(new String[] {"-d", "out", "dir", "-empty", "-argfile", "a", "-argfile", "b"}));
		// Words before any flag are stored under the null key.
		assertEquals("a b", Launch.hashArgs(new String[] {"a", "b"}).get(null));
	}
}
