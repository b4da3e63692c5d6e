/*
 * Gene whose initial value maps a random draw r to 1 - 2r, so 0.25 gives 0.5.
 */
package ga.genes;

import ga.Evolve;
import ga.core.GAGene;

public class TinyDoubleGene extends GAGene {

	public TinyDoubleGene() {
		super(-1,1);
	}

	public double getInitialValue() {
		return 1 - 2*Evolve.getRandomNumber();
	}
}
