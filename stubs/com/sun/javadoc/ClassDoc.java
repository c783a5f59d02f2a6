package com.sun.javadoc;

/**
 * Stand-in for the old javadoc doclet API (stubs/), gone from the JDK since version 13:
 * a documented class or interface.
 */
public interface ClassDoc extends Doc {

	/**
	 * The name with its package and outer classes, such as "a.b.Outer.Inner".
	 */
	String qualifiedTypeName();

	/**
	 * The name with its outer classes but without the package, such as "Outer.Inner".
	 */
	String typeName();

	PackageDoc containingPackage();
}
