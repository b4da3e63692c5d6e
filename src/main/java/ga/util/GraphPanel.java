/*
 * Swing panel that plots fitness per generation with JFreeChart: each added value goes into one
 * shared dataset, and the whole chart is redrawn into a static image shown on a label.
 */
package ga.util;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public class GraphPanel extends JPanel {

	private JLabel chart;
	private DefaultCategoryDataset series = new DefaultCategoryDataset();

	public GraphPanel() {
		chart = new JLabel();
		add(chart, BorderLayout.CENTER);
	}

	/**
	 * Add a specific fitness on a specific generation to the graph.
	 */
	public void addValue(double fitness, int generation) {
		// Every point uses the same series key, so they form one line; the generation becomes a
		// text category, so adding the same generation again replaces its value instead of adding
		// a point.
		series.addValue(fitness, "1", "" + generation);
		JFreeChart c = ChartFactory.createLineChart(null, "Generation",
				"Fitness", series, PlotOrientation.VERTICAL, false, false,
				false);
		// The image takes the panel's size at the moment of the call, so it only follows window
		// resizes when the next value is added.
		BufferedImage buffer = c.createBufferedImage(getWidth(), getHeight());
		chart.setIcon(new ImageIcon(buffer));
	}

}
