// Stand-in for an outside library that cannot be had, written from this project's callers.
package ac.essex.ooechs.ecj.haar.solutions;

import ac.essex.ooechs.imaging.commons.HaarRegions;

/**
 * The base of the face detectors that BoostingProblem writes.
 */
public abstract class FaceDetector {

	public abstract double calculate(HaarRegions haarRegions);
}
