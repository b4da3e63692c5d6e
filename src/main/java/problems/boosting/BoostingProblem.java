/*
 * AdaBoost driver whose weak learners come from genetic evolution. Each boosting round hands the
 * current weights to the wrapped problem, evolves one individual per function, keeps the one with
 * the lowest Koza fitness and records it. toJava turns the recorded individuals into source for a
 * combined classifier, and save writes that source to a file, so both reflect only rounds already
 * run.
 */
package problems.boosting;

import ac.essex.ooechs.adaboost.AdaBoost;
import ac.essex.ooechs.adaboost.AdaBoostLearner;
import ac.essex.ooechs.adaboost.AdaBoostSample;

import ga.Evolve;
import ga.core.GAIndividual;
import ga.core.GAProblemBoostable;
import ga.listeners.GAConsoleListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import problems.face.FaceDetectorProblem1;

public class BoostingProblem extends AdaBoost {
	
	protected GAProblemBoostable problem;

	/**
	 * Winner of each weakLearn call, in call order; its position i becomes inner class WeakLearner
	 * i in the generated source.
	 */
	private Vector<GAIndividual> individuals;
	
	public void save(String classname, String path) throws Exception {

		File dir = new File(path);
		File file = new File(dir, classname + ".java");
		
		BufferedWriter out = new BufferedWriter(new FileWriter(file));
		// The finally block closes the writer even when writing fails, and the exception still
		// reaches the caller.
		try {
			out.write(toJava(classname));
		} finally {
			out.close();
		}
		
	}

	public BoostingProblem(GAProblemBoostable problem) {
		this.problem = problem;
		individuals = new Vector<GAIndividual>(10);
	}

	public AdaBoostSample[] getSamples() {
		return problem.getSamples();
	}

	protected AdaBoostLearner weakLearn(AdaBoostSample[] trainingSet,
			double[] curDistr) {
		problem.setWeights(curDistr);

		// Evolve one individual per function and keep the fittest.
		double best = Double.MAX_VALUE;
		GAIndividual bestInd = null;

		// Function IDs run from 1 to countFunctions inclusive; each gets a fresh engine with a
		// silent console listener, and setFunctionID is called before run so that evolution uses
		// that ID.
		for (int i = 1; i <= problem.countFunctions(); i++) {
			Evolve engine = new Evolve(problem,
					new GAConsoleListener(true));
			problem.setFunctionID(i);
			engine.run();
			GAIndividual ind = engine.getBestIndividual();
			
			System.out.println("Individual TP: ( func"+i+" ) " + ind.getHits() + "/"
					+ trainingSet.length + ", e=" + ind.getKozaFitness());
			
			System.out.println(ind.toJava());

			// Strict less-than means that on a tie the earlier function is kept.
			if (ind.getKozaFitness() < best) {
				best = ind.getKozaFitness();
				bestInd = ind;
			}
		}

		System.out.println("Choosing: " + bestInd.getHits() + ", e="
				+ bestInd.getKozaFitness());

		individuals.add(bestInd);

		return new GAWeakLearner(bestInd);
	}

	public String toJava(String className) {
		
		StringBuffer buf = new StringBuffer();
		
		// FaceDetectorProblem1 gets the face package, a FaceDetector superclass, a HaarRegions
		// classify body and a calculate method; any other problem gets the pasta package,
		// SegmentedShape data and a boolean classify method.
		if(problem instanceof FaceDetectorProblem1)
			buf.append("package problems.face.solutions;\n\n");
		else
			buf.append("package problems.jasmine.solutions.pasta;");
		
		buf
				.append("import ac.essex.ooechs.adaboost.AdaBoostSolution;\n"
						+ "import ac.essex.ooechs.adaboost.AdaBoostLearner;\n"
						+ "import ac.essex.ooechs.adaboost.AdaBoostSample;\n"
						+ "import ac.essex.ooechs.ecj.haar.solutions.FaceDetector;\n"
						+ "import ac.essex.ooechs.imaging.commons.HaarRegions;\n"
						+ "import ac.essex.ooechs.ecj.commons.util.ObjectClass;\n"
						+ "import ac.essex.ooechs.imaging.shapes.SegmentedShape;\n"
						+ "import problems.jasmine.ShapeIndividual;"
						+"import ga.classification.BinaryClassifier;\n");

		buf.append("public class ");
		buf.append(className);
		if(problem instanceof FaceDetectorProblem1)
			buf.append(" extends FaceDetector");
		buf.append("{\n\n");

		buf.append("AdaBoostSolution tester;\n\n");
		
		buf.append("public ");
		buf.append(className);
		buf.append("() {\n");
		// The generated constructor sizes AdaBoostSolution by the number of recorded individuals
		// and adds WeakLearner i together with b[i], so b needs at least that many entries.
		buf.append("tester = new AdaBoostSolution(");
		buf.append(individuals.size());
		buf.append(");\n");

		for (int i = 0; i < individuals.size(); i++) {
			buf.append("tester.addHypothesis(new WeakLearner");
			buf.append(i);
			buf.append("(), ");
			buf.append(b[i]);
			buf.append(");");
		}
		
		buf.append("}\n\n");

		// Each recorded individual becomes an inner class whose classify casts the sample data and
		// returns the individual's expression, wrapped by its classifier's toJava for faces.
		for (int i = 0; i < individuals.size(); i++) {
			GAIndividual ind = individuals.elementAt(i);

			buf.append("class WeakLearner");
			buf.append(i);
			buf.append(" extends AdaBoostLearner {\n");
			
			buf.append("public int classify(AdaBoostSample sample, Object data) {\n");
			
			if(problem instanceof FaceDetectorProblem1) {
				buf.append("\tHaarRegions image = (HaarRegions) sample.getData();\n");
				buf.append("\treturn ");
				buf.append(ind.getClassifier().toJava(ind.toJava()));
			}
			else {
				buf.append("\tSegmentedShape shape = (SegmentedShape) sample.getData();");
				buf.append("\treturn ");
				buf.append(ind.toJava());
			}
			
			buf.append(";\n");
			buf.append("}\n");

			buf.append("}\n\n");
		}

		if(problem instanceof FaceDetectorProblem1) {
			buf.append("public double calculate(HaarRegions haarRegions) {\n");
			buf.append("return tester.classify(new AdaBoostSample(haarRegions)) == BinaryClassifier.TRUE? 1 : ObjectClass.NO_CLASS;\n");
			buf.append("}\n");
		}
		else {
			buf.append("public boolean classify(SegmentedShape shape) {\n");
			// The generated shape classifier is true only when the ensemble returns exactly 1.0.
			buf.append("return tester.classify(new AdaBoostSample(shape)) == 1.0;\n");
			buf.append("}\n");
		}
		
		buf.append("}");

		return buf.toString();
	}

}
