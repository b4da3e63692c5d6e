/*
 * Gene whose value is only 0 or 1; mutation discards the old value and redraws it via
 * getInitialValue.
 */
package ga.genes;

import ga.Evolve;
import ga.core.GAGene;

public class BooleanGene extends GAGene {

	public BooleanGene() {
		super(0, 1);

	}

	public void mutate() {
		value = getInitialValue();
	}

	public double getInitialValue() {
		if (Evolve.getRandomNumber() > 0.5)
			return 1;
		else
			return 0;
	}

}
