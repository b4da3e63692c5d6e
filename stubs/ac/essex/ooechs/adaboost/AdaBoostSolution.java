// Stand-in for an outside library that cannot be had, written from this project's callers.
package ac.essex.ooechs.adaboost;

import java.util.TreeMap;
import java.util.Vector;

/**
 * A weighted vote of hypotheses: each votes its weight for the class it returns, and the class
 * with most weight wins.
 */
public class AdaBoostSolution {

	protected Vector<AdaBoostLearner> hypotheses;
	protected Vector<Double> weights;

	public AdaBoostSolution(int size) {
		hypotheses = new Vector<AdaBoostLearner>(size);
		weights = new Vector<Double>(size);
	}

	public void addHypothesis(AdaBoostLearner hypothesis, double weight) {
		hypotheses.add(hypothesis);
		weights.add(weight);
	}

	public int classify(AdaBoostSample sample) {
		TreeMap<Integer, Double> votes = new TreeMap<Integer, Double>();
		for (int t = 0; t < hypotheses.size(); t++)
			votes.merge(hypotheses.elementAt(t).classify(sample, sample.getData()), weights.elementAt(t), Double::sum);
		int best = -1;
		double mostWeight = Double.NEGATIVE_INFINITY;
		for (Integer classID : votes.keySet()) {
			if (votes.get(classID) > mostWeight) {
				mostWeight = votes.get(classID);
				best = classID;
			}
		}
		return best;
	}
}
