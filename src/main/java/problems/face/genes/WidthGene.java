/*
 * Seeds a gene with 2 plus the random draw times 6, truncated.
 */
package problems.face.genes;

import ga.Evolve;
import ga.core.GAGene;

public class WidthGene extends GAGene {

	public WidthGene() {
		super(2, 6);
	}

	@Override
	public double getInitialValue() {
		return 2 + (int) (Evolve.getRandomNumber() * 6);
	}

}
