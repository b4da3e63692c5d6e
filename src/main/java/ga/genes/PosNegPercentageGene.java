package ga.genes;

import ga.Evolve;
import ga.core.GAGene;

/**
 * A gene constructed with bounds -1 to 1.
 */
public class PosNegPercentageGene extends GAGene {

	public PosNegPercentageGene() {
		super(-1, 1);
	}

	public double getInitialValue() {
		// The initial value is the random draw scaled by 2 and shifted down by 1.
		return (Evolve.getRandomNumber()*2) - 1;
	}

}
