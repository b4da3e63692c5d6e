/*
 * Gene starting at the random draw times 10, truncated to a whole number, so a draw of 0.37 gives
 * 3.
 */
package ga.genes;

import ga.Evolve;
import ga.core.GAGene;

public class SmallIntGene extends GAGene {

	public SmallIntGene() {
		super(0, 10);
	}

	public double getInitialValue() {
		return (int)(Evolve.getRandomNumber()*10);
	}
}
