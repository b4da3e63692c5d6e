package ga;

import ac.essex.ooechs.imaging.commons.StatisticsSolver;

import ga.core.GAIndividual;
import ga.core.GAParams;
import ga.listeners.GAConsoleListener;

import java.text.DecimalFormat;

import problems.face.FaceDetectorProblem1;

/**
 * Runs a FaceDetectorProblem1 with a selection of crossover and mutation params
 *
 */
public class FindParams {
	public static void main(String[] args) {
		FaceDetectorProblem1 problem = new FaceDetectorProblem1(5);
		DecimalFormat df = new DecimalFormat("0.0");
		// Steps of 0.1 in floating point accumulate error, so the last value may fall just below 1
		// and add an eleventh step.
		for (double c=0; c<1d; c+=0.1) {
			for (double m=0; m<1d; m+=0.1) {
				StatisticsSolver stats = new StatisticsSolver();
				// Five runs per setting give the mean and deviation of the best fitness; the
				// shared problem and the one seeded generator are reused across runs.
				for (int run=0; run<5; run++) {
					Evolve ga = new Evolve(problem, new GAConsoleListener(true));
					GAParams params = ga.getParams();
					params.setCrossoverProbability(c);
					params.setMutationProbability(m);
					ga.run();
					GAIndividual best = ga.getBestIndividual();
					stats.addData(best.getKozaFitness());
				}
				System.out.println(df.format(c)+", "+df.format(m)+", "+stats.getMean()+", "+stats.getStandardDeviation());
			}
		}
	}
}
