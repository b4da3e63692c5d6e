package problems.face.util;

import ac.essex.ooechs.adaboost.AdaBoostSample;
import ac.essex.ooechs.imaging.commons.HaarRegions;

import ga.Evolve;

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
		if (classID == 1) {
			x = 0;
			y = 0;
		} else {
			// For r in [0, 1) the offset is 0 to width - 20, so a 19-pixel window fits; width 40
			// gives x from 0 to 20.
			x = (int) (Evolve.getRandomNumber() * (image.getWidth() - 19));
			y = (int) (Evolve.getRandomNumber() * (image.getHeight() - 19));
		}
	}

	/**
	 * Class 2 and others reuse the offset chosen at construction, so repeated calls give the same
	 * window.
	 */
	public void initHaar() {
		if (classID == 1)
			image.makeWindowFillImage(19, 19);
		else
			image.setWindowPosition(x, y, 19, 19, 19, 19);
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
