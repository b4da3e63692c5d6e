// Stand-in for an outside library that cannot be had, written from this project's callers.
package ac.essex.ooechs.imaging.commons;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * An image read from a file, giving the grey level of each pixel.
 */
public class PixelLoader {

	protected BufferedImage image;

	public PixelLoader(String filename) throws IOException {
		this(new File(filename));
	}

	public PixelLoader(File file) throws IOException {
		image = ImageIO.read(file);
		if (image == null)
			throw new IOException("Not an image: " + file.getAbsolutePath());
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	/**
	 * The mean of the red, green and blue levels.
	 */
	public int getGrey(int x, int y) {
		int rgb = image.getRGB(x, y);
		return (((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 3;
	}
}
