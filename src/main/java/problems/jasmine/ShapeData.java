/*
 * Pairs a segmented shape with its extra shape data, so execute takes one object.
 */
package problems.jasmine;

import ac.essex.ooechs.imaging.shapes.ExtraShapeData;
import ac.essex.ooechs.imaging.shapes.SegmentedShape;

public class ShapeData {

	protected SegmentedShape shape;
	protected ExtraShapeData extra;

	public ShapeData(SegmentedShape shape, ExtraShapeData extra) {
		this.shape = shape;
		this.extra = extra;
	}
}
