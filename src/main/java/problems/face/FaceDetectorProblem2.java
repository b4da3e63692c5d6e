/*
 * Runs ten separate evolutions of a one-rectangle Haar feature measured on a single image, loaded
 * by the field initializer and turned by the constructor into a window sized by
 * FaceDetectorProblem1's block counts.
 */
package problems.face;

import ac.essex.ooechs.imaging.commons.HaarRegions;
import ac.essex.ooechs.imaging.commons.PixelLoader;

import ga.Evolve;
import ga.core.GAIndividual;
import ga.core.GAProblem;
import ga.listeners.GAConsoleListener;

public class FaceDetectorProblem2 extends GAProblem {

    HaarRegions image = new HaarRegions(new PixelLoader("/home/user/Data/faces/blended.bmp"));

    public static void main(String[] args)
            throws Exception {
        for (int x = 0; x < 10; x++) {
            Evolve evolve = new Evolve(new FaceDetectorProblem2(),
                    new GAConsoleListener(false));
            evolve.run();
        }

    }

    public FaceDetectorProblem2() throws Exception{
        image.makeWindowFillImage(FaceDetectorProblem1.WINDOWBLOCKSX, FaceDetectorProblem1.WINDOWBLOCKSY);
    }

    public String getName() {
        return "Face Detector Problem";
    }

    public GAIndividual createIndividual() {
        return new FaceDetectorIndividual(0, 0, FaceDetectorIndividual.ONE_RECT);
    }

    /**
     * Fitness is the reciprocal of the feature value, e.g. 4 gives 0.25; a value of exactly 0 gets
     * the worst fitness instead of an infinite reciprocal.
     */
    public void evaluate(GAIndividual i) {
        double x = i.execute(image);
        if (x == 0) {
            i.setWorstFitness();
        } else {
            i.setKozaFitness(1.0 / x);
        }
    }
}
