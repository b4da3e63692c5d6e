/*
 * Runs the face problems end to end on small generated images laid at the paths the programs read.
 * It also checks the Haar features of FaceDetectorIndividual on a tiled image. The first test
 * compiles the detector source the program writes, loads it through a new class loader, and checks
 * that it recognises the face. Others count runs in the output, read the features file, and
 * compare the fitness evaluate assigns with the errors of a weak learner.
 */
package problems.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ac.essex.ooechs.adaboost.AdaBoostSample;
import ac.essex.ooechs.ecj.haar.solutions.FaceDetector;
import ac.essex.ooechs.imaging.commons.HaarRegions;
import ac.essex.ooechs.imaging.commons.PixelLoader;

import ga.Evolve;
import ga.TestFiles;
import ga.core.GAIndividual;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Test;

import problems.boosting.GAWeakLearner;
import problems.face.util.FaceSample;

public class FaceDetectorProblemTest {

    private final TestFiles files = new TestFiles();

    @After
    public void removeLaidFiles() {
        // Runs after every test, even a failed one, so each image, folder and written file is
        // deleted.
        files.remove();
    }

    @Test
    public void faceDetectorProblem1WritesADetectorThatCompiles() throws Exception {
        File face = files.image(TestFiles.FACES + "mit/test/scaled32x40", "test-face.png", 32, 40, (x, y) -> y < 20 ? 50 : 200);
        files.image(TestFiles.FACES + "mit/false2", "test-non-face.png", 40, 40, (x, y) -> 200);
        files.image(TestFiles.FACES + "false1", "test-non-face.png", 40, 40, (x, y) -> 200);
        // Recording the solution file before the run lets remove delete the detector the program
        // writes there.
        File solution = files.file("/home/user/sxGA/src/problems/face/solutions", "TestSolution.java");
        String output = TestFiles.output(() -> FaceDetectorProblem1.main(new String[] {"-t", "2", "-c", "TestSolution", "-x", "3"}));
        // The -t, -c and -x options set boosting steps, class name and false ratio, as the echoed
        // lines show.
        assertTrue(output.contains("Classname: TestSolution\nBoosting steps: 2\nFalse ratio: 3\n"));
        assertTrue(output.contains("Individual TP: ( func4 ) "));
        assertTrue(output.contains("Correct: 7 of 7"));

        File classes = files.folder("target/solution-classes");
        String classPath = System.getProperty("java.class.path");
        // The compiler returns 0 on success. The test's own class path lets the generated source
        // resolve the library types it uses.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), "-cp", classPath, solution.getPath()));
        URLClassLoader loader = new URLClassLoader(new URL[] {classes.toURI().toURL()}, getClass().getClassLoader());
        // Its parent is the test's loader, so the FaceDetector interface the class implements is
        // the same one the cast names.
        FaceDetector detector = (FaceDetector) loader.loadClass("problems.face.solutions.TestSolution").getConstructor().newInstance();
        FaceSample sample = new FaceSample(new HaarRegions(new PixelLoader(face)), FaceDetectorProblem1.FACE);
        // The loaded detector gives 1 for the face image it was trained on.
        assertEquals(1, detector.calculate((HaarRegions) sample.getData()), 0);
    }

    @Test
    public void faceDetectorProblem2RunsTenEvolutions() throws Exception {
        files.image("/home/user/Data/faces", "blended.bmp", 40, 40, (x, y) -> 20 + (x * 5 + y * 3) % 200);
        String output = TestFiles.output(() -> FaceDetectorProblem2.main(new String[0]));
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts the
        // occurrences: ten banners and ten runs reaching generation 50.
        assertEquals(10, output.split("sxGA Version 1.0\n", -1).length - 1);
        assertEquals(10, output.split("Gen=50, f= ", -1).length - 1);
    }

    @Test
    public void automaticHaarFeatureChooserWritesFeaturesOfEachImage() throws Exception {
        for (int i = 0; i < 2; i++) {
            // Foreground pipes are light with a dark band on rows 4 and 5, while backgrounds carry
            // a repeating pattern.
            files.image("/home/user/Desktop/pipes/Foreground", "pipe-" + i + ".png", 50, 10, (x, y) -> y == 4 || y == 5 ? 30 : 220);
            files.image("/home/user/Desktop/pipes/Background", "ground-" + i + ".png", 50, 10, (x, y) -> (x * 7 + y * 13) % 256);
        }
        File features = files.file("/home/user/Desktop", "pipe-features.csv");
        String output = TestFiles.output(() -> AutomaticHaarFeatureChooser.main(new String[0]));
        // The chooser prints results for each x from 0 to 49, matching the 50-pixel width of the
        // images.
        assertTrue(output.contains("X: 0\nHF, Hits=") && output.contains("X: 49\n") && output.contains("\n---\n"));
        List<String> rows = Files.readAllLines(features.toPath());
        // There is one row per image, pipes labelled 1 before backgrounds labelled 0, all with the
        // same number of columns.
        assertEquals(4, rows.size());
        for (int i = 0; i < 4; i++) {
            assertTrue(rows.get(i).endsWith(i < 2 ? ",1" : ",0"));
            assertEquals(rows.get(0).split(",").length, rows.get(i).split(",").length);
        }
    }

