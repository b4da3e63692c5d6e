package ga.listeners;

import ga.core.GAIndividual;
import ga.core.GAProblem;
import ga.util.GraphPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Provides a graphical mechanism for viewing GA evolution in real time.
 */
public class GAGraphicalListener extends GAListener {

	protected JFrame window;
	protected JLabel generation;
	protected JLabel individual;
	protected GraphPanel graph;

	/**
	 * Builds and shows the window before any generation events arrive. The other callbacks use
	 * these fields, so this must run first.
	 */
	public void initialise(GAProblem problem) {
		window = new JFrame();

		graph = new GraphPanel();
		window.add(graph, BorderLayout.CENTER);

		generation = new JLabel();
		individual = new JLabel();
		JPanel text = new JPanel(new FlowLayout(FlowLayout.LEFT));
		text.add(generation);
		text.add(individual);
		window.add(text, BorderLayout.SOUTH);

		window.setTitle(problem.getName());
		window.setSize(500, 300);
		window.setLocation(100, 100);
		window.setVisible(true);

		// Closing the window ends the whole JVM, including any evolution still running.
		window.addWindowListener(new WindowAdapter() {
			// x on top right of window closes application
			public void windowClosing(WindowEvent evt) {
				System.exit(0);
			}
		});
	}

	/**
	 * Update the generation number.
	 */
	public void onGenerationStart(int generationNumber) {
		generation.setText(" Generation: " + generationNumber);
	}

	/**
	 * Update the individual and add its best fitness to the graph.
	 */
	public void onGenerationEnd(int generationNumber, GAIndividual individual) {
		this.individual.setText(" Individual: " + individual.toString());
		// The generation number becomes the chart's category key. Reporting the same generation
		// again overwrites that point instead of adding a new one.
		graph.addValue(individual.getKozaFitness(), generationNumber);
	}

	/**
	 * Records the final individual on the graph as well, then blocks on a modal dialog until the
	 * user dismisses it.
	 */
	public void onEvolutionEnd(int generationNumber, GAIndividual individual) {
		this.individual.setText(" Individual: " + individual.toString());
		graph.addValue(individual.getKozaFitness(), generationNumber);
		// Exactly zero Koza fitness counts as an ideal individual, as in the console listener.
		if (individual.getKozaFitness() == 0)
			alert("Found ideal individual.");
		else
			alert("Evolution stopped.");
	}

	/**
	 * Display a dialog box with the message passed.
	 */
	private void alert(String msg) {
		JOptionPane.showMessageDialog(window, msg);
	}
}
