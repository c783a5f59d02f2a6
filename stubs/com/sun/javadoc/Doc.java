package com.sun.javadoc;

/**
 * Stand-in for the old javadoc doclet API (stubs/), gone from the JDK since version 13:
 * the base of the documented items; docs sort by name.
 */
public interface Doc extends Comparable<Object> {

	String name();

	/**
	 * One tag for each block tag of the doc comment with this name, given without the '@'.
	 */
	Tag[] tags(String tagname);
}
