// Stand-in for an outside library that cannot be had, written from this project's callers.
package ac.essex.ooechs.imaging.jasmine;

import ac.essex.ooechs.imaging.commons.PixelLoader;
import ac.essex.ooechs.imaging.shapes.SegmentedShape;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * A project file, one entry a line ("class ID NAME" or "shape CLASSID IMAGE"); blank lines and
 * lines starting with # are skipped. Images are relative to the project file's folder, and a shape
 * is the pixels of its image darker than grey 128.
 */
public class JasmineProject {

	protected Vector<JasmineClass> shapeClasses = new Vector<JasmineClass>();
	public Vector<SegmentedShape> shapes = new Vector<SegmentedShape>();

	public static JasmineProject load(File file) throws IOException {
		JasmineProject project = new JasmineProject();
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				String[] words = line.split("\\s+", 3);
				if (words.length < 3)
					throw new IOException("Invalid line in " + file + ": " + line);
				int classID = Integer.parseInt(words[1]);
				if (words[0].equals("class"))
					project.shapeClasses.add(new JasmineClass(classID, words[2]));
				else if (words[0].equals("shape"))
					project.shapes.add(readShape(new File(file.getAbsoluteFile().getParentFile(), words[2]), classID));
				else
					throw new IOException("Invalid line in " + file + ": " + line);
			}
		} finally {
			reader.close();
		}
		return project;
	}

	protected static SegmentedShape readShape(File file, int classID) throws IOException {
		PixelLoader image = new PixelLoader(file);
		int left = image.getWidth(), top = image.getHeight(), right = -1, bottom = -1;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				if (image.getGrey(x, y) < 128) {
					left = Math.min(left, x);
					top = Math.min(top, y);
					right = Math.max(right, x);
					bottom = Math.max(bottom, y);
				}
			}
		}
		if (right < 0)
			throw new IOException("No shape in " + file);
		boolean[][] pixels = new boolean[right - left + 1][bottom - top + 1];
		for (int x = left; x <= right; x++)
			for (int y = top; y <= bottom; y++)
				pixels[x - left][y - top] = image.getGrey(x, y) < 128;
		return new SegmentedShape(pixels, classID);
	}

	public Vector<JasmineClass> getShapeClasses() {
		return shapeClasses;
	}

	public JasmineClass getShapeClass(int classID) {
		for (JasmineClass shapeClass : shapeClasses)
			if (shapeClass.classID == classID)
				return shapeClass;
		return null;
	}
}
