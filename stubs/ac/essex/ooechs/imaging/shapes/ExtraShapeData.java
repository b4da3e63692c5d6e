// Stand-in for an outside library that cannot be had, written from this project's callers.
package ac.essex.ooechs.imaging.shapes;

import java.util.ArrayDeque;
import java.util.Vector;

/**
 * Measures a shape once. "Centre" is the centre of gravity of its pixels, "box" its bounding box;
 * positions are those of pixel centres.
 */
public class ExtraShapeData {

	protected SegmentedShape shape;
	protected boolean[][] pixels;
	protected int width;
	protected int height;
	protected int area;
	protected double centreX;
	protected double centreY;
	protected double diagonal;
	protected Vector<int[]> ends = new Vector<int[]>();
	protected int joints;
	protected int corners;
	protected int hollows;
	protected double farthestPixel;
	protected double closestPixel = Double.MAX_VALUE;
	protected double closestEnd = Double.MAX_VALUE;
	protected double horizontalSymmetry;
	protected double verticalSymmetry;

	public ExtraShapeData(SegmentedShape shape) {
		this.shape = shape;
		pixels = shape.pixels;
		width = pixels.length;
		height = pixels[0].length;
		diagonal = Math.sqrt(width * width + height * height);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (pixels[x][y]) {
					area++;
					centreX += x + 0.5;
					centreY += y + 0.5;
				}
			}
		}
		centreX /= area;
		centreY /= area;
		boolean[][] skeleton = thin();
		for (int x = 1; x <= width; x++) {
			for (int y = 1; y <= height; y++) {
				if (!skeleton[x][y])
					continue;
				int neighbours = neighbours(skeleton, x, y);
				if (neighbours >= 3)
					joints++;
				if (neighbours == 1) {
					ends.add(new int[] {x - 1, y - 1});
					closestEnd = Math.min(closestEnd, distanceToCentre(x - 1, y - 1));
				}
			}
		}
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (pixels[x][y]) {
					farthestPixel = Math.max(farthestPixel, distanceToCentre(x, y));
					closestPixel = Math.min(closestPixel, distanceToCentre(x, y));
				}
			}
		}
		corners = measureCorners();
		hollows = measureHollows();
		horizontalSymmetry = symmetry(true);
		verticalSymmetry = symmetry(false);
	}

	public SegmentedShape getShape() {
		return shape;
	}

	protected boolean isSet(int x, int y) {
		return x >= 0 && y >= 0 && x < width && y < height && pixels[x][y];
	}

	/**
	 * Over the outline padded by one empty pixel: a 2x2 window holding 1 or 3 shape pixels is one
	 * corner, two diagonal pixels are two.
	 */
	public int countCorners() {
		return corners;
	}

	protected int measureCorners() {
		int corners = 0;
		for (int x = -1; x < width; x++) {
			for (int y = -1; y < height; y++) {
				boolean topLeft = isSet(x, y), topRight = isSet(x + 1, y);
				boolean bottomLeft = isSet(x, y + 1), bottomRight = isSet(x + 1, y + 1);
				int count = (topLeft ? 1 : 0) + (topRight ? 1 : 0) + (bottomLeft ? 1 : 0) + (bottomRight ? 1 : 0);
				if (count == 1 || count == 3)
					corners++;
				else if (count == 2 && topLeft == bottomRight)
					corners += 2;
			}
		}
		return corners;
	}

	/**
	 * Regions of empty pixels (4-connected) inside the box that touch none of its edges.
	 */
	public int countHollows() {
		return hollows;
	}

	protected int measureHollows() {
		boolean[][] seen = new boolean[width][height];
		int hollows = 0;
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (pixels[x][y] || seen[x][y])
					continue;
				boolean touchesEdge = false;
				ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
				queue.add(new int[] {x, y});
				seen[x][y] = true;
				while (!queue.isEmpty()) {
					int[] p = queue.poll();
					if (p[0] == 0 || p[1] == 0 || p[0] == width - 1 || p[1] == height - 1)
						touchesEdge = true;
					for (int[] n : new int[][] {{p[0] + 1, p[1]}, {p[0] - 1, p[1]}, {p[0], p[1] + 1}, {p[0], p[1] - 1}}) {
						if (n[0] >= 0 && n[1] >= 0 && n[0] < width && n[1] < height && !pixels[n[0]][n[1]] && !seen[n[0]][n[1]]) {
							seen[n[0]][n[1]] = true;
							queue.add(n);
						}
					}
				}
				if (!touchesEdge)
					hollows++;
			}
		}
		return hollows;
	}

	public double getAspectRatio() {
		return width / (double) height;
	}

	public double getBalanceX() {
		return (centreX - width / 2d) / (width / 2d);
	}

	public double getBalanceY() {
		return (centreY - height / 2d) / (height / 2d);
	}

	public double getDensity() {
		return area / (double) (width * height);
	}

	public int getJoints() {
		return joints;
	}

	public int getEnds() {
		return ends.size();
	}

	/**
	 * The area over that of the circle about the centre that reaches the farthest pixel.
	 */
	public double getRoundness() {
		return area / (Math.PI * farthestPixel * farthestPixel);
	}

	public double getEndBalanceX() {
		return endBalance(0, width);
	}

	public double getEndBalanceY() {
		return endBalance(1, height);
	}

	/**
	 * The mean position of the ends along one axis of the box, 0 to 1; 0.5 without ends.
	 */
	protected double endBalance(int axis, int size) {
		if (ends.isEmpty())
			return 0.5;
		double sum = 0;
		for (int[] end : ends)
			sum += (end[axis] + 0.5) / size;
		return sum / ends.size();
	}

	public double getClosestEndToCog() {
		return ends.isEmpty() ? 1 : closestEnd / diagonal;
	}

	public double getClosestPixelToCog() {
		return closestPixel / diagonal;
	}

	/**
	 * The share of pixels whose mirror across the box's vertical middle line is a shape pixel.
	 */
	public double getHorizontalSymmetry() {
		return horizontalSymmetry;
	}

	/**
	 * The share of pixels whose mirror across the box's horizontal middle line is a shape pixel.
	 */
	public double getVerticalSymmetry() {
		return verticalSymmetry;
	}

	public double getInverseHorizontalSymmetry() {
		return 1 - getHorizontalSymmetry();
	}

	public double getInverseVerticalSymmetry() {
		return 1 - getVerticalSymmetry();
	}

	protected double symmetry(boolean acrossVerticalLine) {
		int mirrored = 0;
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				if (pixels[x][y] && (acrossVerticalLine ? pixels[width - 1 - x][y] : pixels[x][height - 1 - y]))
					mirrored++;
		return mirrored / (double) area;
	}

	protected double distanceToCentre(int x, int y) {
		return Math.hypot(x + 0.5 - centreX, y + 0.5 - centreY);
	}

	protected static int neighbours(boolean[][] image, int x, int y) {
		int count = 0;
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++)
				if ((dx != 0 || dy != 0) && image[x + dx][y + dy])
					count++;
		return count;
	}

	/**
	 * The skeleton by Zhang-Suen thinning, over the pixels padded by one empty pixel.
	 */
	protected boolean[][] thin() {
		boolean[][] image = new boolean[width + 2][height + 2];
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				image[x + 1][y + 1] = pixels[x][y];
		boolean changed = true;
		while (changed) {
			changed = false;
			for (int step = 0; step < 2; step++) {
				Vector<int[]> remove = new Vector<int[]>();
				for (int x = 1; x <= width; x++) {
					for (int y = 1; y <= height; y++) {
						if (!image[x][y])
							continue;
						// neighbours clockwise from the one above
						boolean[] p = {image[x][y - 1], image[x + 1][y - 1], image[x + 1][y], image[x + 1][y + 1],
								image[x][y + 1], image[x - 1][y + 1], image[x - 1][y], image[x - 1][y - 1]};
						int set = neighbours(image, x, y);
						int transitions = 0;
						for (int i = 0; i < 8; i++)
							if (!p[i] && p[(i + 1) % 8])
								transitions++;
						boolean first = step == 0 ? !(p[0] && p[2] && p[4]) : !(p[0] && p[2] && p[6]);
						boolean second = step == 0 ? !(p[2] && p[4] && p[6]) : !(p[0] && p[4] && p[6]);
						if (set >= 2 && set <= 6 && transitions == 1 && first && second)
							remove.add(new int[] {x, y});
					}
				}
				for (int[] r : remove)
					image[r[0]][r[1]] = false;
				changed |= !remove.isEmpty();
			}
		}
		return image;
	}
}
