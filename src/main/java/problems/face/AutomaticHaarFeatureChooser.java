/*
 * Searches every Haar rectangle feature on a fixed-size window, scores each by how well a midpoint
 * threshold splits a foreground image set from a background set, and keeps the best feature for
 * each window column. getClassifiers loads up to MAX_FILES random images per class into trueFiles
 * and falseFiles, runs findFeatures, then sorts the collected features by hits, best first, and
 * prints them. toCSV must run after getClassifiers, because it evaluates the collected features on
 * every image of both folders. The static WIDTH and HEIGHT set the window size for loading,
 * searching and export, so they must be set before any of these calls.
 */
package problems.face;

import ac.essex.ooechs.imaging.commons.HaarRegions;
import ac.essex.ooechs.imaging.commons.PixelLoader;

import ga.Evolve;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Vector;

/**
 * Rather than using a GA to evolve classifiers, this class calculates them
 * by brute force and rooting out the best ones - with no need for evolution.
 */
public class AutomaticHaarFeatureChooser {

    public static final int ONE_RECT = 1;
    public static final int TWO_RECT = 2;
    public static final int THREE_RECT = 3;
    public static final int FOUR_RECT = 4;
    /**
     * Window size used by load, findFeatures and toCSV; main replaces the 19 by 19 default with 50
     * by 5 before anything is loaded.
     */
    public static int WIDTH = 19;
    public static int HEIGHT = 19;
    /**
     * Upper bound on the samples load puts in each class vector.
     */
    private static final int MAX_FILES = 500;
    Vector<HaarRegions> trueFiles;
    Vector<HaarRegions> falseFiles;
    /**
     * Best feature per x column, appended by findFeatures and sorted by hits in getClassifiers;
     * toCSV writes one value per entry on each row.
     */
    Vector<HaarFeature> features;
    /**
     * Set by getClassifiers; it caps how many features are printed, and addFeature allows twice
     * this many before replacement starts.
     */
    int numberOfFeaturesRequired;
    Vector<HaarFeature> featuresAtX;
    /**
     * Exclusive cap on the rectangle width in findFeatures, so only widths 1 to 9 are tried.
     */
    int MAX_WIDTH = 10;

    public static void main(String[] args) throws Exception {
        WIDTH = 50;
        HEIGHT = 5;
        File f = new File("/home/user/Desktop/pipes/Foreground");
        File non = new File("/home/user/Desktop/pipes/Background");
        AutomaticHaarFeatureChooser chooser = new AutomaticHaarFeatureChooser();
        chooser.getClassifiers(20, f, non);
        chooser.toCSV("pipe-features.csv", f, non);
    }

    public AutomaticHaarFeatureChooser() {
        features = new Vector<HaarFeature>(10);
    }

    /**
     * Writes foreground rows labelled 1 first, then background rows labelled 0, into one file; the
     * finally block closes the writer even if an image fails to load.
     */
    public void toCSV(String name, File foreGroundFolder, File backGroundFolder) throws Exception{
        File f = new File("/home/user/Desktop/" + name);
        BufferedWriter bw = new BufferedWriter(new FileWriter(f));
        try {
            toCSV(bw, features, foreGroundFolder, 1);
            toCSV(bw, features, backGroundFolder, 0);
        } finally {
            bw.close();
        }
    }


    /**
     * Each non-directory file becomes one row: the value of every feature in features order, each
     * followed by a comma, then the class label, so three features give v1,v2,v3,1 for a
     * foreground image.
     */
    private void toCSV(BufferedWriter bw, Vector<HaarFeature> features, File folder,  int fgOrBg) throws Exception{
        File [] files = folder.listFiles();

        for(int i=0; i<files.length; ++i){
            File file = files[i];
            if(file.isDirectory())
                continue;
            HaarRegions image = new HaarRegions(new PixelLoader(file));
            // Same window size as load, so feature coordinates mean the same here as during the
            // search.
            image.makeWindowFillImage(WIDTH, HEIGHT);

            for(int j=0; j<features.size(); ++j){
                HaarFeature feature = features.elementAt(j);
                bw.write(String.valueOf(feature.execute(image)));
                bw.write(",");
            }

            bw.write(fgOrBg + "\n");
        }
    }


