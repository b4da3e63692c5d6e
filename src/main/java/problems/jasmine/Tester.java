/*
 * Runs a ResultTester over the Pasta unseen-data project using the pasta solutions package.
 */
package problems.jasmine;

import ac.essex.ooechs.imaging.jasmine.results.ResultTester;

public class Tester {

	public static void main(String[] args) throws Exception {
		new ResultTester("Pasta", "Pasta-Unseen.jasmine",
				"/home/user/sxGA/src/problems/jasmine/solutions", "problems.jasmine.solutions.pasta.");
	}
}
