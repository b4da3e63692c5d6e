/*
 * Declares an empty class with no fields or methods.
 */
package problems.jasmine.genes;

public class ShapeFunctionGene {
}
