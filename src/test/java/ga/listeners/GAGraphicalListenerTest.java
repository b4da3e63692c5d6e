/*
 * Drives the graphical listener through three generations of one individual whose fitness falls
 * from 10 to 8, then inspects the window title, the labels and the chart. The window is disposed
 * in finally, so no frame stays open even when an assertion fails.
 */
package ga.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ga.core.GAIndividual;

import javax.swing.Icon;
import javax.swing.JLabel;

import org.junit.Test;

import problems.example.ExampleProblem;

public class GAGraphicalListenerTest {

	@Test
	public void windowShowsEachGeneration() {
		ExampleProblem problem = new ExampleProblem();
		GAGraphicalListener listener = new GAGraphicalListener();
		listener.initialise(problem);
		try {
			GAIndividual individual = problem.createIndividual();
			for (int generation = 0; generation < 3; generation++) {
				listener.onGenerationStart(generation);
				individual.setKozaFitness(10 - generation);
				listener.onGenerationEnd(generation, individual);
			}
			assertTrue(listener.window.isShowing());
			assertEquals("Basic GA Example", listener.window.getTitle());
			// The label shows the last generation passed in, which is 2.
			assertEquals(" Generation: 2", listener.generation.getText());
			assertEquals(" Individual: " + individual, listener.individual.getText());
			Icon chart = ((JLabel) listener.graph.getComponent(0)).getIcon();
			assertTrue(chart.getIconWidth() > 0);
			// The chart is an icon sized exactly to the graph panel.
			assertEquals(listener.graph.getWidth(), chart.getIconWidth());
			assertEquals(listener.graph.getHeight(), chart.getIconHeight());
		} finally {
			listener.window.dispose();
		}
	}
}
