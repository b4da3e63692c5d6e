// Stand-in for an outside library that cannot be had, written from this project's callers.
package ac.essex.ooechs.adaboost;

import java.util.Arrays;

/**
 * AdaBoost.M1: each round the weak learner is trained on the weighted samples, and the weights of
 * the samples it gets right shrink by e / (1 - e).
 */
public abstract class AdaBoost {

	// the vote weight of each round's hypothesis, ln((1 - e) / e)
	protected double[] b;

	protected AdaBoostSolution solution;

	public abstract AdaBoostSample[] getSamples();

	protected abstract AdaBoostLearner weakLearn(AdaBoostSample[] trainingSet, double[] curDistr);

	/**
	 * Stops early at a round whose error is 0 (kept, with the weight of e = 1e-10) or 0.5 or more
	 * (not kept).
	 */
	public void boost(int rounds) {
		AdaBoostSample[] samples = getSamples();
		double[] distribution = new double[samples.length];
		Arrays.fill(distribution, 1d / samples.length);
		b = new double[rounds];
		solution = new AdaBoostSolution(rounds);

		for (int t = 0; t < rounds; t++) {
			AdaBoostLearner hypothesis = weakLearn(samples, distribution);
			boolean[] right = new boolean[samples.length];
			double e = 0;
			for (int i = 0; i < samples.length; i++) {
				right[i] = hypothesis.classify(samples[i], samples[i].getData()) == samples[i].getClassID();
				if (!right[i])
					e += distribution[i];
			}
			System.out.println("Round " + t + ", e=" + e);
			if (e >= 0.5)
				return;
			double error = Math.max(e, 1e-10);
			double beta = error / (1 - error);
			b[t] = Math.log(1 / beta);
			solution.addHypothesis(hypothesis, b[t]);
			if (e == 0)
				return;

			double total = 0;
			for (int i = 0; i < samples.length; i++) {
				if (right[i])
					distribution[i] *= beta;
				total += distribution[i];
			}
			for (int i = 0; i < samples.length; i++)
				distribution[i] /= total;
		}
	}

	/**
	 * Classifies each sample with the boosted solution and prints how many were right.
	 */
	public void test(AdaBoostSample[] samples) {
		int right = 0;
		for (AdaBoostSample sample : samples) {
			if (solution.classify(sample) == sample.getClassID())
				right++;
		}
		System.out.println("Correct: " + right + " of " + samples.length);
	}
}
