package ga.classification;

import java.io.Serializable;

/**
 * Classifiers are serializable so they can be stored with the individuals that hold them.
 */
public interface Classifier extends Serializable {
	/**
	 * Converts a double value into a classification
	 * @param val
	 * @return
	 */
	public int classify(double val);
	/**
	 * Converts a classifier and a code snippet into a block of java code
	 * @param exprVar the name of the variable which holds the classifier
	 * score. Can be used to refer to a function.
	 * @return the full code snippet to carry out the classification
	 */
	public String toJava(String exprVar);
}
