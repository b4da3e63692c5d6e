package ga;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

/**
 * Lays a test's input where the programs read it and removes all it laid; captures what a program
 * prints.
 */
public class TestFiles {

	/**
	 * Tests lay their images under this fixed folder, where the face programs read them, and
	 * remove them afterwards.
	 */
	public static final String FACES = "/home/user/ecj-training/faces/essex/";

	public interface Job {
		void run() throws Exception;
	}

	private final Deque<File> laid = new ArrayDeque<File>();

	/**
	 * The folder, making and recording each missing folder on its path.
	 */
	public File folder(String path) {
		File folder = new File(path).getAbsoluteFile();
		// An existing folder is neither made nor recorded, so remove only deletes what a test
		// laid.
		if (!folder.exists()) {
			// Parents are made and pushed first, so each child is popped and deleted before its
			// parent.
			folder(folder.getParent());
			folder.mkdir();
			laid.push(folder);
		}
		return folder;
	}

	/**
	 * A file that the test or the program writes, removed with the rest.
	 */
	public File file(String folder, String name) {
		File file = new File(folder(folder), name);
		// Recorded even if it is never written. Deleting a missing file just returns false.
		laid.push(file);
		return file;
	}

	public File image(String folder, String name, int width, int height, IntBinaryOperator grey) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				image.setRGB(x, y, grey.applyAsInt(x, y) * 0x010101);
		File file = file(folder, name);
		// The format name is the extension, e.g. png. ImageIO writes nothing and returns false for
		// a format it has no writer for.
		ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1), file);
		return file;
	}

	/**
	 * Two 32x40 faces, and one 40x40 non-face in each of the two non-face folders.
	 */
	public void faceData(IntBinaryOperator face, IntBinaryOperator nonFace) throws IOException {
		for (int i = 0; i < 2; i++)
			image(FACES + "mit/test/scaled32x40", "test-face-" + i + ".png", 32, 40, face);
		image(FACES + "mit/false2", "test-non-face.png", 40, 40, nonFace);
		image(FACES + "false1", "test-non-face.png", 40, 40, nonFace);
	}

	public void remove() {
		while (!laid.isEmpty())
			laid.pop().delete();
	}

	public static String output(Job job) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The stream flushes on each println, and System.out is restored in finally even when the
		// job throws.
		System.setOut(new PrintStream(printed, true));
		try {
			job.run();
		} finally {
			System.setOut(console);
		}
		return printed.toString();
	}
}
