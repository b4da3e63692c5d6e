package problems.example;

import ga.core.GAIndividual;
import ga.genes.SmallIntGene;

/**
 * Eight small-integer genes.
 */
public class ExampleIndividual extends GAIndividual {

	public ExampleIndividual() {
		// Allocates the gene array of length 8. The loop below must fill every slot.
		super(8);

		// Initialise all of the genes.
		for (int i = 0; i < genes.length; i++) {
			
			genes[i] = new SmallIntGene();
		}
	}

	/**
	 * Executing the individual simply returns the value of the first gene. The
	 * data argument is ignored.
	 */
	public double execute(Object data) {
		// Only gene 0 affects execution. The other genes matter only through fitness.
		return genes[0].value;
	}

	/**
	 * Returns a methodless java statement that represents this individual.
	 */
	public String toJava() {
		// The Java form likewise reflects only gene 0.
		return String.valueOf(genes[0].value);
	}
}
