/*
 * Seeds a gene with 1.0 or 2.0, chosen by one random draw against 0.5.
 */
package problems.face.genes;

import ga.Evolve;
import ga.core.GAGene;

public class AdjacencyGene extends GAGene {

	public AdjacencyGene() {
		super(0, 0);
	}

	@Override
	public double getInitialValue() {
		return Evolve.getRandomNumber() > 0.5 ? 1.0 : 2.0;
	}

}
