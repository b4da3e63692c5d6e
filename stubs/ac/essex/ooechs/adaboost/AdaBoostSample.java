// Stand-in for an outside library that cannot be had, written from this project's callers.
package ac.essex.ooechs.adaboost;

/**
 * One sample: its data and its class, -1 where the class is not known.
 */
public class AdaBoostSample {

	protected Object data;
	protected int classID;

	public AdaBoostSample(Object data) {
		this(data, -1);
	}

	public AdaBoostSample(Object data, int classID) {
		this.data = data;
		this.classID = classID;
	}

	public Object getData() {
		return data;
	}

	public int getClassID() {
		return classID;
	}
}
