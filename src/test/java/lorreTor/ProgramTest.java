/*
 * Checks Program's rule list: one rule added twice and removed once should leave a single copy,
 * and removing an absent rule should print a notice and change nothing.
 */
package lorreTor;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ProgramTest {

	@Test
	public void addRemoveAndPrint() {
		Program p = new Program();
		Rule r = new Rule();
		r.addToBody(new Atom("A", "X", 1));
		r.setHead(new Atom("B", "X", 1));
		// Copies r's body but heads it with C, so it is not in the program.
		Rule absent = new Rule(r.getBody());
		absent.setHead(new Atom("C", "X", 1));
		p.addRule(r);
		p.addRule(r);
		p.addComment(new Comment("c"));
		p.removeRule(r);
		assertEquals("Program [rules= [B(X) :- A(X).] ]  [comments= [% c] ]",
				p.toString());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out));
		try {
			p.removeRule(absent);
		} finally {
			System.setOut(stdout);
		}
		assertEquals("Rule C(X) :- A(X). doesn't belong to the program.",
				out.toString().trim());
		assertEquals(1, p.getRules().size());
	}
}
