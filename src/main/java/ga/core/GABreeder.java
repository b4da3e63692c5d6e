package ga.core;

import ga.Evolve;

/**
 * Defines crossover, mutation etc
 *
 */
public class GABreeder {
	/**
	 * Produces offspring from two parents, with mutation and crossover
	 * @param problem
	 * @param parent1
	 * @param parent2
	 * @return
	 */
	public static GAIndividual produceOffspring(GAProblem problem, GAIndividual parent1, GAIndividual parent2, GAParams params) {
		// creates a new instance of the problem individual
		GAIndividual offspring = problem.createIndividual();
		// run through each gene...
		for (int i=0; i<offspring.genes.length; i++) {
			// Offspring start as fresh individuals from the problem, so gene count and ranges come
			// from createIndividual().
			GAGene offSpringGene = offspring.genes[i];
			// crossover on this gene?
			if (Evolve.getRandomNumber()<params.getCrossoverProbability()) {
				// do crossover ..
				// either copy from x, or from y ...
				if (Evolve.getRandomNumber()>0.5d)
					offSpringGene.setValueFrom(parent1.genes[i]);
				else
					offSpringGene.setValueFrom(parent2.genes[i]);
			} else
				if (Evolve.getRandomNumber()<params.getMutationProbability()) {
				// do mutate ...
				if (Evolve.getRandomNumber()<0.1)
					offSpringGene.setValue(offSpringGene.getInitialValue());
				else
					offSpringGene.mutate();
			} else {
				// do neither!
				// interpolate the values
				offSpringGene.setValue((parent1.genes[i].value+parent2.genes[i].value)/2d);
			}
		}

		return offspring;
	}

	/**
	 * One point crossover
	 * @param problem
	 * @param parent1
	 * @param parent2
	 * @return
	 */
	public static GAIndividual[] onePointCrossover(GAProblem problem, GAIndividual parent1, GAIndividual parent2) {
		// creates a new instance of the problem individual
		GAIndividual offspring1 = problem.createIndividual();
		GAIndividual offspring2 = problem.createIndividual();
		// run through each gene...
		int splitPoint = (int)(Evolve.getRandomNumber()*offspring1.genes.length);
		for (int i=0; i<offspring1.genes.length; i++) {
			GAGene offspring1Gene = offspring1.genes[i];
			GAGene offspring2Gene = offspring2.genes[i];

			// before crossover point, copy from parent1/parent2
			if (i<splitPoint) {
				offspring1Gene.setValueFrom(parent1.genes[i]);
				offspring2Gene.setValueFrom(parent2.genes[i]);
			} else {
				// after crossover point, swap
				offspring1Gene.setValueFrom(parent2.genes[i]);
				offspring2Gene.setValueFrom(parent1.genes[i]);
			}
		}
		return new GAIndividual[] {offspring1,offspring2};
	}

	/**
	 * Each gene has roughly a 1-in-length chance of not being copied; for 10 genes the threshold
	 * is 0.1.
	 */
	public static GAIndividual mutation(GAProblem problem, GAIndividual parent) {
		// creates a new instance of the problem individual
		GAIndividual offspring = problem.createIndividual();
		// run through each gene...
		double threshold = 1d/offspring.genes.length;
		// random select which genes to flip
		for (int i=0; i<offspring.genes.length; i++) {
			// Genes below the threshold keep the fresh value from createIndividual(), since the
			// value returned here is discarded.
			if (Evolve.getRandomNumber()<=threshold)
				offspring.genes[i].getInitialValue();
			else
				offspring.genes[i].setValueFrom(parent.genes[i]);
		}
		return offspring;
	}

	/**
	 * Reproduction
	 * @param problem
	 * @param parent
	 * @return
	 */
	public static GAIndividual reproduce(GAProblem problem, GAIndividual parent)  {
		// creates a new instance of the problem individual
		GAIndividual offspring = problem.createIndividual();
		// simply copy the parent genes in
		for (int i=0; i<offspring.genes.length; i++) {
			// Both individuals must have the same gene count, or this indexes past the parent's
			// genes.
			offspring.genes[i].setValueFrom(parent.genes[i]);
		}
		return offspring;
	}
}
