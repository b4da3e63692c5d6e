/*
 * Encodes one Haar feature as a GA individual whose position and mode are fixed at construction,
 * while width, height, adjacency and shape are evolvable genes. execute reads the four genes and
 * evaluates the feature on a HaarRegions image, and toJava prints the same call as source text.
 */
package problems.face;

import ac.essex.ooechs.imaging.commons.HaarRegions;

import ga.core.GAIndividual;

import problems.face.genes.AdjacencyGene;
import problems.face.genes.HeightGene;
import problems.face.genes.ShapeGene;
import problems.face.genes.WidthGene;

public class FaceDetectorIndividual extends GAIndividual {

    public static final int ONE_RECT = 1;
    public static final int TWO_RECT = 2;
    public static final int THREE_RECT = 3;
    public static final int FOUR_RECT = 4;
    public int mode;
    // features location
    public int x;
    public int y;

    public FaceDetectorIndividual(int x, int y, int mode) {
        // Four gene slots, filled below in the order width, height, adjacency, shape; execute and
        // toJava read them by these indexes.
        super(4);
        this.x = x;
        this.y = y;
        this.mode = mode;

        genes[0] = new WidthGene();
        genes[1] = new HeightGene();
        genes[2] = new AdjacencyGene();
        genes[3] = new ShapeGene();
    }

    @Override
    public double execute(Object input) {
        // Gene values are cast to int, which truncates toward zero, e.g. 7.9 becomes 7.
        int width = (int) genes[0].value;
        int height = (int) genes[1].value;
        int adjacency = (int) genes[2].value;
        int shape = (int) genes[3].value;

        HaarRegions image = (HaarRegions) input;
        // Modes other than 1 to 3 fall to the four-rectangle call, and shape is passed only to the
        // two-rectangle one.
        switch (mode) {
            case ONE_RECT:
                return image.getOneRectangleFeature(x, y, width, height);
            case TWO_RECT:
                return image.getTwoRectangleFeature(x, y, width, height,
                        adjacency, shape);
            case THREE_RECT:
                return image.getThreeRectangleFeature(x, y, width, height,
                        adjacency);
            default:
                return image.getFourRectangleFeature(x, y, width, height,
                        adjacency);
        }
    }

    @Override
    public String toJava() {
        int width = (int) genes[0].value;
        int height = (int) genes[1].value;
        int adjacency = (int) genes[2].value;
        int shape = (int) genes[3].value;

        switch (mode) {
            case ONE_RECT:
                return "image.getOneRectangleFeature(" + x + "," + y
                        + ", " + width + ", " + height + ")";
            case TWO_RECT:
                return "image.getTwoRectangleFeature(" + x + "," + y
                        + ", " + width + ", " + height + ", "
                        + adjacency + ", "
                        + shape + ")";
            case THREE_RECT:
                return "image.getThreeRectangleFeature(" + x + "," + y
                        + ", " + width + ", " + height + ", "
                        + adjacency + ")";
            default:
                return "image.getFourRectangleFeature(" + x + "," + y
                        + ", " + width + ", " + height + ", "
                        + adjacency + ")";
        }
    }
}
