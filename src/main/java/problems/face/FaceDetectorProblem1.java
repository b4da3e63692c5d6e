/*
 * Sets up a boosted face detection problem: training samples are loaded from face and non-face
 * image folders, and each evolved individual is scored by weighted error once a threshold has been
 * fitted to it. main parses options, wraps an instance in BoostingProblem, boosts for the
 * requested rounds, then saves, prints Java source and tests against the samples. evaluate first
 * fits a BinaryClassifier with calculateBinaryThreshold and installs it with setClassifier, then
 * classifies every training sample with it.
 */
package problems.face;

import ac.essex.ooechs.adaboost.AdaBoostSample;
import ac.essex.ooechs.imaging.commons.HaarRegions;
import ac.essex.ooechs.imaging.commons.PixelLoader;
import ac.essex.ooechs.imaging.commons.StatisticsSolver;
import ac.essex.ooechs.imaging.commons.util.ImageFilenameFilter;

import ga.classification.BinaryClassifier;
import ga.core.GAIndividual;
import ga.core.GAProblemBoostable;

import java.io.File;
import java.util.Vector;

import problems.boosting.BoostingProblem;
import problems.face.util.FaceSample;

/**
 * Evolves face detectors using a binary classifier.
 * Evolved using Adaboost.
 */
public class FaceDetectorProblem1 extends GAProblemBoostable {

    public static final int WINDOW_WIDTH = 19;
    public static final int WINDOW_HEIGHT = 19;
    public static final int WINDOWBLOCKSX = 19;
    public static final int WINDOWBLOCKSY = 19;
    public static final int FACE = 1;
    public static final int NOT_FACE = 0;
    /**
     * Face and non-face samples in load order; weights, when present, are read with the same
     * index.
     */
    protected Vector<FaceSample> trainingData = new Vector<FaceSample>();

    public static void main(String[] args) throws Exception {
        System.out.println("Face Detection Problem. Version 1.0");

        // With no arguments only the usage text is printed, and the program exits with status 0.
        if(args.length == 0){
            System.out.println("Usage:");
            System.out.println("FaceDetectorProblem -t 30 -c Solution2 -x 10");
            System.out.println("t: Number of AdaBoost iterations.");
            System.out.println("c: Classname of outputted program.");
            System.out.println("x: Number of false cases to create per image.");
            System.exit(0);
        }

        int numBoosts = 30;
        String classname = "Solution2";
        int falses = 10;

        /* Parse input */
        String arg;
        // Each option takes the next argument as its value, so i skips past it; any unknown token
        // exits with status 1.
        for(int i=0; i<args.length; ++i){
            arg = args[i];
            
            if(arg.equals("-t")){
                numBoosts = Integer.parseInt(args[i+1]);
                i++;
            }else if(arg.equals("-c")){
                classname = args[i+1];
                i++;
            }else if(arg.equals("-x")){
                falses = Integer.parseInt(args[i+1]);
                i++;
            }else{
                System.out.println("Invalid argument: " + arg);
                System.exit(1);
            }
        }


        System.out.println("Classname: " + classname);
        System.out.println("Boosting steps: " + numBoosts);
        System.out.println("False ratio: " + falses);

        BoostingProblem b = new BoostingProblem(new FaceDetectorProblem1(falses));
        b.boost(numBoosts);

        AdaBoostSample[] samples = b.getSamples();
        b.save(classname, "/home/user/sxGA/src/problems/face/solutions/");
        b.toJava(classname);
        b.test(samples);
    }

    /**
     * Faces come from one folder and non-faces from two, each capped at 500 samples; falses sets
     * how many samples each non-face image contributes.
     */
    public FaceDetectorProblem1(int falses) {
        File trueFiles = new File("/home/user/ecj-training/faces/essex/mit/test/scaled32x40/");
        File falseFiles2 = new File("/home/user/ecj-training/faces/essex/mit/false2/");
        File falseFiles3 = new File("/home/user/ecj-training/faces/essex/false1/");

        this.addImageFiles(trueFiles, FACE, 500, falses);
        this.addImageFiles(falseFiles2, NOT_FACE, 500, falses);
        this.addImageFiles(falseFiles3, NOT_FACE, 500, falses);
    }

    public AdaBoostSample[] getSamples() {
        AdaBoostSample[] data = new AdaBoostSample[trainingData.size()];
        return trainingData.toArray(data);
    }


    public String getName() {
        return "Face Detector Problem";
    }

    public GAIndividual createIndividual() {
        return new FaceDetectorIndividual(0, 0, getFunctionID());
    }

