package com.sun.javadoc;

/**
 * Stand-in for the old javadoc doclet API (stubs/), gone from the JDK since version 13:
 * the class a doclet extends. The tool calls the doclet's own static hooks start, optionLength
 * and validOptions.
 */
public abstract class Doclet {
}
