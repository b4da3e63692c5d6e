package ga.core;

import ga.classification.Classifier;

import java.io.Serializable;

/**
 * Natural order puts the lowest Koza fitness first, so a sorted population starts with the best
 * individual.
 */
public abstract class GAIndividual implements Comparable, Serializable {
	public GAGene[] genes;
	/**
	 * Set by Evolve after evaluation so an individual is scored at most once.
	 */
	public boolean evaluated = false;
	protected double kozaFitness;
	protected int hits; // if we're doing classification
	public double alternativeFitness; // if there is another fitness calculation which is used


	protected Classifier classifier;

	public Classifier getClassifier() {
		return classifier;
	}


	public void setClassifier(Classifier classifier) {
		this.classifier=classifier;
	}



	/**
	 * Koza fitness value (accuracy). Overall fitness would
	 * exist as a modification to this value (ie. hits versus misses and costings
	 * etc)
	 * @return
	 */
	public double getKozaFitness() {
		return kozaFitness;
	}

	public void setKozaFitness(double fitness) {
		this.kozaFitness=fitness;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public int getHits() {
		return hits;
	}

	public GAIndividual(int size) {
		this.genes = new GAGene[size];
	}

	/**
	 * Double.MAX_VALUE sorts this individual last under compareTo().
	 */
	public void setWorstFitness() {
		kozaFitness=Double.MAX_VALUE;
	}

	@Override
	public int compareTo(Object o) {
		// sort by fitness, low to high (low=better)
		GAIndividual that = (GAIndividual) o;
		// Equal fitness gives 0, which Collections.sort keeps stable, so ties keep their prior
		// order.
		if (that.kozaFitness==this.kozaFitness)
			return 0;
		if (that.kozaFitness<this.getKozaFitness())
			return 1;
		else
			return -1;
	}

	public abstract double execute(Object in);

	public String toJava() {
		StringBuffer buff = new StringBuffer("new double[] {");
		for (int i=0; i<genes.length; i++) {
			buff.append(genes[i]);
			if (i<genes.length-1)
				buff.append(", ");
		}
		buff.append("};");
		return buff.toString();
	}


	/**
	 * Returns the classification for this individual.
	 * @return
	 */
	public int classify(Object in) {
		// A classifier must be set before classify() is called, or it throws.
		if (classifier!=null)
			return classifier.classify(execute(in));
		else
			throw new RuntimeException("No classifier assigned to individual.");
	}

	public String toString() {
		StringBuffer buff = new StringBuffer("");
		for (int i=0; i<genes.length; i++) {
			buff.append(genes[i]);
			if (i<genes.length-1)
				buff.append(" | ");
		}
		return buff.toString();
	}
}
