/*
 * Turns a score into TRUE or FALSE by comparing it with a fixed threshold, and can emit the same
 * test as a Java expression.
 */
package ga.classification;

public class BinaryClassifier implements Classifier {

	public static final int FALSE = 0;
	public static final int TRUE = 1;

	public static final int OVER = 1;
	public static final int UNDER = 2;

	protected double threshold;
	protected int polarity;

	public BinaryClassifier(double threshold, int polarity) {
		this.threshold=threshold;
		this.polarity=polarity;
	}

	/**
	 * Any polarity other than OVER tests below the threshold; comparisons are strict, so with
	 * threshold 0.5 a value of exactly 0.5 gives FALSE.
	 */
	public int classify(double val)	{
		if (polarity==OVER)	{
			return (val>threshold)?TRUE:FALSE;
		} else {
			return (val<threshold)?TRUE:FALSE;
		}
	}

	/**
	 *
	 * @param exprVar expression variable name, for substitution into code snippet
	 * @return Java code snippet representing classifier
	 */
	public String toJava(String exprVar) {
		// The emitted code names BinaryClassifier's constants, so it only compiles where this
		// class is visible.
		if (polarity==OVER) {
			return "("+exprVar+") > "+threshold+"? BinaryClassifier.TRUE : BinaryClassifier.FALSE";
		} else {
			return "("+exprVar+") < "+threshold+"? BinaryClassifier.TRUE : BinaryClassifier.FALSE";
		}
	}
}
