// Stand-in for an outside library that cannot be had, written from this project's callers.
package ac.essex.ooechs.imaging.commons;

/**
 * Haar-like features over a window of an image, read from a summed-area table of its grey levels.
 * Features are placed in blocks of the window; each part's edges are rounded to whole pixels.
 */
public class HaarRegions {

	protected int width;
	protected int height;
	// sums[x][y] is the sum of the grey levels above and left of pixel (x, y)
	protected double[][] sums;

	protected int windowX;
	protected int windowY;
	protected double blockWidth = 1;
	protected double blockHeight = 1;

	public HaarRegions(PixelLoader image) {
		width = image.getWidth();
		height = image.getHeight();
		sums = new double[width + 1][height + 1];
		for (int x = 1; x <= width; x++)
			for (int y = 1; y <= height; y++)
				sums[x][y] = image.getGrey(x - 1, y - 1) + sums[x - 1][y] + sums[x][y - 1] - sums[x - 1][y - 1];
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void makeWindowFillImage(int blocksX, int blocksY) {
		setWindowPosition(0, 0, width, height, blocksX, blocksY);
	}

	public void setWindowPosition(int x, int y, int width, int height, int blocksX, int blocksY) {
		windowX = x;
		windowY = y;
		blockWidth = width / (double) blocksX;
		blockHeight = height / (double) blocksY;
	}

	public double getOneRectangleFeature(int x, int y, int w, int h) {
		return mean(x, y, x + w, y + h);
	}

	/**
	 * Halves side by side (adjacency 1) or stacked (2); the first minus the second for shape 1,
	 * the second minus the first for shape 2.
	 */
	public double getTwoRectangleFeature(int x, int y, int w, int h, int adjacency, int shape) {
		double first, second;
		if (adjacency == 1) {
			first = mean(x, y, x + w / 2d, y + h);
			second = mean(x + w / 2d, y, x + w, y + h);
		} else {
			first = mean(x, y, x + w, y + h / 2d);
			second = mean(x, y + h / 2d, x + w, y + h);
		}
		return shape == 1 ? first - second : second - first;
	}

	/**
	 * Three strips, side by side (adjacency 1) or stacked (2): the mean of the outer two minus
	 * the middle one.
	 */
	public double getThreeRectangleFeature(int x, int y, int w, int h, int adjacency) {
		double[] strips = new double[3];
		for (int i = 0; i < 3; i++) {
			if (adjacency == 1)
				strips[i] = mean(x + w * i / 3d, y, x + w * (i + 1) / 3d, y + h);
			else
				strips[i] = mean(x, y + h * i / 3d, x + w, y + h * (i + 1) / 3d);
		}
		return (strips[0] + strips[2]) / 2 - strips[1];
	}

	/**
	 * Quarters: top-left and bottom-right minus top-right and bottom-left for adjacency 1, the
	 * reverse for 2.
	 */
	public double getFourRectangleFeature(int x, int y, int w, int h, int adjacency) {
		double middleX = x + w / 2d;
		double middleY = y + h / 2d;
		double diagonal = mean(x, y, middleX, middleY) + mean(middleX, middleY, x + w, y + h);
		double other = mean(middleX, y, x + w, middleY) + mean(x, middleY, middleX, y + h);
		return adjacency == 1 ? diagonal - other : other - diagonal;
	}

	/**
	 * The mean grey level of the pixels from block (x0, y0) up to block (x1, y1), or 0 where the
	 * part holds no pixel.
	 */
	protected double mean(double x0, double y0, double x1, double y1) {
		int left = (int) Math.round(windowX + x0 * blockWidth);
		int top = (int) Math.round(windowY + y0 * blockHeight);
		int right = (int) Math.round(windowX + x1 * blockWidth);
		int bottom = (int) Math.round(windowY + y1 * blockHeight);
		double sum = sums[right][bottom] - sums[left][bottom] - sums[right][top] + sums[left][top];
		int area = (right - left) * (bottom - top);
		return area == 0 ? 0 : sum / area;
	}
}
