// Stand-in for an outside library that cannot be had, written from this project's callers.
package ac.essex.ooechs.imaging.shapes;

/**
 * One shape: its pixels over its bounding box, and its class.
 */
public class SegmentedShape {

	// pixels[x][y] is true where the shape is
	public boolean[][] pixels;
	public int classID;

	public SegmentedShape(boolean[][] pixels, int classID) {
		this.pixels = pixels;
		this.classID = classID;
	}
}
