/*
 * Adapter that lets an evolved individual serve as an AdaBoost weak learner, delegating
 * classification to it and reporting its hits as individualTP.
 */
package problems.boosting;

import ac.essex.ooechs.adaboost.AdaBoostLearner;
import ac.essex.ooechs.adaboost.AdaBoostSample;

import ga.core.GAIndividual;

public class GAWeakLearner extends AdaBoostLearner {

	GAIndividual ind;

	public GAWeakLearner(GAIndividual ind) {
		this.ind = ind;
		individualTP = ind.getHits();
	}

	public int classify(AdaBoostSample sample, Object data) {
		return ind.classify(sample.getData());
	}

}
