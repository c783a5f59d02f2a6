package com.sun.javadoc;

/**
 * Stand-in for the old javadoc doclet API (stubs/), gone from the JDK since version 13:
 * the root of a javadoc run.
 */
public interface RootDoc extends DocErrorReporter {

	/**
	 * The packages named on the command line.
	 */
	PackageDoc[] specifiedPackages();

	/**
	 * The classes of the source files named on the command line.
	 */
	ClassDoc[] specifiedClasses();

	/**
	 * Every included class, nested ones too.
	 */
	ClassDoc[] classes();
}
