// Stand-in for an outside library that cannot be had, written from this project's callers.
package ac.essex.ooechs.adaboost;

/**
 * A weak hypothesis; callers pass the sample's data as data.
 */
public abstract class AdaBoostLearner {

	protected int individualTP;

	public abstract int classify(AdaBoostSample sample, Object data);
}
