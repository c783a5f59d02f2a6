package com.ibm.uti.helpnavigation.doclet.nav;

/**
 * A generator writes one or more navigation files for the configured packages.
 */
public interface INavGenerator {
	/**
	 * Generates a navigation file for the object the generator was passed
	 * 
	 * @return boolean where true signifies successful creation, false error
	 *         during generation process
	 */
	boolean generateNav();
}
