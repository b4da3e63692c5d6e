/*
 * Checks that each classifier answers TRUE only strictly past its threshold on its own side, and
 * that toJava writes the same comparison as a Java expression.
 */
package ga.classification;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BinaryClassifierTest {

	@Test
	public void comparesOnOneSideAndWritesTheSameRule() {
		BinaryClassifier over = new BinaryClassifier(0.5, BinaryClassifier.OVER);
		BinaryClassifier under = new BinaryClassifier(0.5, BinaryClassifier.UNDER);
		assertEquals(BinaryClassifier.TRUE, over.classify(0.6));
		// A value equal to the threshold gives FALSE for OVER and for UNDER alike.
		assertEquals(BinaryClassifier.FALSE, over.classify(0.5));
		assertEquals(BinaryClassifier.FALSE, over.classify(0.4));
		assertEquals(BinaryClassifier.TRUE, under.classify(0.4));
		assertEquals(BinaryClassifier.FALSE, under.classify(0.5));
		assertEquals("(x) > 0.5? BinaryClassifier.TRUE : BinaryClassifier.FALSE", over.toJava("x"));
		assertEquals("(x) < 0.5? BinaryClassifier.TRUE : BinaryClassifier.FALSE", under.toJava("x"));
	}
}
