/*
 * Runs FindParams over a tiny face data set. Its last 121 lines must give, for each pair of
 * crossover and mutation probabilities from 0 to 1 in steps of 0.1, a non-negative mean and
 * deviation.
 */
package ga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FindParamsTest {

	@Test
	public void printsMeanAndDeviationForEachPairOfProbabilities() throws Exception {
		TestFiles files = new TestFiles();
		try {
			// one face and five windows of one non-face keep the 605 runs short
			files.image(TestFiles.FACES + "mit/test/scaled32x40", "test-face.png", 32, 40, (x, y) -> y < 20 ? 50 : 200);
			files.image(TestFiles.FACES + "mit/false2", "test-non-face.png", 40, 40, (x, y) -> (x * 7 + y * 13) % 256);
			files.folder(TestFiles.FACES + "false1");
			String[] lines = TestFiles.output(() -> FindParams.main(new String[0])).split("\n");
			// The 11 x 11 = 121 result lines close the output, and the line just before them
			// reports what was loaded.
			int line = lines.length - 121;
			assertTrue(lines[line - 1].startsWith("Loaded: "));
			for (int crossover = 0; crossover <= 10; crossover++) {
				for (int mutation = 0; mutation <= 10; mutation++) {
					String[] values = lines[line++].split(", ");
					assertEquals(crossover / 10d, Double.parseDouble(values[0]), 1e-9);
					assertEquals(mutation / 10d, Double.parseDouble(values[1]), 1e-9);
					assertTrue(Double.parseDouble(values[2]) >= 0);
					assertTrue(Double.parseDouble(values[3]) >= 0);
				}
			}
		} finally {
			files.remove();
		}
	}
}
