package ga.core;

/**
 * Interface for passing in training data (etc) to problems. Useful data
 * includes images, pre-processed features etc
 *
 */
public interface GAData {

}
