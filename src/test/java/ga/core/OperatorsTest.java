/*
 * Checks operator choice, tournament selection, the breeder's operators and gene mutation against
 * draws predicted in advance. Each test must take values from the mirror in exactly the order the
 * code under test draws them, because one extra or missing draw shifts every later prediction.
 * Individuals made of eight FixedGene genes leave the operators as the only code that draws.
 */
package ga.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ga.Evolve;
import ga.genes.PercentageGene;
import ga.genes.PosNegPercentageGene;
import ga.genes.SmallIntGene;
import ga.genes.TinyDoubleGene;

import java.util.Random;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * Each test replays the shared generator's draws from a second generator with the same seed.
 */
public class OperatorsTest {

	protected Random mirror;

	/**
	 * Genes that start at -1 and draw nothing, so only the operators draw.
	 */
	static class FixedGene extends GAGene {
		FixedGene() {
			// The upper bound of 10 is what the mutation test crosses when it scales 9 upward.
			super(0, 10);
		}

		public double getInitialValue() {
			return -1;
		}
	}

	static class FixedProblem extends GAProblem {
		public String getName() {
			return "fixed";
		}

		public GAIndividual createIndividual() {
			GAIndividual individual = new GAIndividual(8) {
				public double execute(Object in) {
					return 0;
				}
			};
			for (int i = 0; i < individual.genes.length; i++)
				individual.genes[i] = new FixedGene();
			return individual;
		}

		public void evaluate(GAIndividual ind) {
		}
	}

	@Before
	public void replayDraws() {
		// Reseeding the shared generator before each test lines up the mirror's first draw with
		// the shared generator's next one.
		Evolve.initialiseRandomNumberGenerator();
		mirror = new Random(Evolve.seed);
	}

	protected GAIndividual parent(double first) {
		GAIndividual parent = new FixedProblem().createIndividual();
		for (int i = 0; i < parent.genes.length; i++)
			parent.genes[i].value = first + i;
		return parent;
	}

	@Test
	public void operatorIsDrawnFromTheTwoProbabilities() {
		GAParams params = new GAParams();
		params.setCrossoverProbability(0.5);
		params.setMutationProbability(0.2);
		int[] counts = new int[3];
		for (int i = 0; i < 1000; i++) {
			double r = mirror.nextDouble();
			// With 0.5 and 0.2, a draw below 0.5 gives crossover (1), a draw from 0.5 up to 0.7
			// gives mutation (2), and the rest give reproduction (0).
			int expected = r < 0.5 ? 1 : r < 0.7 ? 2 : 0;
			assertEquals(expected, params.getOperator());
			counts[expected]++;
		}
		assertEquals(500, counts[1], 50);
		assertEquals(200, counts[2], 50);
		assertEquals(300, counts[0], 50);
	}

	@Test
	public void tournamentKeepsTheFirstOfTheFittestDrawn() {
		Vector<GAIndividual> population = new Vector<GAIndividual>();
		for (int i = 0; i < 10; i++) {
			population.add(parent(i));
			// Fitness cycles through 0, 1, 2, 3, so several individuals share each value and ties
			// are common.
			population.lastElement().setKozaFitness(i % 4);
		}
		GATournamentSelection selection = new GATournamentSelection(new GAParams(), population);
		for (int i = 0; i < 100; i++) {
			GAIndividual expected = null;
			for (int t = 0; t < 3; t++) {
				GAIndividual drawn = population.get((int) (mirror.nextDouble() * 10));
				// Only a strictly lower fitness replaces the current pick, so on a tie the earlier
				// draw wins. Each of the three draws picks an index from 0 to 9.
				if (expected == null || drawn.getKozaFitness() < expected.getKozaFitness())
					expected = drawn;
			}
			assertSame(expected, selection.select());
		}
	}

	@Test
	public void breederOperators() {
		FixedProblem problem = new FixedProblem();
		GAIndividual first = parent(10), second = parent(20);

		GAIndividual copy = GABreeder.reproduce(problem, first);
		assertNotSame(first, copy);
		assertEquals(first.toString(), copy.toString());

		// The single split point lies in 0 to 7. With split 3, the first child is 10, 11, 12, 23,
		// ... 27 and the second is 20, 21, 22, 13, ... 17.
		int split = (int) (mirror.nextDouble() * 8);
		GAIndividual[] children = GABreeder.onePointCrossover(problem, first, second);
		for (int i = 0; i < 8; i++) {
			assertEquals(i < split ? 10 + i : 20 + i, children[0].genes[i].value, 0);
			assertEquals(i < split ? 20 + i : 10 + i, children[1].genes[i].value, 0);
		}

		GAIndividual mutant = GABreeder.mutation(problem, first);
		for (int i = 0; i < 8; i++)
			assertEquals(mirror.nextDouble() <= 1 / 8d ? -1 : 10 + i, mutant.genes[i].value, 0);

		// crossover on every gene takes each from either parent
		GAParams params = new GAParams();
		params.setCrossoverProbability(1);
		GAIndividual child = GABreeder.produceOffspring(problem, first, second, params);
		for (int i = 0; i < 8; i++) {
			// Each gene takes two draws. The first is not checked, and the second picks the first
			// parent when it is above 0.5.
			mirror.nextDouble();
			assertEquals(mirror.nextDouble() > 0.5 ? 10 + i : 20 + i, child.genes[i].value, 0);
		}
	}

	@Test
	public void mutationScalesWithinBoundsOrStartsAgain() {
		GAGene gene = new FixedGene();
		for (int i = 0; i < 100; i++) {
			gene.value = 9;
			// The factor ranges from 0.8 to 1.2. For example, 9 × 1.2 = 10.8 exceeds the bound of
			// 10, so the gene starts again at -1 instead.
			double scaled = 9 * (0.8 + mirror.nextDouble() * 0.4);
			gene.mutate();
			assertEquals(scaled > 10 ? -1 : scaled, gene.value, 1e-12);
		}
		gene.value = 0;
		gene.mutate();
		// Zero times any factor stays 0.
		assertEquals(0, gene.value, 0);
	}

	@Test
	public void genesStartWithinTheirBounds() {
		// Initial values are drawn at random, so 100 fresh genes of each type are checked.
		for (int i = 0; i < 100; i++) {
			for (GAGene gene : new GAGene[] {new PercentageGene(), new PosNegPercentageGene(), new SmallIntGene(), new TinyDoubleGene()})
				assertTrue(gene.getClass().getSimpleName(), gene.value >= gene.min && gene.value <= gene.max);
		}
	}
}
