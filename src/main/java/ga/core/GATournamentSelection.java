package ga.core;

import ga.Evolve;

import java.util.Vector;

/**
 * Tournament selection
 */
public class GATournamentSelection {
	protected int tournamentSize;
	protected Vector <GAIndividual> population;

	public GATournamentSelection(GAParams params, Vector <GAIndividual> pop) {
		this.tournamentSize = params.getTournamentSize();
		this.population = pop;
	}

	public GAIndividual select() {
		// A tournament size of zero or less returns null, so callers must keep it positive.
		GAIndividual winnerSoFar = null;
		for (int t=0; t<tournamentSize; t++) {
			// pick a random individual from the pop
			GAIndividual current = getRandomIndividual();
			// Strictly lower fitness wins, so on a tie the first pick is kept; the same individual
			// may be drawn twice.
			if (winnerSoFar==null || current.getKozaFitness()<winnerSoFar.getKozaFitness()) {
				winnerSoFar=current;
			}
		}
		return winnerSoFar;
	}

	/**
	 * Fetch a random individual from the pop
	 * @return
	 */
	private GAIndividual getRandomIndividual() {
		// getRandomNumber() is below 1, so the position always falls in [0, size).
		int position = (int) (Evolve.getRandomNumber()*population.size());
		return population.get(position);
	}
}
