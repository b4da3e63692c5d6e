// Stand-in for an outside library that cannot be had, written from this project's callers.
package ac.essex.ooechs.imaging.jasmine;

public class JasmineClass {

	public int classID;
	public String name;

	public JasmineClass(int classID, String name) {
		this.classID = classID;
		this.name = name;
	}
}
