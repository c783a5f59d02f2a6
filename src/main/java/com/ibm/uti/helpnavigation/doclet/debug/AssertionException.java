/*
 * Unchecked exception carrying a message, thrown by Debug.assertBoolean on a false condition.
 */
package com.ibm.uti.helpnavigation.doclet.debug;

public class AssertionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AssertionException(String errorMessage) {
        super(errorMessage);
    }
}