    private double feature(FaceSample sample, int mode, int width, int height, int adjacency, int shape) {
        // Genes 0 to 3 are set directly to width, height, adjacency and shape, and initHaar
        // prepares the sample before execute reads it.
        FaceDetectorIndividual individual = new FaceDetectorIndividual(0, 0, mode);
        int[] genes = {width, height, adjacency, shape};
        for (int i = 0; i < 4; i++) {
            individual.genes[i].value = genes[i];
        }
        sample.initHaar();
        return individual.execute(sample.image);
    }

    @Test
    public void haarFeaturesReadTheWindowOfEachSample() throws Exception {
        // 2x2 tiles of grey 0, 100 above 40, 200
        int[] tile = {0, 100, 40, 200};
        // Integer division by 2 of x % 4 and y % 4 picks the tile. Each 2x2 pixel block is one
        // grey: 0 top left, 100 top right, 40 bottom left, 200 bottom right.
        File file = files.image("target", "haar-test.png", 38, 38, (x, y) -> tile[x % 4 / 2 + y % 4 / 2 * 2]);
        HaarRegions image = new HaarRegions(new PixelLoader(file));
        Evolve.initialiseRandomNumberGenerator();
        Random mirror = new Random(Evolve.seed);
        FaceSample nonFace = new FaceSample(image, FaceDetectorProblem1.NOT_FACE);
        // The non-face is built before any other sample, so its window offset comes from the
        // generator's first two draws. The mirror predicts them as 0 to 18, which keeps a 19-pixel
        // window inside the 38-pixel image.
        int left = (int) (mirror.nextDouble() * 19);
        int top = (int) (mirror.nextDouble() * 19);
        FaceSample face = new FaceSample(image, FaceDetectorProblem1.FACE);

        // a face fills its window with 19x19 blocks, here of 2x2 pixels
        assertEquals(85, feature(face, 1, 2, 2, 1, 1), 1e-9);
        // The left pair 0 and 40 averages 20, and the right pair 100 and 200 averages 150.
        assertEquals(20 - 150, feature(face, 2, 2, 2, 1, 1), 1e-9);
        // The bottom pair 40 and 200 averages 120, and the top pair 0 and 100 averages 50.
        assertEquals(120 - 50, feature(face, 2, 2, 2, 2, 2), 1e-9);
        // Three blocks across read 0, 100, 0. The outer mean is 0 and the middle is 100.
        assertEquals(0 - 100, feature(face, 3, 3, 1, 1, 1), 1e-9);
        // Three blocks down read 0, 40, 0. The outer mean is 0 and the middle is 40.
        assertEquals(0 - 40, feature(face, 3, 1, 3, 2, 1), 1e-9);
        // The diagonal sums are 0 + 200 = 200 against 100 + 40 = 140. The second adjacency swaps
        // the two.
        assertEquals(200 - 140, feature(face, 4, 2, 2, 1, 1), 1e-9);
        assertEquals(140 - 200, feature(face, 4, 2, 2, 2, 1), 1e-9);

        // a non-face has a 19x19 pixel window at its own offset; a third of 2 blocks holds no pixel
        assertEquals(tile[left % 4 / 2 + top % 4 / 2 * 2], feature(nonFace, 1, 1, 1, 1, 1), 1e-9);
        // The expected value is the mean of the pixels at columns left and left + 1 on row top.
        double pair = (tile[left % 4 / 2 + top % 4 / 2 * 2] + tile[(left + 1) % 4 / 2 + top % 4 / 2 * 2]) / 2d;
        assertEquals(pair, feature(nonFace, 3, 2, 1, 1, 1), 1e-9);
    }

    @Test
    public void evaluateScoresErrorsAndGivesWorstFitnessToOneClass() throws Exception {
        files.faceData((x, y) -> 100, (x, y) -> 100);
        FaceDetectorProblem1 problem = new FaceDetectorProblem1(3);
        GAIndividual individual = new FaceDetectorIndividual(0, 0, FaceDetectorIndividual.ONE_RECT);
        problem.evaluate(individual);
        // With every image one grey, all samples look alike, and evaluate assigns Double.MAX_VALUE
        // instead of an error count.
        assertEquals(Double.MAX_VALUE, individual.getKozaFitness(), 0);

        // Clearing the first set lets the second set be laid at the same paths.
        files.remove();
        files.faceData((x, y) -> y < 20 ? 50 : 200, (x, y) -> (x * 7 + y * 13) % 256);
        problem = new FaceDetectorProblem1(3);
        problem.evaluate(individual);
        // boosting reads each sample through its own window, as evaluate does
        GAWeakLearner learner = new GAWeakLearner(individual);
        int wrong = 0;
        for (AdaBoostSample sample : problem.getSamples()) {
            if (learner.classify(sample, sample.getData()) != sample.getClassID()) {
                wrong++;
            }
        }
        assertTrue(wrong > 0);
        // Fitness counts the wrong samples and hits the right ones, so together they make up all 8
        // samples.
        assertEquals(wrong, individual.getKozaFitness(), 0);
        assertEquals(8 - wrong, individual.getHits());
    }
}
