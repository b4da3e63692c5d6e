import ga.Evolve;
import ga.listeners.GAGraphicalListener;

import problems.example.ExampleProblem;

/**
 * Runs the example problem under the graphical listener: a chart of the best fitness of each
 * generation, the best individual below it, and a dialog when evolution ends.
 */
public class GraphicalExample {

	/**
	 * Needs a display, since the graphical listener shows a window of its own.
	 */
	public static void main(String[] args) {
		new Evolve(new ExampleProblem(), new GAGraphicalListener()).run();
	}
}
