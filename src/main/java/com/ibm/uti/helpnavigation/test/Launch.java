package com.ibm.uti.helpnavigation.test;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs javadoc with a doclet, using options taken from the command line.
 */
public class Launch {

    public static void main (String[] args) {
	HashMap<String,String> opts = hashArgs(args);
	String argfile = opts.get("-argfile");
	String pkgfile = opts.get("-pkgfile");
	if (argfile == null || pkgfile == null) {
	    System.out.println("Launch failed");
	} else {
	    delegate(opts);
	}
    }

    /**
     * Builds the javadoc command line from the parsed options and runs it.
     */
    protected static void delegate(HashMap<String,String> opts) {
	String cmd = "javadoc";
	String[] cmdopts = new String[] {
	    "-doclet",    opts.get("-doclet"),
	    "-docletpath",opts.get("-docletpath"),
	    "-d",         opts.get("-d"),
	    "-sourcepath",opts.get("-sourcepath"),
	    "-verbose",
	    "@"+opts.get("-argfile"),
	    "@"+opts.get("-pkgfile")
	};
	// An option not given is left out with its name, not handed on as null.
	ArrayList<String> given = new ArrayList<String>();
	for (int x=0;x<cmdopts.length;x++) {
	    if (x+1 < cmdopts.length && cmdopts[x+1] == null) {
		x++;
	    } else {
		given.add(cmdopts[x]);
	    }
	}
	com.sun.tools.javadoc.Main.execute(cmd, given.toArray(new String[0]));
    }

    /**
     * Converts a list of arguments into a hashmap.
     * Assumes single-valued options (entry-per-option).
     * <li>
     *   Not-options are assumed to be parts of the value for
     *   the previous option.
     * </li>
     *
     * @param args This will give options to hash.
     * @return The mapped arguments.
     */
    protected static HashMap<String,String> hashArgs(String[] args) {
	String opt = null;
	StringBuffer value = new StringBuffer();
	HashMap<String,String> opts = new HashMap<String,String>();
	for(int x=0;x<args.length;x++) {
	    // An empty argument throws here, since it has no first character. A duplicate option keeps
	    // only its last value.
	    if (args[x].charAt(0) == '-') {
		// argv is an option, so set up storage for it
		if (opt != null && value.length() > 0) {
		    opts.put(opt, value.toString());
		}
		opt = args[x];
		value.setLength(0);
	    } else {
		// argv is not an option, so add to current value
		if (value.length() == 0) {
		    value.append(args[x]);
		} else {
		    // Non-option words join with single spaces, so "-d out dir" maps "-d" to "out dir".
		    value.append(' ').append(args[x]);
		}
	    }
	}
	// deal with the last option, if there was one
	if (value.length() > 0) {
	    // If no option came before the words, they are stored under a null key.
	    opts.put(opt, value.toString());
	}
	return opts;
    }
}
