/*
 * Sets up a one-class-versus-rest shape task for the genetic algorithm: the constructor relabels
 * each training shape as 1 for the target class and 0 otherwise, evaluate scores an individual by
 * the summed weight of the shapes it misclassifies, and getSamples exposes the same shapes for
 * boosting. main repeats this for each shape class in a project, calling boost(20), saving and
 * emitting Java for each detector, then prints the lines that chain them.
 */
package problems.jasmine;

import ac.essex.ooechs.adaboost.AdaBoostSample;
import ac.essex.ooechs.imaging.jasmine.JasmineClass;
import ac.essex.ooechs.imaging.jasmine.JasmineProject;
import ac.essex.ooechs.imaging.jasmine.JasmineUtils;
import ac.essex.ooechs.imaging.shapes.ExtraShapeData;
import ac.essex.ooechs.imaging.shapes.SegmentedShape;

import ga.core.GAIndividual;
import ga.core.GAProblemBoostable;

import java.io.File;
import java.util.Vector;

import problems.boosting.BoostingProblem;

public class ShapeProblem extends GAProblemBoostable {

	protected Vector<ExtraShapeData> trainingData;
	protected int classID;

	public static void main(String[] args) throws Exception {
		long time = System.currentTimeMillis();
		JasmineProject p = JasmineProject.load(new File("/home/user/Desktop/JasmineProjects/Pasta.jasmine"));
		Vector<JasmineClass> classes = p.getShapeClasses();

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < classes.size(); i++) {
			JasmineClass jc = classes.elementAt(i);
			BoostingProblem gp = new BoostingProblem(new ShapeProblem(p, jc.classID));
			gp.boost(20);
			String fname = "Detector_" + jc.name;

			gp.save(fname, "/home/user/sxGA/src/problems/jasmine/solutions/pasta/");
			gp.toJava(fname);

			// Each line tests one detector in class order, so the first detector that accepts a
			// shape decides its class.
			sb.append("if (new " + fname + "().classify(shape)) return " + jc.classID + ";\n");
			// reload, since the problem rewrote the class IDs of the training shapes
			p = JasmineProject.load(new File("/home/user/Desktop/JasmineProjects/Pasta.jasmine"));
		}
		System.out.println(sb.toString());

		System.out.println("// Evolved " + classes.size() + " detectors in "
				+ (System.currentTimeMillis() - time) + "ms");
	}

	public ShapeProblem(JasmineProject p, int classID) {
		this.classID = classID;
		trainingData = JasmineUtils.getTrainingData(p);

		// Change class IDs to be binary
		for (int i = 0; i < trainingData.size(); i++) {
			SegmentedShape s = trainingData.elementAt(i).getShape();
			if (s.classID != classID)
				s.classID = 0;
			else
				s.classID = 1;
		}

		System.out.println("Solving for class " + p.getShapeClass(classID).name);
	}

	@Override
	public String getName() {
		return "GA Shape Problem";
	}

	@Override
	public int countFunctions() {
		return 17;
	}

	@Override
	public GAIndividual createIndividual() {
		// functionID is inherited; ShapeIndividual throws for any value it does not list.
		return new ShapeIndividual(functionID);
	}

	@Override
	public void evaluate(GAIndividual ind) {

		double fitness = 0;
		int hits = 0;
		ExtraShapeData d;
		SegmentedShape s;

		for (int i = 0; i < trainingData.size(); i++) {
			d = trainingData.elementAt(i);
			s = d.getShape();
			if ((int) ind.execute(new ShapeData(s, d)) != s.classID) {
				// Without boosting weights each miss costs 1; for example, 3 misses among 10
				// shapes give fitness 3 and 7 hits.
				fitness += (weights == null ? 1 : weights[i]);
			} else
				hits++;
		}

		ind.setKozaFitness(fitness);
		ind.setHits(hits);
	}

	@Override
	public AdaBoostSample[] getSamples() {
		AdaBoostSample[] s = new AdaBoostSample[trainingData.size()];

		for (int i = 0; i < trainingData.size(); i++) {
			ExtraShapeData d = trainingData.elementAt(i);
			// Samples keep trainingData order, matching the index evaluate uses for weights[i].
			s[i] = new AdaBoostSample(d, d.getShape().classID);
		}
		return s;
	}

}
