// Stand-in for an outside library that cannot be had, written from this project's callers.
package ac.essex.ooechs.imaging.commons;

/**
 * Collects values and gives their mean and sample standard deviation.
 */
public class StatisticsSolver {

	protected int count;
	protected double sum;
	protected double sumOfSquares;

	public void addData(double value) {
		count++;
		sum += value;
		sumOfSquares += value * value;
	}

	public double getMean() {
		return sum / count;
	}

	/**
	 * The sample deviation (divided by n - 1), or 0 for fewer than two values.
	 */
	public double getStandardDeviation() {
		if (count < 2)
			return 0;
		double variance = (sumOfSquares - sum * sum / count) / (count - 1);
		return Math.sqrt(Math.max(0, variance));
	}
}
