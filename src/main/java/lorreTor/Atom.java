package lorreTor;

/**
 * This class represents an atom of a Datalog rule: a predicate applied to one
 * or two terms. An existential atom also names the term bound by its
 * quantifier.
 * 
 */
public class Atom {

	String predName;

	String t1;

	String t2;

	int arity;

	boolean existential;

	/**
	 * The 1-based position of the existential term, or -1 if there is none.
	 */
	int existentialVariable;

	public Atom(String predName, String t1, String t2, int arity,
			boolean existential, int existentialVariable) {
		this.predName = predName;
		this.t1 = t1;
		this.t2 = t2;
		this.arity = arity;
		this.existential = existential;
		this.existentialVariable = existentialVariable;
	}

	public Atom(String predName, String t1, String t2, int arity) {
		this(predName, t1, t2, arity, false, -1);
	}

	public Atom(String predName, String t1, int arity) {
		this(predName, t1, "", arity);
	}

	public String getPredName() {
		return predName;
	}

	/**
	 * Prints the atom in DLVEx syntax: Person(X), teaches(X,Y), or with its
	 * quantifier in front, \E Z \: aux_0(X,Z).
	 */
	public String toString() {
		String terms = arity == 1 ? t1 : t1 + "," + t2;
		String quantifier = "";
		if (existential)
			quantifier = "\\E " + (existentialVariable == 1 ? t1 : t2) + " \\: ";
		return quantifier + predName + "(" + terms + ")";
	}
}
