package ga.listeners;

import ga.core.GAIndividual;
import ga.core.GAProblem;

/**
 * A skeleton class for creating listeners, that can be added to ga.Evolve to
 * observe the evolutionary process at different levels.
 */
public abstract class GAListener {

	/**
	 * Zero until onEvolutionStart is called. Before then, getTimeElapsed returns the full epoch
	 * time.
	 */
	private long startTime;

	/**
	 * This method is called at the start of evolution. It is passed the
	 * problem that is going to be evaluated.
	 */
	public abstract void initialise(GAProblem problem);

	/**
	 * This method is called at the start of each generation. It is passed the
	 * current generation number.
	 */
	public abstract void onGenerationStart(int generationNumber);

	/**
	 * This method is called at the end of each generation. It is passed the
	 * current generation number and the current generation's best individual.
	 */
	public abstract void onGenerationEnd(int generationNumber,
			GAIndividual individual);

	/**
	 * This method is called by ga.Evolve at the time that evolution has
	 * started.
	 */
	public final void onEvolutionStart() {
		// This is final, so every listener times from the same point regardless of subclass.
		startTime = System.currentTimeMillis();
	}

	/**
	 * Returns the elapsed time since evolution was started, in milliseconds.
	 */
	public long getTimeElapsed() {
		// Wall-clock difference, so it can jump if the system clock is changed.
		return System.currentTimeMillis() - startTime;
	}

	/**
	 * This method is called by ga.Evolve when evolution has ended. It is
	 * passed the final generation number and best individual.
	 */
	public abstract void onEvolutionEnd(int generationNumber,
			GAIndividual individual);

}
