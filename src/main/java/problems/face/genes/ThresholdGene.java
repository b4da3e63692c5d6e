/*
 * Seeds a gene with the random draw scaled by 255, truncated toward zero.
 */
package problems.face.genes;

import ga.Evolve;
import ga.core.GAGene;

public class ThresholdGene extends GAGene {

	public ThresholdGene() {
		super(0, 255);
	}

	@Override
	public double getInitialValue() {
		return (int) (Evolve.getRandomNumber() * 255);
	}

}
