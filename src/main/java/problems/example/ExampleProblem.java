package problems.example;

import ga.Evolve;
import ga.core.GAIndividual;
import ga.core.GAProblem;
import ga.listeners.GAConsoleListener;

/**
 * 
 * The ExampleProblem class. Extend this class to implement a basic GA problem.
 */
public class ExampleProblem extends GAProblem {

	/**
	 * A main class for launching an evolution process. You can launch the evolution process in other ways, such as from within another class or from a GUI.
	 */
	public static void main(String[] args) {
		new Evolve(new ExampleProblem(), new GAConsoleListener(false)).run();
	}

	/**
	 * Returns a descriptive name for this problem.
	 */
	public String getName() {
		return "Basic GA Example";
	}
	
	/**
	 * Instantiates the problem specific individual implementation.
	 */
	public GAIndividual createIndividual() {
		return new ExampleIndividual();
	}

	/**
	 * Evaluate an individual and set its Koza fitness value.
	 */
	public void evaluate(GAIndividual ind) {
		// The sum of absolute errors, so 0 is a perfect match and lower is better.
		double fitness = 0;
		
		// Task is to get *all* values to match index*constant (2 in this case):
		for (int i = 0; i < ind.genes.length; i++) {
			// The target for gene i is 2i. For example, a gene 3 value of 4 adds |6 - 4| = 2. With
			// gene values in the range 0 to 10, indices 6 and 7 (targets 12 and 14) always add
			// error, so a fitness of 0 is unreachable.
			fitness += Math.abs((i * 2) - ind.genes[i].value);
		}

		ind.setKozaFitness(fitness);
	}
}
