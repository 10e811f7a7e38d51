package lorreTor;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a Datalog rule: one head atom and the body atoms it
 * follows from.
 * 
 */
public class Rule {

	Atom head;

	ArrayList<Atom> body;

	public Rule() {
		body = new ArrayList<Atom>();
	}

	/**
	 * Starts from a copy of the given body atoms, so the new rule can take its
	 * own head.
	 */
	public Rule(List<Atom> body) {
		this.body = new ArrayList<Atom>(body);
	}

	public void addToBody(Atom a) {
		body.add(a);
	}

	public void setHead(Atom a) {
		head = a;
	}

	public ArrayList<Atom> getBody() {
		return body;
	}

	/**
	 * Prints the rule in DLVEx syntax: head :- b1, b2.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder(head + " :- ");
		for (int i = 0; i < body.size(); i++)
			builder.append((i > 0 ? ", " : "") + body.get(i));
		return builder.append(".").toString();
	}
}
