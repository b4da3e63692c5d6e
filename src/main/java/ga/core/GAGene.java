package ga.core;

import ga.Evolve;

/**
 * Base abstract class for a gene
 *
 */
public abstract class GAGene {
	public double value;
	public double min;
	public double max;

	public GAGene(double min, double max) {
		this.min = min;
		this.max = max;
		// Subclasses supply getInitialValue(), called during construction before their own fields
		// are set.
		this.value = getInitialValue();
	}

	public void mutate() {
		// Careful here - must tailor mutation for each type of gene
		// Mutation can either damage solution(s), or improve, or have
		// no effect
		double mutRange = 0.2;
		// scale the value by a random factor in [1-mutRange, 1+mutRange)
		double factor = (1-mutRange) + Evolve.getRandomNumber()*(mutRange*2d);
		// Scaling cannot move a value away from zero, so a zero value stays zero after mutation.
		value*=factor;
		// check we haven't flown off the end
		if (value>max || value<min)	{
			// if so, pick a new random number
			value = getInitialValue();
		}
	}

	public abstract double getInitialValue();

	public void setValueFrom(GAGene parentGene) {
		this.value = parentGene.value;
	}

	public void setValue(double value) {
		this.value=value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
