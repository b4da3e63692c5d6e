/*
 * Listener that reports evolution progress as text on standard output, with every line routed
 * through one helper that drops the output when silent is set.
 */
package ga.listeners;

import ga.core.GAIndividual;
import ga.core.GAProblem;

public class GAConsoleListener extends GAListener {

	protected boolean silent;
	
	public GAConsoleListener(boolean silent) {
		this.silent = silent;
	}
	
	public void initialise(GAProblem problem) {
		println("sxGA Version 1.0");
	}
	
	public void onGenerationStart(int generationNumber) {
	}
	
	public void onGenerationEnd(int generationNumber, GAIndividual individual) {
		// Prints the generation's best Koza fitness and its alternative fitness, comma-separated.
		println(individual.getKozaFitness()+", "+individual.alternativeFitness);
	}

	public void onEvolutionEnd(int generationNumber, GAIndividual individual) {
		// Only a Koza fitness of exactly 0 counts as ideal; any other value means the run stopped
		// without reaching it.
		if(individual.getKozaFitness()==0)
			println("(Found Ideal Individual)");
		else
			println("(Evolution stopped)");
		
		println("Gen="+generationNumber+", f= "+individual.getKozaFitness()+", hits="+individual.getHits()+", values="+individual.toJava());
	}

	private void println(String s) {
		if(!silent)
			System.out.println(s);
	}
}
