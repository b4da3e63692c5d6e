// Stand-in for an outside library that cannot be had, written from this project's callers.
package ac.essex.ooechs.imaging.jasmine.results;

import ac.essex.ooechs.imaging.jasmine.JasmineClass;
import ac.essex.ooechs.imaging.jasmine.JasmineProject;
import ac.essex.ooechs.imaging.shapes.SegmentedShape;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Compiles the detectors under a folder and tests them on the shapes of a project: the first
 * detector, in class order, that accepts a shape gives its class.
 */
public class ResultTester {

	public ResultTester(String name, String projectFile, String solutionsPath, String packagePrefix) throws Exception {
		JasmineProject project = JasmineProject.load(new File(projectFile));

		Path classes = Files.createTempDirectory("detectors");
		Vector<String> arguments = new Vector<String>();
		arguments.add("-d");
		arguments.add(classes.toString());
		arguments.add("-cp");
		arguments.add(System.getProperty("java.class.path"));
		try (Stream<Path> files = Files.walk(new File(solutionsPath).toPath())) {
			arguments.addAll(files.map(Path::toString).filter(file -> file.endsWith(".java")).collect(Collectors.toList()));
		}
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		if (compiler.run(null, null, null, arguments.toArray(new String[0])) != 0)
			throw new Exception("The detectors under " + solutionsPath + " do not compile");
		URLClassLoader loader = new URLClassLoader(new URL[] {classes.toUri().toURL()}, getClass().getClassLoader());

		Vector<JasmineClass> shapeClasses = project.getShapeClasses();
		Object[] detectors = new Object[shapeClasses.size()];
		Method[] classify = new Method[shapeClasses.size()];
		for (int c = 0; c < shapeClasses.size(); c++) {
			Class<?> detector = loader.loadClass(packagePrefix + "Detector_" + shapeClasses.elementAt(c).name);
			detectors[c] = detector.getConstructor().newInstance();
			classify[c] = detector.getMethod("classify", SegmentedShape.class);
		}

		int[] found = new int[shapeClasses.size()];
		int[] total = new int[shapeClasses.size()];
		int right = 0;
		for (SegmentedShape shape : project.shapes) {
			int classID = -1;
			for (int c = 0; c < detectors.length && classID == -1; c++)
				if ((Boolean) classify[c].invoke(detectors[c], shape))
					classID = shapeClasses.elementAt(c).classID;
			for (int c = 0; c < shapeClasses.size(); c++) {
				if (shapeClasses.elementAt(c).classID == shape.classID) {
					total[c]++;
					if (classID == shape.classID)
						found[c]++;
				}
			}
			if (classID == shape.classID)
				right++;
		}
		for (int c = 0; c < shapeClasses.size(); c++)
			System.out.println(shapeClasses.elementAt(c).name + ": " + found[c] + " of " + total[c] + " found");
		System.out.println(name + ": " + right + " of " + project.shapes.size() + " right");
	}
}
