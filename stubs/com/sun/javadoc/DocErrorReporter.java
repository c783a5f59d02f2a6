package com.sun.javadoc;

/**
 * Stand-in for the old javadoc doclet API (stubs/), gone from the JDK since version 13:
 * where errors, warnings and notices are reported.
 */
public interface DocErrorReporter {

	void printError(String msg);

	void printError(SourcePosition pos, String msg);

	void printWarning(String msg);

	void printWarning(SourcePosition pos, String msg);

	void printNotice(String msg);

	void printNotice(SourcePosition pos, String msg);
}
