/*
 * Holds a translated Datalog program as two ordered lists, rules and comments, filled through the
 * add methods and read back through the getters, which return the lists themselves rather than
 * copies.
 */
package lorreTor;

import java.util.ArrayList;

/**
 * This class represents a Datalog Program. It is composed by rules and
 * comments.
 * 
 */
public class Program {

	ArrayList<Rule> rules;

	ArrayList<Comment> comments;

	public Program() {
		rules = new ArrayList<Rule>();
		comments = new ArrayList<Comment>();

	}
	
	public void addRule(Rule r){
		rules.add(r);
	}
	
	public void addComment(Comment c){
		comments.add(c);
	}

	public void removeRule(Rule r) {
		// indexOf matches by equals, so only the first equal rule is removed; an absent rule is
		// reported on standard output and the list stays unchanged.
		int i = rules.indexOf(r);
		if (i != -1) {
			rules.remove(i);
		} else
			System.out.println("Rule " + r + " doesn't belong to the program.");

	}

	public String toString() {
		return "Program [rules= " + rules + " ] " + " [comments= " + comments
				+ " ]";
	}

	// GETTERS & SETTERS

	public ArrayList<Rule> getRules() {
		return rules;
	}

	public ArrayList<Comment> getComments() {
		return comments;
	}

	public void setComments(ArrayList<Comment> cs) {
		comments = cs;
	}
}
