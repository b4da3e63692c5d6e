/*
 * Runs BoostingProblem over a scripted problem whose evolved learners err on chosen samples. It
 * checks the weights handed to each round, the vote weights toJava writes, and the final count of
 * correct samples. Each setWeights call marks a round that evolves a learner.
 */
package problems.boosting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ac.essex.ooechs.adaboost.AdaBoostSample;

import ga.TestFiles;
import ga.core.GAIndividual;
import ga.core.GAProblemBoostable;

import java.util.Vector;

import org.junit.Test;

public class BoostingProblemTest {

	/**
	 * Four samples whose class is the parity of their data; the individuals evolved in round t get
	 * the samples of script[t] wrong.
	 */
	static class ScriptedProblem extends GAProblemBoostable {
		int[][] script;
		Vector<double[]> weightsSeen = new Vector<double[]>();

		ScriptedProblem(int[]... script) {
			this.script = script;
		}

		public AdaBoostSample[] getSamples() {
			AdaBoostSample[] samples = new AdaBoostSample[4];
			for (int i = 0; i < 4; i++)
				samples[i] = new AdaBoostSample(i, i % 2);
			return samples;
		}

		public void setWeights(double[] weights) {
			super.setWeights(weights);
			// A clone keeps each round's weights as they were when passed in, whatever later
			// happens to that array.
			weightsSeen.add(weights.clone());
		}

		boolean wrong(int round, int sample) {
			for (int wrong : script[round])
				if (wrong == sample)
					return true;
			return false;
		}

		public GAIndividual createIndividual() {
			// The round is fixed when the individual is made, as the index of the latest weights
			// set.
			int round = weightsSeen.size() - 1;
			return new GAIndividual(0) {
				public double execute(Object in) {
					return 0;
				}

				public int classify(Object in) {
					int sample = (Integer) in;
					// A scripted wrong sample gets the opposite of its parity class.
					return wrong(round, sample) ? 1 - sample % 2 : sample % 2;
				}
			};
		}

		public void evaluate(GAIndividual individual) {
			double error = 0;
			for (int i = 0; i < 4; i++)
				if (wrong(weightsSeen.size() - 1, i))
					error += weights[i];
			// Fitness is the summed weight of the wrong samples, which is the error e that
			// boosting computes for that round.
			individual.setKozaFitness(error);
		}

		public String getName() {
			return "scripted";
		}
	}

	@Test
	public void rightSamplesLoseWeightUntilARoundMakesNoError() throws Exception {
		// Round 0 errs on sample 0, round 1 errs on sample 1, and round 2 errs on none.
		ScriptedProblem problem = new ScriptedProblem(new int[] {0}, new int[] {1}, new int[0]);
		BoostingProblem boosting = new BoostingProblem(problem);
		String output = TestFiles.output(() -> {
			boosting.boost(5);
			boosting.test(boosting.getSamples());
		});
		// Round 2 makes no error, so boosting ends after three rounds instead of five.
		assertEquals(3, problem.weightsSeen.size());
		assertArrayEquals(new double[] {0.25, 0.25, 0.25, 0.25}, problem.weightsSeen.get(0), 1e-12);
		// e = 1/4 shrinks the right ones by 1/3
		assertArrayEquals(new double[] {0.5, 1 / 6d, 1 / 6d, 1 / 6d}, problem.weightsSeen.get(1), 1e-12);
		// e = 1/6 shrinks them by 1/5
		assertArrayEquals(new double[] {0.3, 0.5, 0.1, 0.1}, problem.weightsSeen.get(2), 1e-12);
		String java = boosting.toJava("Detector");
		assertTrue(java.contains("new AdaBoostSolution(3)"));
		assertTrue(java.contains("(new WeakLearner0(), " + Math.log(3) + ");"));
		assertTrue(java.contains("(new WeakLearner1(), " + Math.log(5) + ");"));
		// A zero error is raised to 1e-10, which gives the third learner the vote weight ln((1 -
		// 1e-10) / 1e-10).
		assertTrue(java.contains("(new WeakLearner2(), " + Math.log((1 - 1e-10) / 1e-10) + ");"));
		assertTrue(output.contains("Correct: 4 of 4"));
	}

	@Test
	public void aRoundWithErrorOfOneHalfIsNotUsedAndEndsBoosting() throws Exception {
		ScriptedProblem problem = new ScriptedProblem(new int[] {0}, new int[] {0});
		BoostingProblem boosting = new BoostingProblem(problem);
		String output = TestFiles.output(() -> {
			boosting.boost(5);
			boosting.test(boosting.getSamples());
		});
		// In the second round, sample 0 weighs 0.5, so e = 0.5. That round is dropped and boosting
		// stops.
		assertEquals(2, problem.weightsSeen.size());
		// only the first round votes, and it gets sample 0 wrong
		assertTrue(output.contains("Correct: 3 of 4"));
	}
}