    /**
     * Loads both training sets, searches, then prints the top numberOfFeaturesRequired features
     * with their hits and Java calls, followed by the featuresAtX list with indexes.
     */
    public void getClassifiers(int numberOfFeaturesRequired, File foreGroundFolder, File backGroundFolder) {
        this.numberOfFeaturesRequired = numberOfFeaturesRequired;

        /* Redo this code for different training subsets. */
        for (int t = 0; t < 1; t++) {
            initVectors();
            load(trueFiles, foreGroundFolder);
            load(falseFiles, backGroundFolder);
            findFeatures();
        }

        // compareTo orders by descending hits, so the entries printed first are the strongest
        // features.
        Collections.sort(features);

        System.out.println("---");
        HaarFeature f;
        for (int i = 0; i < features.size() && i < numberOfFeaturesRequired; i++) {
            f = features.elementAt(i);
            System.out.println(f.getHits());
            System.out.println(f.toJava());
        }
        System.out.println("----");

        for (int i = 0; i < featuresAtX.size(); i++) {
            f = featuresAtX.elementAt(i);
            System.out.println(i + ", " + f.getHits() + ", " + f.toJava());
        }

    }

    /**
     * Fresh vectors, so load fills each class from empty up to MAX_FILES.
     */
    private void initVectors() {
        trueFiles = new Vector<HaarRegions>();
        falseFiles = new Vector<HaarRegions>();
    }

    /**
     * Draws files at random, each draw independent, until fileList holds MAX_FILES windows, so one
     * image can appear several times and a folder with fewer files can still yield 500 samples.
     * The first image that fails to load ends the method early, leaving fileList short and
     * skipping the summary line.
     */
    private void load(Vector<HaarRegions> fileList, File dir) {
        File[] files = dir.listFiles();
        PixelLoader pixelLoader;
        HaarRegions haar;
        File file;

        while(fileList.size() < MAX_FILES) {
            file = files[(int) (files.length * Evolve.getRandomNumber())];
            try {
                pixelLoader = new PixelLoader(file);
                haar = new HaarRegions(pixelLoader);
                haar.makeWindowFillImage(WIDTH, HEIGHT);
                fileList.add(haar);
            } catch (Exception e) {
                System.err.println(e.getMessage());
                return;
            }
        }

        System.out.println("Loaded " + fileList.size() + " files.");
    }

