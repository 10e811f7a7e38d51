package lorreTor;

/**
 * This class represents a comment line of a Datalog program.
 * 
 */
public class Comment {

	String text;

	public Comment(String text) {
		this.text = text;
	}

	public String toString() {
		return "% " + text;
	}
}
