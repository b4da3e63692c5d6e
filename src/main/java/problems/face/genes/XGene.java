/*
 * Seeds a gene with the random draw times 16, truncated, and any negative result clamped to 0.
 */
package problems.face.genes;

import ga.Evolve;
import ga.core.GAGene;

public class XGene extends GAGene {

	public XGene() {
		super(0, 16);
	}

	@Override
	public double getInitialValue() {
		int x = (int) (Evolve.getRandomNumber() * 16);
		if (x < 0)
			x = 0;
		return x;
	}

}