    /**
     * For each column x it tries every start row y, every height hh with y + hh below HEIGHT,
     * every width ww below both MAX_WIDTH and WIDTH - x, modes two to four and adjacency 1 and 2
     * with shape fixed at 1. The candidate with the most hits is appended to features. With the 50
     * by 5 window set in main, x = 45 allows widths 1 to 4 only. A column where no candidate
     * scored adds nothing.
     */
    public void findFeatures() {
        int hits;
        HaarFeature f1;
        HaarFeature f2;
        featuresAtX =new Vector<HaarFeature>(10);

        /* Try every combination */
        for (int x = 0; x < WIDTH; x++) {

            // Best candidate for this column, reset so each column is judged on its own.
            f1 = null;
            for (int y = 0; y < HEIGHT; y++) {
                for (int hh = 1; hh < HEIGHT - y; hh++) {
                    for (int ww = 1; ww < WIDTH - x; ww++) {
                        if (ww >= MAX_WIDTH) {
                            break;
                        }
                        // Single-pixel rectangles are skipped.
                        if (ww == 1 && hh == 1) {
                            continue;
                        }

                        for (int mode = TWO_RECT; mode <= FOUR_RECT; mode++) {  // one-rectangle features are skipped

                            for (int adjacency = 1; adjacency <= 2; adjacency++) {

                                int shape = 1;

                                // An exception while building or evaluating a candidate skips only
                                // that candidate.
                                try {
                                    f2 = new HaarFeature(mode, x, y, ww, hh, adjacency, shape);

                                    // execute leaves the class mean in f2.mean, so it is read
                                    // right after each call, before the next call overwrites it.
                                    double[] results1 = f2.execute(trueFiles);
                                    double mean1 = f2.mean;

                                    double[] results2 = f2.execute(falseFiles);
                                    double mean2 = f2.mean;


                                    // Equal means leave no threshold between the classes, so the
                                    // candidate is dropped.
                                    if (mean1 == mean2) {
                                        continue;
                                    }

                                    hits = calculateHits(results1, results2,
                                            (mean1 + mean2) / 2);
                                    f2.setHits(hits);

                                    // The strict comparison keeps the earliest candidate among
                                    // ties.
                                    if (f1 == null || f1.getHits() < f2.getHits()) {
                                        f1 = f2;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }

                    }
                }
            }

            System.out.println("X: " + x);
            System.out.println(f1);
            if (f1 == null) {
                continue;
            }
            features.add(f1);
        }
    }

    /**
     * Keeps up to twice numberOfFeaturesRequired features; once full, the new feature competes
     * only with the stored one closest to it by estimateSimilarity and replaces it if it has more
     * hits. If every distance is Double.MAX_VALUE, as when no stored feature shares mode and
     * adjacency, the null check makes the first stored feature the one compared.
     */
    private void addFeature(HaarFeature f1) {
        /* If there are not enough features, just add new one */
        if(features.size() < this.numberOfFeaturesRequired * 2){
            features.add(f1);
            return;
        }

        /* Otherwise, check if the new feature is better than one of the existing ones */
        double bestDistance = Double.MAX_VALUE;
        HaarFeature closestFeature = null;
        double distance;

        for(int i=0;i<features.size(); ++i){
            HaarFeature f = features.elementAt(i);
            distance = f1.estimateSimilarity(f);

            if(closestFeature == null || distance < bestDistance){
                bestDistance = distance;
                closestFeature = f;
            }
        }

        /* Replace the most similar feature if the new one is better */
        if(f1.getHits() > closestFeature.getHits()){
            features.remove(closestFeature);
            features.add(f1);
        }
    }

    public void getHits(int mode, int x, int y, int w, int h, int adjacency,
            int shape) {
        getHits(new HaarFeature(mode, x, y, w, h, adjacency, shape));
    }

    /**
     * Prints the feature's hits and accuracy as a fraction of all samples, e.g. 800 hits over 500
     * + 500 samples prints 0.8; trueFiles and falseFiles must already be loaded by getClassifiers.
     */
    public void getHits(HaarFeature f2) {
        double hits;
        double[] results1;
        double[] results2;

        results1 = f2.execute(trueFiles);
        double mean1 = f2.mean;
        results2 = f2.execute(falseFiles);

        double mean2 = f2.mean;
        hits = calculateHits(results1, results2, (mean1 + mean2) / 2);

        double accuracy = hits / (results1.length + results2.length);
        System.out.println("hits: " + hits + "(" + accuracy + ")");
        System.out.println(f2.toJava());
    }

    /**
     * True samples above threshold and false samples below it count as correct, everything else,
     * including values equal to threshold, as wrong, and the larger count is returned, so a
     * feature scores the same whichever side each class falls on. Example: 500 per class with 100
     * true above and 150 false below gives 250 correct and 750 wrong, so 750 is returned.
     */
    private int calculateHits(double[] results1, double[] results2,
            double threshold) {
        int trulyCorrect = 0;
        int falseWrong = 0;

        for (int i = 0; i < results1.length; i++) {
            if (results1[i] > threshold) {
                trulyCorrect++;
            } else {
                falseWrong++;
            }
        }

        for (int i = 0; i < results2.length; i++) {
            if (results2[i] < threshold) {
                trulyCorrect++;
            } else {
                falseWrong++;
            }
        }
        return Math.max(trulyCorrect, falseWrong);
    }

    /**
     * One candidate feature: mode, placement and size, with hits set from outside and mean
     * refreshed by each execute over a vector.
     */
    class HaarFeature implements Comparable {

        private int mode;
        private int x;
        private int y;
        private int w;
        private int h;
        private int adjacency;
        private int shape;
        private int hits;
        private double mean;

        public HaarFeature(int mode, int x, int y, int w, int h, int adjacency,
                int shape) {
            this.mode = mode;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.adjacency = adjacency;
            this.shape = shape;
        }

        public int getHits() {
            return this.hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        /**
         * The string matches the call made in execute, so the printed code reproduces the feature.
         * Any mode other than 1 to 3 is treated as a four-rectangle feature.
         */
        public String toJava() {
            switch (mode) {
                case ONE_RECT:
                    return "image.getOneRectangleFeature(" + x + "," + y
                            + ", " + w + ", " + h + ")";
                case TWO_RECT:
                    return "image.getTwoRectangleFeature(" + x + "," + y
                            + ", " + w + ", " + h + ", " + adjacency + ", "
                            + shape + ")";
                case THREE_RECT:
                    return "image.getThreeRectangleFeature(" + x + "," + y
                            + ", " + w + ", " + h + ", " + adjacency + ")";
                default:
                    return "image.getFourRectangleFeature(" + x + "," + y
                            + ", " + w + ", " + h + ", " + adjacency + ")";
            }
        }

        /**
         * Same dispatch as toJava; shape reaches only the two-rectangle call.
         */
        public double execute(HaarRegions image) {
            switch (mode) {
                case ONE_RECT:
                    return image.getOneRectangleFeature(x, y, w, h);
                case TWO_RECT:
                    return image.getTwoRectangleFeature(x, y, w, h, adjacency,
                            shape);
                case THREE_RECT:
                    return image.getThreeRectangleFeature(x, y, w, h, adjacency);
                default:
                    return image.getFourRectangleFeature(x, y, w, h, adjacency);
            }
        }

        /**
         * Returns the values in input order and leaves their average in mean; an empty vector
         * gives 0/0, so mean becomes NaN.
         */
        public double[] execute(Vector<HaarRegions> files) {
            double[] results = new double[files.size()];
            this.mean = 0;

            for (int i = 0; i < files.size(); i++) {
                double r = execute(files.elementAt(i));
                mean += r;
                results[i] = r;
            }

            mean = mean / files.size();

            return results;
        }


        /**
         * Features of different modes, or with different adjacency beyond one-rectangle mode, are
         * maximally distant; otherwise the distance is Euclidean over x, y, w and h, e.g.
         * (2,3,4,5) against (5,7,4,5) gives sqrt(9 + 16) = 5.
         */
        public double estimateSimilarity(HaarFeature f) {
            /* Cannot be similar if not the same type */
            if(f.mode != this.mode){
                return Double.MAX_VALUE;
            }

            /* Cannot be similar if not the same adjacency */
            if(this.mode > ONE_RECT && f.adjacency != this.adjacency){
                return Double.MAX_VALUE;
            }

            double score = 0;

            /* Adjacency and shape are not taken into account */
            score = score + euclid(x, f.x);

            score = score + euclid(y, f.y);

            score = score + euclid(w, f.w);

            score = score + euclid(h, f.h);

            score = Math.sqrt(score);

            return score;
        }

        /**
         * Returns the squared difference; estimateSimilarity takes the square root once, after
         * summing.
         */
        private double euclid(double xx, double yy) {
            double difference = xx - yy;
            return difference * difference;
        }

        @Override
        public int compareTo(Object other) {
            HaarFeature f = (HaarFeature) other;
            if (f.hits == this.hits) {
                return 0;
            }
            return f.hits > this.hits ? 1 : -1;
        }

        @Override
        public String toString() {
            return "HF, Hits=" + this.hits + ", Java=" + this.toJava();
        }
    }
}
