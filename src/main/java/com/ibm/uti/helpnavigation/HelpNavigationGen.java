/*
 * Javadoc entry point for the doclet: javadoc calls the static optionLength, validOptions and
 * start methods, and each one delegates to a single DocletConfig obtained from the
 * DocletConfigManager singleton. start loads the parsed sources into the config, asks it for a
 * builder and a director, lets the director drive the builder, and reports the builder's result. A
 * DocletAbortException in any of these steps is logged to the trace and turned into a failure
 * value instead of propagating.
 */
package com.ibm.uti.helpnavigation;

import com.ibm.uti.helpnavigation.doclet.DocBuilder;
import com.ibm.uti.helpnavigation.doclet.DocDirector;
import com.ibm.uti.helpnavigation.doclet.DocletAbortException;
import com.ibm.uti.helpnavigation.doclet.DocletConfig;
import com.ibm.uti.helpnavigation.doclet.DocletConfigManager;
import com.ibm.uti.helpnavigation.doclet.html.HTMLDocletConfig;
import com.sun.javadoc.DocErrorReporter;
import com.sun.javadoc.Doclet;
import com.sun.javadoc.RootDoc;

public class HelpNavigationGen extends Doclet {

    /**
     * Cached the first time config() finds a config, so later changes to the manager's config are
     * not seen here.
     */
    protected static DocletConfig config = null;

    /**
     * Installs an HTMLDocletConfig in the manager only when none is registered, so a config set
     * earlier by other code takes precedence.
     */
    protected static DocletConfig config() throws DocletAbortException {
        DocletConfigManager mgr = DocletConfigManager.getInstance();
        if (mgr.getDocletConfig() == null)
            mgr.setDocletConfig(new HTMLDocletConfig());
        if (config == null)
            config = mgr.getDocletConfig();
        // If config is still null then define a new DocletAbortException and
        // throw it (after logging) to stop the Javadoc engine.
        if (config == null) {
            DocletAbortException e = new DocletAbortException("A Doclet CANNOT work without a DocletConfig instance.");
            DocletConfig.trace.exception(8L, HelpNavigationGen.class, "config", e);
            throw e;
        }
        return config;
    }

    /**
     * @see com.sun.javadoc.Doclet#start(RootDoc)
     * @param root
     * @return boolean
     */
    @SuppressWarnings("all")
    public static boolean start(RootDoc root) {
        try {
            // Must run before newBuilder and newDirector so that the root, packages and classes
            // are in place for them.
            config().setOptions(root);

            DocBuilder builder = config().newBuilder();
            DocDirector director = config().newDirector(builder);

            director.createDocument();

            return builder.getDocument();
        } catch (DocletAbortException e) {
            DocletConfig.trace.exception(8L, HelpNavigationGen.class, "start", e);
            return false;
        }
    }

    /**
     * @see com.sun.javadoc.Doclet#optionLength(String)
     * @param option
     * @return int
     */
    @SuppressWarnings("all")
    public static int optionLength(String option) {
        try {
            return config().optionLength(option);
        } catch (DocletAbortException e) {
            DocletConfig.trace.exception(8L, HelpNavigationGen.class, "optionLength", e);
            // Returns -1 instead of an option length when no config is available.
            return -1; // just to put something here.
        }
    }

    /**
     * @see com.sun.javadoc.Doclet#validOptions(String[][], DocErrorReporter)
     * @param options
     * @param docErr
     * @return boolean
     */
    @SuppressWarnings("all")
    public static boolean validOptions(String[][] options, DocErrorReporter docErr) {
        try {
            return config().validOptions(options, docErr);
        } catch (DocletAbortException e) {
            DocletConfig.trace.exception(8L, HelpNavigationGen.class, "validOptions", e);
            return false;
        }
    }

}
