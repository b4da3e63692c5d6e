// Stand-in for an outside library that cannot be had, written from this project's callers.
package ac.essex.ooechs.ecj.commons.util;

public class ObjectClass {

	public static final int NO_CLASS = -1;
}
