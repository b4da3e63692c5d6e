/*
 * Covers the shape problem from reading a Jasmine project to writing detectors, along with the
 * shape measures ShapeIndividual computes. Helpers draw rings and bars as images and write the
 * project text that lists them, or build shapes from rows of '#'. The main test evolves detectors
 * for one project, then runs Tester on a second project of larger shapes and expects every shape
 * recognised.
 */
package problems.jasmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ac.essex.ooechs.adaboost.AdaBoostSample;
import ac.essex.ooechs.imaging.jasmine.JasmineProject;
import ac.essex.ooechs.imaging.shapes.ExtraShapeData;
import ac.essex.ooechs.imaging.shapes.SegmentedShape;

import ga.TestFiles;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class ShapeProblemTest {

	private final TestFiles files = new TestFiles();

	@After
	public void removeLaidFiles() {
		files.remove();
	}

	/**
	 * Three rings and three bars, the first of size 20 + 4 * first, in images under imageFolder.
	 */
	private void project(String folder, String name, String imageFolder, int first) throws IOException {
		// A project lists class lines with an id and name, then shape lines with a class id and an
		// image path relative to the project's folder.
		StringBuilder text = new StringBuilder("# pasta\nclass 1 rings\n\nclass 2 bars\n");
		for (int i = first; i < first + 3; i++) {
			// Sizes are 20, 24, 28 for first 0 and 32, 36, 40 for first 3, so the unseen shapes
			// are all larger than the trained ones.
			int size = 20 + 4 * i;
			files.image(folder + "/" + imageFolder, "ring-" + i + ".png", size, size, (x, y) -> {
				double distance = Math.hypot(x - size / 2d, y - size / 2d);
				// The ring is dark between a quarter of the size and two pixels short of half of
				// it, measured from the centre.
				return distance < size / 2d - 2 && distance > size / 4d ? 0 : 255;
			});
			files.image(folder + "/" + imageFolder, "bar-" + i + ".png", size, size, (x, y) -> y > size / 3 && y < size / 2 && x > 2 && x < size - 2 ? 0 : 255);
			text.append("shape 1 " + imageFolder + "ring-" + i + ".png\nshape 2 " + imageFolder + "bar-" + i + ".png\n");
		}
		Files.write(files.file(folder, name).toPath(), text.toString().getBytes());
	}

	@Test
	public void shapeProblemWritesDetectorsThatTesterRecognises() throws Exception {
		try {
			// Before any project is laid, main fails on the missing project file.
			ShapeProblem.main(new String[0]);
			fail();
		} catch (FileNotFoundException e) {
			assertTrue(e.getMessage().contains("/home/user/Desktop/JasmineProjects/Pasta.jasmine"));
		}
		project("/home/user/Desktop/JasmineProjects", "Pasta.jasmine", "", 0);
		// Recording both detector files lets remove delete what ShapeProblem writes.
		files.file("/home/user/sxGA/src/problems/jasmine/solutions/pasta", "Detector_rings.java");
		files.file("/home/user/sxGA/src/problems/jasmine/solutions/pasta", "Detector_bars.java");
		String output = TestFiles.output(() -> ShapeProblem.main(new String[0]));
		assertTrue(output.contains("Solving for class rings\n") && output.contains("Solving for class bars\n"));
		assertTrue(output.contains("Individual TP: ( func17 ) "));
		// The printed dispatcher tries each class's detector in class order and returns the first
		// class that accepts.
		assertTrue(output.contains("if (new Detector_rings().classify(shape)) return 1;\nif (new Detector_bars().classify(shape)) return 2;\n"));
		assertTrue(output.contains("// Evolved 2 detectors in "));

		project(".", "Pasta-Unseen.jasmine", "target/pasta-unseen/", 3);
		output = TestFiles.output(() -> Tester.main(new String[0]));
		assertTrue(output, output.contains("rings: 3 of 3 found\nbars: 3 of 3 found\nPasta: 6 of 6 right\n"));
	}

	@Test
	public void projectFileGivesOneClassAgainstTheRest() throws Exception {
		files.image("target/reader", "bar.png", 10, 10, (x, y) -> x > 1 && x < 8 && y > 3 && y < 6 ? 100 : 128);
		files.image("target/reader", "ring.png", 10, 10, (x, y) -> x == 5 && y == 5 ? 0 : 255);
		Files.write(files.file("target/reader", "test.jasmine").toPath(),
				"# comment\n\nclass 1 rings\nclass 2 bars\nshape 2 bar.png\nshape 1 ring.png\n".getBytes());
		JasmineProject project = JasmineProject.load(files.file("target/reader", "test.jasmine"));
		assertEquals(1, project.getShapeClasses().elementAt(0).classID);
		assertEquals("bars", project.getShapeClass(2).name);
		// With class 2 as the target, the bar becomes class 1 and the ring class 0, in file order.
		AdaBoostSample[] samples = new ShapeProblem(project, 2).getSamples();
		assertEquals(1, samples[0].getClassID());
		assertEquals(0, samples[1].getClassID());
		// the bar is its pixels darker than 128, in their 6x2 box
		SegmentedShape bar = ((ExtraShapeData) samples[0].getData()).getShape();
		// The bar covers x 2 to 7 and y 4 to 5, a 6 by 2 box. That gives aspect ratio 3, and since
		// it fills the box, density 1.
		assertEquals(3, ShapeIndividual.get(bar, ShapeIndividual.ASPECTRATIO), 0);
		assertEquals(1, ShapeIndividual.get(bar, ShapeIndividual.DENSITY), 0);
	}

	private static SegmentedShape shape(String... rows) {
		// Pixels are indexed [x][y], so each string is a row and each character a column.
		boolean[][] pixels = new boolean[rows[0].length()][rows.length];
		for (int y = 0; y < rows.length; y++)
			for (int x = 0; x < rows[0].length(); x++)
				pixels[x][y] = rows[y].charAt(x) == '#';
		return new SegmentedShape(pixels, 1);
	}

	private static final SegmentedShape SQUARE = shape("####", "####", "####", "####");

	@Test
	public void shapeFunctionsMeasureDrawnShapes() {
		double n = Double.NaN;
		// by mode: corners, hollows, balance x and y, density, aspect ratio, joints, ends, roundness,
		// end balance x and y, closest end and pixel to the centre, symmetries and their inverses
		SegmentedShape[] shapes = {SQUARE, shape("#####", "#...#", "#...#", "#...#", "#####"), shape("#..", "#..", "#..", "#..", "###")};
		// NaN marks a mode not checked for that shape. As a worked case, the hollow square has 16
		// of 25 pixels set, density 0.64, and the L shape has 7 of 15, with aspect ratio 3 / 5.
		double[][] expected = {
				{4, 0, 0, 0, 1, 1, n, n, 16 / (4.5 * Math.PI), n, n, n, 0.125, 1, 1, 0, 0},
				{8, 1, 0, 0, 0.64, 1, 8, 0, 16 / (8 * Math.PI), 0.5, 0.5, 1, 2 / Math.sqrt(50), 1, 1, 0, 0},
				{6, 0, -0.380952, 0.228571, 7 / 15d, 0.6, 2, 2, 0.327870, 0.5, 0.5, 0.364216, 0.103940, 3 / 7d, 5 / 7d, 4 / 7d, 2 / 7d}};
		for (int s = 0; s < shapes.length; s++)
			for (int mode = 1; mode <= 17; mode++)
				if (!Double.isNaN(expected[s][mode - 1]))
					assertEquals("shape " + s + ", mode " + mode, expected[s][mode - 1], ShapeIndividual.get(shapes[s], mode), 1e-5);
	}

	@Test
	public void executeComparesAboveOrBelowTheThreshold() {
		ExtraShapeData square = new ExtraShapeData(SQUARE);
		ShapeIndividual individual = new ShapeIndividual(ShapeIndividual.DENSITY);
		// gene 1, threshold, output for a density of 1
		double[][] cases = {{1, 0.5, 1}, {1, 1, 0}, {1, 1.5, 0}, {0, 1.5, 1}, {0, 1, 0}, {0, 0.5, 0}};
		for (double[] c : cases) {
			individual.genes[1].value = c[0];
			// Gene 0 holds the threshold.
			individual.genes[0].value = c[1];
			assertEquals(c[2], individual.classify(square), 0);
		}
	}
}
