package ga.core;

/**
 * Abstract class for GAProblem.
 *
 */
public abstract class GAProblem {

	protected double[] weights = null;

	protected int functionID=0;

	// query methods
	public abstract String getName();

	/**
	 * Returns a new evolved parameter set
	 * @return
	 */
	public abstract GAIndividual createIndividual();

	/**
	 * Returns a parameter set
	 * @return
	 */
	public GAParams getParams() {
		// Each call returns new params, so callers must keep the instance they change.
		return new GAParams();
	}

	/**
	 * Given an individual, assign its koza fitness
	 * @param ind
	 */
	public abstract void evaluate(GAIndividual ind);


	public void setWeights(double[] weights) {
		this.weights=weights;
	}

	/**
	 * A problem offers one function by default; functionID chooses among them when there are more.
	 */
	public int countFunctions() {
		return 1;
	}

	public void setFunctionID(int id) {
		functionID=id;
	}

	public int getFunctionID() {
		return functionID;
	}

	/**
	 * Called once after evolution with the best individual, which can be null if no generation
	 * ran.
	 */
	public void onFinish(GAIndividual bestIndividual) {
	}
}
