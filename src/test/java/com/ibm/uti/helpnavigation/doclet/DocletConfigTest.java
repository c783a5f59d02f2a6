/*
 * Checks three option rules of HTMLDocletConfig directly, without a javadoc run: charset and
 * docencoding falling back on each other, a -locale code split into its parts, and validOptions
 * failing on a missing -xref file without applying the other options.
 */
package com.ibm.uti.helpnavigation.doclet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ibm.uti.helpnavigation.doclet.html.HTMLDocletConfig;
import com.sun.javadoc.DocErrorReporter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/**
 * The option rules the doclet's jobs rest on.
 */
public class DocletConfigTest {

	@Test
	public void charsetAndDocencodingTakeEachOtherAsFallback() {
		HTMLDocletConfig config = new HTMLDocletConfig();
		assertEquals("utf-8", config.getCharset());
		assertEquals("utf-8", config.getDocencoding());
		// An empty charset counts as unset, as a null docencoding does below, so each getter then
		// returns the other field's value.
		config.charset = "";
		config.docencoding = "ISO-8859-1";
		assertEquals("ISO-8859-1", config.getCharset());
		config.charset = "US-ASCII";
		assertEquals("US-ASCII", config.getCharset());
		assertEquals("ISO-8859-1", config.getDocencoding());
		config.docencoding = null;
		assertEquals("US-ASCII", config.getDocencoding());
	}

	@Test
	public void localeSplitsAtFixedPositions() {
		assertEquals(new Locale("en", "US", "WIN"), localeOf("en_US_WIN"));
		// A bare language code leaves country and variant empty instead of failing.
		assertEquals(new Locale("en", "", ""), localeOf("en"));
	}

	private static Locale localeOf(String code) {
		HTMLDocletConfig config = new HTMLDocletConfig();
		config.validOptions(new String[][] {{"-locale", code}}, null);
		return config.locale;
	}

	@Test
	public void missingXrefStopsTheOptionsAfterIt() {
		final List<String> errors = new ArrayList<String>();
		// The proxy turns each reporter call into its method name and first argument, so the
		// assert can tell which print method ran and with what message.
		DocErrorReporter reporter = (DocErrorReporter) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {DocErrorReporter.class}, (proxy, method, args) -> errors.add(method.getName() + " " + args[0]));
		HTMLDocletConfig config = new HTMLDocletConfig();

		// Neither the -ehnav before the missing file nor the -doctitle after it takes effect, as
		// the last two asserts show.
		assertFalse(config.validOptions(new String[][] {{"-ehnav"}, {"-xref", "no/such.properties"}, {"-doctitle", "T"}},
				reporter));
		assertEquals("[printError XRef file no/such.properties not found.]", errors.toString());
		assertEquals("Overview", config.docTitle);
		assertFalse(config.eclipseHelpNav);
	}
}
