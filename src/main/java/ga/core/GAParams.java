package ga.core;

import ga.Evolve;

/**
 * The settings of one evolution. A generation gap method of 30 replaces the whole population each
 * generation; any other value is steady-state.
 */
public class GAParams {

	protected double crossoverProbability = 0.6;
	protected double mutationProbability = 0.3;

	public int getPopulationSize() {
		return 50;
	}

	public int getGenerations() {
		return 50;
	}

	public int getEliteCount() {
		return 1;
	}

	public int getTournamentSize() {
		return 3;
	}

	public int getGenerationGapMethod() {
		return 30;
	}

	public double getCrossoverProbability() {
		return crossoverProbability;
	}

	public void setCrossoverProbability(double crossoverProbability) {
		this.crossoverProbability = crossoverProbability;
	}

	public double getMutationProbability() {
		return mutationProbability;
	}

	public void setMutationProbability(double mutationProbability) {
		this.mutationProbability = mutationProbability;
	}

	/**
	 * Draws the operator that breeds the next individual: 1 crossover, 2 mutation, 0 reproduction.
	 */
	public int getOperator() {
		double r = Evolve.getRandomNumber();
		if (r < crossoverProbability)
			return 1;
		// The two probabilities stack: with 0.6 and 0.3, r below 0.6 gives crossover, 0.6 up to
		// 0.9 mutation, and the last 0.1 reproduction. A sum of 1 or more leaves no reproduction.
		if (r < crossoverProbability + mutationProbability)
			return 2;
		return 0;
	}
}
