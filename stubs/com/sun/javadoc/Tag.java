package com.sun.javadoc;

/**
 * Stand-in for the old javadoc doclet API (stubs/), gone from the JDK since version 13:
 * a tag of a doc comment.
 */
public interface Tag {
}
