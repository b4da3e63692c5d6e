/*
 * Runs whole evolutions of the example problem and checks both what they print and how often they
 * call evaluate. Printed output is captured and split into lines. A subclass counts evaluations,
 * can force an ideal fitness, and sets the generation gap method. Its counts separate the
 * generational path from the steady-state path.
 */
package ga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import ga.core.GAIndividual;
import ga.core.GAParams;
import ga.listeners.GAConsoleListener;

import org.junit.Test;

import problems.example.ExampleProblem;

public class EvolveTest {

	@Test
	public void exampleProblemPrintsItsEvolution() throws Exception {
		String[] lines = TestFiles.output(() -> ExampleProblem.main(new String[0])).split("\n");
		assertEquals("sxGA Version 1.0", lines[0]);
		// The 53 lines are the banner, one line per generation for 50 generations, the stop line,
		// and the best individual's line.
		assertEquals(53, lines.length);
		double previous = Double.MAX_VALUE;
		for (int generation = 1; generation <= 50; generation++) {
			assertTrue(lines[generation].endsWith(", 0.0"));
			double best = Double.parseDouble(lines[generation].split(",")[0]);
			// Fitness is minimised. Because one elite is carried over, the best value of a
			// generation may never rise above the one before it.
			assertTrue("the elite keeps the best", best <= previous);
			previous = best;
		}
		assertEquals("(Evolution stopped)", lines[51]);
		assertTrue(lines[52].startsWith("Gen=50, f= " + previous + ", hits=0, values="));
		// genes 6 and 7 cannot reach 12 and 14
		assertTrue(previous >= 6);
	}

	/**
	 * Breeds by reproduction and mutation only, so each generation breeds 49 beside the elite.
	 */
	static class CountingProblem extends ExampleProblem {
		int evaluations;
		int generationGapMethod;
		boolean ideal;

		CountingProblem(int generationGapMethod, boolean ideal) {
			this.generationGapMethod = generationGapMethod;
			this.ideal = ideal;
		}

		public GAParams getParams() {
			GAParams params = new GAParams() {
				public int getGenerationGapMethod() {
					// Only the gap method is overridden: 30 selects whole-population replacement,
					// and 10 selects steady-state.
					return generationGapMethod;
				}
			};
			params.setCrossoverProbability(0);
			return params;
		}

		public void evaluate(GAIndividual individual) {
			evaluations++;
			if (ideal)
				individual.setKozaFitness(0);
			else
				super.evaluate(individual);
		}
	}

	@Test
	public void generationalAndSteadyStateBranches() {
		// generational: each generation's offspring are evaluated at the start of the next
		CountingProblem generational = new CountingProblem(30, false);
		new Evolve(generational, new GAConsoleListener(true)).run();
		// The 50 initial individuals are evaluated, then 49 offspring in each of the 49 later
		// generations: 50 + 2401 = 2451. The offspring of the last generation are never evaluated.
		assertEquals(50 + 49 * 49, generational.evaluations);
		// steady-state: offspring are evaluated at once and merged with their parents
		CountingProblem steadyState = new CountingProblem(10, false);
		Evolve evolve = new Evolve(steadyState, new GAConsoleListener(true));
		evolve.run();
		// Here every one of the 50 generations evaluates its 49 offspring: 50 + 2450 = 2500.
		assertEquals(50 + 50 * 49, steadyState.evaluations);
		assertTrue(evolve.getBestIndividual().getKozaFitness() >= 6);
	}

	@Test
	public void evolutionStopsAtFitnessZero() throws Exception {
		CountingProblem problem = new CountingProblem(30, true);
		String[] lines = TestFiles.output(() -> new Evolve(problem, new GAConsoleListener(false)).run()).split("\n");
		// Only the initial 50 are evaluated, because generation 0 already holds fitness 0 and
		// evolution stops there.
		assertEquals(50, problem.evaluations);
		assertEquals("(Found Ideal Individual)", lines[1]);
		assertTrue(lines[2].startsWith("Gen=0, f= 0.0"));
		assertEquals(3, lines.length);
	}

	@Test
	public void runsInARowGoOnWithTheGenerator() throws Exception {
		ExampleProblem problem = new ExampleProblem();
		String first = TestFiles.output(() -> new Evolve(problem, new GAConsoleListener(false)).run());
		String second = TestFiles.output(() -> new Evolve(problem, new GAConsoleListener(false)).run());
		// Both runs share one problem. The second run continues the shared generator instead of
		// restarting it, so its printout differs.
		assertNotEquals(first, second);
	}
}
