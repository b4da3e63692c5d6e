package ga;

import ga.core.GABreeder;
import ga.core.GAIndividual;
import ga.core.GAParams;
import ga.core.GAProblem;
import ga.core.GATournamentSelection;
import ga.listeners.GAListener;

import java.util.Collections;
import java.util.Random;
import java.util.Vector;

/**
 * Runs one whole evolution in run(); problem and listener must be non-null, and params are fetched
 * once at construction.
 */
public class Evolve extends Thread {

	// seed for the random number generator, -1 for an unseeded generator
	public static long seed = 2357;

	// global random number generator ...
	protected static Random r = null;


	/**
	 * Creates the shared generator lazily, so callers before run() still get numbers from the
	 * configured seed.
	 */
	public static double getRandomNumber() {
		if (r == null)
			initialiseRandomNumberGenerator();
		return r.nextDouble();
	}

	public static void initialiseRandomNumberGenerator() {
		// A seed of -1 means an unseeded generator, so runs are not repeatable; any other value
		// makes runs repeatable.
		if (seed == -1)
			r = new Random();
		else
			r = new Random(seed);
	}

	public void setSeed(long seed) {
		// Clearing the generator makes the next getRandomNumber() rebuild it from the new seed;
		// the seed is static, so this affects every instance.
		r = null;
		this.seed = seed;
	}

	protected GAProblem problem;
	protected GAParams params;
	protected GAListener listener;
	private GAIndividual bestIndividual;

	/**
	 * Create GA execution tool from problem (with encapsulated listener)
	 * @param problem
	 */
	public Evolve(GAProblem problem, GAListener listener) {
		this.problem = problem;
		// Params are fetched once here; changes made through getParams() before run() are what
		// run() uses.
		this.params = problem.getParams();
		this.listener = listener;
	}


	/**
	 * Generic population based GA evolution.
	 */
	@Override
	public void run() {
		// setup: the generator is seeded once, so runs in a row go on with its numbers
		if (r == null)
			initialiseRandomNumberGenerator();
		listener.initialise(problem);
		listener.onEvolutionStart();
		// create an initial population and evaluate it
		Vector <GAIndividual> pop = new Vector<GAIndividual> (params.getPopulationSize());
		for (int p=0; p<params.getPopulationSize(); p++) {
			GAIndividual ind = this.problem.createIndividual();
			pop.add(ind);
		}

		// iterate across generations
		int gen = 0;
		for (; gen<params.getGenerations(); gen++) {
			listener.onGenerationStart(gen);
			// evaluate
			for (int p=0; p<pop.size(); p++) {
				GAIndividual ind = pop.elementAt(p);
				// Only unevaluated individuals are scored, so elites and survivors carried over
				// are never re-evaluated.
				if (ind.evaluated==false)	{
					problem.evaluate(ind);
					ind.evaluated=true;
				}
			}
			// sort by Koza fitness (best=lowest)
			Collections.sort(pop);
			// remember best individual
			bestIndividual = pop.elementAt(0);
			// A Koza fitness of exactly zero is treated as perfect and ends evolution early; gen
			// then stays at the generation where it stopped.
			if (bestIndividual.getKozaFitness()==0)
				break;
			// breed new population from current
			Vector <GAIndividual> newPop = new Vector <GAIndividual> (params.getPopulationSize());
			// keep elites
			for (int e=0; e<params.getEliteCount(); e++) {
				// Elites are the same objects, not copies; an elite count above the population
				// size would index past the end.
				newPop.add(pop.elementAt(e));
			}
			// fill the rest of the new population according to operators
			GATournamentSelection tourny = new GATournamentSelection(params, pop);
			// Crossover adds two at once, so the new population can end up one larger than the
			// population size.
			while (newPop.size()<params.getPopulationSize()) {
				// An operator other than 0, 1 or 2 adds nothing, and this loop then never ends.
				switch (params.getOperator()) {
				case 0: {
					// reproduction: select individual
					GAIndividual ind = tourny.select();
					// add to new pop
					GAIndividual newInd = GABreeder.reproduce(this.problem, ind);
					newPop.add(newInd);
					break;
				}
				case 1: {
					// crossover: select individuals
					GAIndividual ind1 = tourny.select();
					GAIndividual ind2 = tourny.select();
					// add crossovered indivs to new pop
					GAIndividual[] newInds = GABreeder.onePointCrossover(this.problem, ind1,ind2);
					newPop.add(newInds[0]);
					newPop.add(newInds[1]);
					break;
				}
				case 2: {
					// mutation: select one individual
					GAIndividual ind = tourny.select();
					// mutation on his genes
					GAIndividual newInd = GABreeder.mutation(this.problem, ind);
					newPop.add(newInd);
					break;
				}
				}
			}
			// generational or steady-state?
			if (this.params.getGenerationGapMethod()==30) {
				// complete population replacement
				pop = newPop;
			} else {
				// first evaluate new pop
				for (int p=0; p< newPop.size(); p++) {
					GAIndividual ind = newPop.elementAt(p);
					if (ind.evaluated==false)	{
						problem.evaluate(ind);
						ind.evaluated=true;
					}
				}
				// now merge pops
				Vector <GAIndividual> compoundPop = new Vector();
				compoundPop.addAll(pop);
				compoundPop.addAll(newPop);
				// sort by fitness, select the best pop_size (pop + newPop)
				Collections.sort(compoundPop);
				pop.clear();
				// The merged population is at least as large as the population size, so this loop
				// stays in range.
				for (int c=0; c<params.getPopulationSize(); c++) {
					pop.add(compoundPop.elementAt(c));
				}
			}
			listener.onGenerationEnd(gen, bestIndividual);
		}
		// If generations is zero, bestIndividual is still null here.
		problem.onFinish(bestIndividual);
		listener.onEvolutionEnd(gen, bestIndividual);
	}

	/**
	 * Gets the best individual from last breeding run
	 * @return
	 */
	public GAIndividual getBestIndividual() {
		return bestIndividual;
	}

	public GAParams getParams() {
		return params;
	}
}
