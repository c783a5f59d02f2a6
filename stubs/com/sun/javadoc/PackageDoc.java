package com.sun.javadoc;

/**
 * Stand-in for the old javadoc doclet API (stubs/), gone from the JDK since version 13:
 * a documented package.
 */
public interface PackageDoc extends Doc {

	/**
	 * The included classes of this package, nested ones too.
	 */
	ClassDoc[] allClasses();

	/**
	 * The included class of this package with this name, or null.
	 */
	ClassDoc findClass(String className);
}
