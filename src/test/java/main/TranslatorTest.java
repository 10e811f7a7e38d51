/*
 * Runs Translator.main end to end: on a sample ontology the output file should hold the rules
 * first, then untranslated axioms as comments, with a warning on standard error; a missing input
 * should produce no file.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class TranslatorTest {

	@Test
	public void writesRulesThenCommentsAndWarns() throws Exception {
		File out = File.createTempFile("family", ".dlv");
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		// Swapped to capture the warning, restored in finally so later tests print normally.
		System.setErr(new PrintStream(err));
		try {
			Translator.main(new String[] { "src/test/resources/family.owl",
					out.getPath() });
		} finally {
			System.setErr(stderr);
		}
		List<String> lines = Files.readAllLines(out.toPath());
		// Compared as a set, since only the rules coming before the comment is fixed, not their
		// order.
		assertEquals(new HashSet<String>(Arrays.asList(
				"Person(X) :- Student(X).",
				"\\E Z \\: aux_0(X,Z) :- Person(X).",
				"hasParent(X,Z) :- aux_0(X,Z).",
				"Person(Z) :- aux_0(X,Z).",
				"Teacher(X) :- teaches(X,Y).",
				"ancestor(X,Z) :- ancestor(X,Y), ancestor(Y,Z).")),
				new HashSet<String>(lines.subList(0, 6)));
		assertEquals("% The following statement has not been translated: "
				+ "SubClassOf(<http://example.org/family#Person> ObjectUnionOf("
				+ "<http://example.org/family#Man> <http://example.org/family#Woman>))",
				lines.get(6));
		assertEquals(7, lines.size());
		assertTrue(err.toString().contains("Some OWL statements has not been translated"));
	}

	@Test
	public void missingOntologyWritesNothing() {
		File out = new File("target/missing.dlv");
		// Deleted first so a file left by an earlier run cannot fail the check.
		out.delete();
		Translator.main(new String[] { "target/no-such.owl", out.getPath() });
		assertFalse(out.exists());
	}
}
