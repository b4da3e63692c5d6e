/*
 * Gene whose initial value is the random draw from Evolve, used unscaled.
 */
package ga.genes;

import ga.Evolve;
import ga.core.GAGene;

public class PercentageGene extends GAGene {

	public PercentageGene() {
		super(0, 1);
	}

	public double getInitialValue() {
		return Evolve.getRandomNumber();
	}
	
}
