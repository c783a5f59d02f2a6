package com.ibm.uti.helpnavigation.doclet;

/**
 * Interface implemented by a Doclet builder. A Builder is responsible for
 * creating the documents.
 */
public interface DocBuilder {

    /**
     * Report whether the document was produced.
     */
    public boolean getDocument();

    /**
     * Build a new document.
     */
    public boolean newDocument();

}
