package ga.core;

import ac.essex.ooechs.adaboost.AdaBoostSample;

/**
 * Problem which also supplies its samples for boosting
 *
 */
public abstract class GAProblemBoostable extends GAProblem {
	/**
	 * Supplies the samples that AdaBoost weights across rounds.
	 */
	public abstract AdaBoostSample[] getSamples();
}