    /**
     * Fits one threshold halfway between the two class means: |a - b| / 2 + min(a, b) equals (a +
     * b) / 2, e.g. face mean 8 and non-face mean 2 give 3 + 2 = 5. The flag is OVER when faces
     * average higher and UNDER otherwise, including equal means.
     */
    private BinaryClassifier calculateBinaryThreshold(GAIndividual ind){
        StatisticsSolver faces = new StatisticsSolver();
        StatisticsSolver nonFaces = new StatisticsSolver();

        FaceSample sample;
        double result;

        for(int i=0;i<trainingData.size();++i){
            sample = trainingData.elementAt(i);
            sample.initHaar();
            result = ind.execute(sample.image);
            if(sample.classID == FACE){
                faces.addData(result);
            }else{
                nonFaces.addData(result);
            }
        }

        double meanFace = faces.getMean();
        double meanNonFace = nonFaces.getMean();
        double threshold = Math.abs(meanFace - meanNonFace) / 2 + Math.min(meanFace, meanNonFace);

        if(meanFace > meanNonFace){
            return new BinaryClassifier(threshold, BinaryClassifier.OVER);
        }

        return new BinaryClassifier(threshold, BinaryClassifier.UNDER);
    }

    /**
     * Fitness is the summed weight of misclassified samples, each counting 1 when weights is null,
     * and hit counts correct samples. totalOnesClassified and totalZerosClassified count samples
     * placed in the face and non-face outcomes, and if either is zero the classifier put
     * everything on one side and gets the worst fitness.
     */
    public void evaluate(GAIndividual i) {
        double faceWeightHit = 0;
        double nonFaceWeightHit = 0;
        double hits = 0;
        double incorrect = 0;
        double total = 0;
        int hit = 0;
        double error = 0;
        int totalOnesClassified = 0;
        int totalZerosClassified = 0;

        FaceSample sample;
        // calculate threshold
        i.setClassifier(calculateBinaryThreshold(i));

        // evaluate individual based on that new threshold
        for (int x = 0; x < trainingData.size(); x++) {
            sample = trainingData.elementAt(x);
            sample.initHaar();
            int classification = i.classify(sample.image);

            if(sample.classID == FACE){
                total++;
                if (classification == sample.classID) {
                    faceWeightHit += weights == null ? 1 : weights[x];
                    hit++;
                    totalOnesClassified++;
                } else {
                    incorrect++;
                    totalZerosClassified++;
                }
            }else{
                if (classification == sample.classID) {
                    hits++;
                    hit++;
                    totalZerosClassified++;
                } else {
                    nonFaceWeightHit += weights == null ? 1 : weights[x];
                    totalOnesClassified++;
                }
            }

            if(classification != sample.classID){
                error += weights == null ? 1 : weights[x];
            }
        }

        if(totalZerosClassified == 0 || totalOnesClassified == 0){
            // worst
            i.setWorstFitness();
        }else{
            i.setKozaFitness(error);
            i.setHits(hit);
        }
    }

    /**
     * Loads images in listing order until max samples are reached; a face image gives one sample
     * and any other image gives falsesPerImage samples sharing one HaarRegions, so with
     * falsesPerImage 0 nothing is added. The cap is checked only between images: with max 500 and
     * 7 per image, 71 images give 497 and the 72nd lifts the count to 504. Non-image files are
     * skipped, and any loading error is rethrown as a RuntimeException naming the folder.
     */
    protected int addImageFiles(File folder, int classID, int max, int falsesPerImage) {
        if (!folder.exists()) {
            throw new RuntimeException("Directory does not exist: " +
                    folder.getAbsolutePath());
        }
        int numLoaded = 0;
        try {
            File[] files = folder.listFiles();
            HaarRegions image;

            for (int fcount = 0; fcount < files.length && numLoaded < max; fcount++) {
                File file = files[fcount];
                if (!ImageFilenameFilter.isImage(file)) {
                    continue;
                }

                image = new HaarRegions(new PixelLoader(file));

                for(int x=0; x<falsesPerImage; ++x){
                    // add the sample to the binary map object
                    this.trainingData.add(new FaceSample(image, classID));

                    numLoaded++;

                    if(classID == FACE){
                        break;
                    }
                }
            }
            System.out.println("\nLoaded: " + numLoaded + " images.");
        } catch (Exception e) {
            throw new RuntimeException("Could not load images from " + folder.getAbsolutePath(), e);
        }
        return numLoaded;
    }


    /**
     * Reports 4, one per rectangle mode that FaceDetectorIndividual distinguishes.
     */
    public int countFunctions() {
        return 4;
    }
}
