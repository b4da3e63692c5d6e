package problems.face.util;

import ac.essex.ooechs.adaboost.AdaBoostSample;
import ac.essex.ooechs.imaging.commons.HaarRegions;

import ga.Evolve;

import problems.face.FaceDetectorProblem1;

public class FaceSample extends AdaBoostSample {

	public HaarRegions image;
	public int classID;

	private int x;
	private int y;

	public FaceSample(HaarRegions image, int classID) {
		super(image, classID);

		this.image = image;
		this.classID = classID;
		// Class 1 samples use the whole image; others get a random offset fixed for this sample.
		if (classID == FaceDetectorProblem1.FACE) {
			x = 0;
			y = 0;
		} else {
			// For r in [0, 1) the offset is 0 to width - 20, so a 19-pixel window fits; width 40
			// gives x from 0 to 20.
			x = (int) (Evolve.getRandomNumber() * (image.getWidth() - FaceDetectorProblem1.WINDOW_WIDTH));
			y = (int) (Evolve.getRandomNumber() * (image.getHeight() - FaceDetectorProblem1.WINDOW_HEIGHT));
		}
	}

	/**
	 * Other classes reuse the offset chosen at construction, so repeated calls give the same
	 * window.
	 */
	public void initHaar() {
		if (classID == FaceDetectorProblem1.FACE)
			image.makeWindowFillImage(FaceDetectorProblem1.WINDOWBLOCKSX, FaceDetectorProblem1.WINDOWBLOCKSY);
		else
			image.setWindowPosition(x, y, FaceDetectorProblem1.WINDOW_WIDTH, FaceDetectorProblem1.WINDOW_HEIGHT,
					FaceDetectorProblem1.WINDOWBLOCKSX, FaceDetectorProblem1.WINDOWBLOCKSY);
	}

	/**
	 * Boosting reads the image through here, so the window is set first as for every other read.
	 */
	@Override
	public Object getData() {
		initHaar();
		return image;
	}
}
