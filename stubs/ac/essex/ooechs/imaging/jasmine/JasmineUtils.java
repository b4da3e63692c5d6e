// Stand-in for an outside library that cannot be had, written from this project's callers.
package ac.essex.ooechs.imaging.jasmine;

import ac.essex.ooechs.imaging.shapes.ExtraShapeData;
import ac.essex.ooechs.imaging.shapes.SegmentedShape;

import java.util.Vector;

public class JasmineUtils {

	/**
	 * The measures of each of the project's own shapes, in file order.
	 */
	public static Vector<ExtraShapeData> getTrainingData(JasmineProject project) {
		Vector<ExtraShapeData> data = new Vector<ExtraShapeData>();
		for (SegmentedShape shape : project.shapes)
			data.add(new ExtraShapeData(shape));
		return data;
	}
}
