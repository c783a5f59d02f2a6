/*
 * Static debug helpers: assertBoolean throws AssertionException when false, and msg prints to
 * standard output only while the shared flag is on.
 */
package com.ibm.uti.helpnavigation.doclet.debug;

public class Debug {
    /**
     * Starts true, so msg prints until off() runs.
     */
    private static boolean on = true;

    public static void assertBoolean(boolean condition, String errorMessage) {
        if (!condition) {
            throw new AssertionException(errorMessage);
        }
    }

    public static void msg(String theMsg) {
        if (on) {
            System.out.println(theMsg);
        }
    }

    public static void off() {
        on = false;
    }

    public static void on() {
        on = true;
    }
}
