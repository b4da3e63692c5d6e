/*
 * Defines a one-feature threshold classifier for segmented shapes: the mode picks which
 * measurement to compute, genes[0] holds the threshold and genes[1] chooses whether the output is
 * 1 above or below it. Both classify and execute funnel into the static get, which dispatches on
 * mode to a measurement on ExtraShapeData. toJava writes the same rule as a Java expression that
 * calls the single-argument get.
 */
package problems.jasmine;

import ac.essex.ooechs.imaging.shapes.ExtraShapeData;
import ac.essex.ooechs.imaging.shapes.SegmentedShape;

import ga.core.GAIndividual;
import ga.genes.BooleanGene;
import ga.genes.PercentageGene;
import ga.genes.SmallIntGene;
import ga.genes.TinyDoubleGene;

public class ShapeIndividual extends GAIndividual {

	// Function IDs
	public static final int CORNERS = 1;
	public static final int COUNTHOLLOWS = 2;
	public static final int BALANCEX = 3;
	public static final int BALANCEY = 4;
	public static final int DENSITY = 5;
	public static final int ASPECTRATIO = 6;
	public static final int JOINTS = 7;
	public static final int ENDS = 8;
	public static final int ROUNDNESS = 9;

	public static final int BALANCEXENDS = 10;
	public static final int BALANCEYENDS = 11;
	public static final int CLOSESTENDTOCOG = 12;

	public static final int CLOSESTPIXELTOCOG = 13;

	public static final int HORIZONTAL_SYMMETRY = 14;
	public static final int VERTICAL_SYMMETRY = 15;
	public static final int INVERSE_HORIZONTAL_SYMMETRY = 16;
	public static final int INVERSE_VERTICAL_SYMMETRY = 17;

	/**
	 * The function that this Individual computes
	 */
	protected int mode;

	/**
	 * Sorts the modes into three groups, each with its own threshold gene type; any id not listed,
	 * including 0, throws before genes[1] is set.
	 */
	public ShapeIndividual(int mode) {
		super(2);

		this.mode = mode;
		switch (mode) {
		case ShapeIndividual.JOINTS:
		case ShapeIndividual.ENDS:
		case ShapeIndividual.COUNTHOLLOWS:
		case ShapeIndividual.CORNERS:
			genes[0] = new SmallIntGene();
			break;

		case ShapeIndividual.BALANCEX:
		case ShapeIndividual.BALANCEY:
		case ShapeIndividual.ASPECTRATIO:
		case ShapeIndividual.ROUNDNESS:
			genes[0] = new TinyDoubleGene();
			break;

		case ShapeIndividual.DENSITY:
		case ShapeIndividual.BALANCEXENDS:
		case ShapeIndividual.BALANCEYENDS:
		case ShapeIndividual.CLOSESTENDTOCOG:
		case ShapeIndividual.CLOSESTPIXELTOCOG:
		case ShapeIndividual.HORIZONTAL_SYMMETRY:
		case ShapeIndividual.VERTICAL_SYMMETRY:
		case ShapeIndividual.INVERSE_HORIZONTAL_SYMMETRY:
		case ShapeIndividual.INVERSE_VERTICAL_SYMMETRY:
			genes[0] = new PercentageGene();
			break;
		default:
			throw new RuntimeException("Invalid mode: " + mode);
		}
		genes[1] = new BooleanGene();
	}

	@Override
	public int classify(Object input) {
		ExtraShapeData d = (ExtraShapeData) input;
		return (int) execute(new ShapeData(d.getShape(), d));
	}

	@Override
	public double execute(Object input) {
		ShapeData d = (ShapeData) input;

		// With genes[1] at 1 the output is 1 when the measurement exceeds the threshold, otherwise
		// when it falls below; equality gives 0 either way. For example, threshold 0.4 and
		// measurement 0.6 give 1 with genes[1] at 1 and 0 otherwise.
		if (genes[1].value == 1)
			return get(d.shape, d.extra, mode) > genes[0].value ? 1 : 0;
		return get(d.shape, d.extra, mode) < genes[0].value ? 1 : 0;
	}

	/**
	 * Computes one of the shape functions (mode), building the extra shape data first
	 */
	public static double get(SegmentedShape shape, int mode) {
		// The code that toJava emits calls this form, since it holds only the shape.
		return get(shape, new ExtraShapeData(shape), mode);
	}

	/**
	 * Compute one of several different functions on the shape (mode)
	 */
	public static double get(SegmentedShape shape, ExtraShapeData d, int mode) {
		switch (mode) {
		case CORNERS:
			return d.countCorners();
		case COUNTHOLLOWS:
			return d.countHollows();
		case ASPECTRATIO:
			return d.getAspectRatio();
		case BALANCEX:
			return d.getBalanceX();
		case BALANCEY:
			return d.getBalanceY();
		case DENSITY:
			return d.getDensity();
		case JOINTS:
			return d.getJoints();
		case ENDS:
			return d.getEnds();
		case ROUNDNESS:
			return d.getRoundness();
		case BALANCEXENDS:
			return d.getEndBalanceX();
		case BALANCEYENDS:
			return d.getEndBalanceY();
		case CLOSESTENDTOCOG:
			return d.getClosestEndToCog();
		case CLOSESTPIXELTOCOG:
			return d.getClosestPixelToCog();
		case HORIZONTAL_SYMMETRY:
			return d.getHorizontalSymmetry();
		case VERTICAL_SYMMETRY:
			return d.getVerticalSymmetry();
		case INVERSE_HORIZONTAL_SYMMETRY:
			return d.getInverseHorizontalSymmetry();
		case INVERSE_VERTICAL_SYMMETRY:
			return d.getInverseVerticalSymmetry();
		}
		// Reached only when no case returned, so an unknown mode fails instead of yielding a
		// value.
		throw new RuntimeException("Invalid mode: " + mode);
	}

	@Override
	public String toJava() {
		// The emitted text has no trailing semicolon and inlines the mode number and threshold
		// through string concatenation.
		double f = genes[0].value;
		if (genes[1].value == 1)
			return "ShapeIndividual.get(shape, " + mode + ") > " + f + "? 1 : 0";
		else
			return "ShapeIndividual.get(shape, " + mode + ") < " + f + "? 1 : 0";
	}
}
