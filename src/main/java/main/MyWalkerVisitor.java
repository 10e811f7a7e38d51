/*
 * Translates OWL axioms into Datalog rules as an ontology walker hands each axiom to the matching
 * visit method. Every visit method writes into one shared Program, so rules from all axioms pile
 * up in walk order. Subclass axioms are the general case: the subclass side becomes a rule body,
 * the superclass side one or more heads. Several other axiom kinds are either rewritten as
 * subclass axioms or split into smaller axioms, and then sent back through the matching visit
 * method. Subclass shapes that cannot be translated are stored as comments and raise a warning
 * flag. Once the walk is done, close writes the collected result to a file or a stream.
 */
package main;

import lorreTor.Atom;
import lorreTor.Comment;
import lorreTor.Program;
import lorreTor.Rule;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.semanticweb.owlapi.model.ClassExpressionType;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataPropertyDomainAxiom;
import org.semanticweb.owlapi.model.OWLDataPropertyExpression;
import org.semanticweb.owlapi.model.OWLDataPropertyRangeAxiom;
import org.semanticweb.owlapi.model.OWLEquivalentClassesAxiom;
import org.semanticweb.owlapi.model.OWLEquivalentDataPropertiesAxiom;
import org.semanticweb.owlapi.model.OWLEquivalentObjectPropertiesAxiom;
import org.semanticweb.owlapi.model.OWLInverseObjectPropertiesAxiom;
import org.semanticweb.owlapi.model.OWLObjectPropertyDomainAxiom;
import org.semanticweb.owlapi.model.OWLObjectPropertyExpression;
import org.semanticweb.owlapi.model.OWLObjectPropertyRangeAxiom;
import org.semanticweb.owlapi.model.OWLObjectSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLReflexiveObjectPropertyAxiom;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;
import org.semanticweb.owlapi.model.OWLSubDataPropertyOfAxiom;
import org.semanticweb.owlapi.model.OWLSubObjectPropertyOfAxiom;
import org.semanticweb.owlapi.model.OWLSubPropertyChainOfAxiom;
import org.semanticweb.owlapi.model.OWLSymmetricObjectPropertyAxiom;
import org.semanticweb.owlapi.model.OWLTransitiveObjectPropertyAxiom;
import org.semanticweb.owlapi.util.OWLOntologyWalker;
import org.semanticweb.owlapi.util.OWLOntologyWalkerVisitor;

import uk.ac.manchester.cs.owl.owlapi.OWLObjectIntersectionOfImpl;
import uk.ac.manchester.cs.owl.owlapi.OWLObjectPropertyExpressionImpl;
import uk.ac.manchester.cs.owl.owlapi.OWLObjectSomeValuesFromImpl;

/**
 * The {@code MyWalkerVisitor} class transform the OWLAxiom sent by the
 * {@code OWLOntologyWalker} into the equivalent Datalog formula, saves this
 * formula in the program p.
 * 
 */
public class MyWalkerVisitor<E> extends OWLOntologyWalkerVisitor<E> {

	/**
	 * Collects the rules and comments produced by every visit during the walk; the close methods
	 * read it back.
	 */
	Program p;

	/**
	 * Source of fresh aux_ predicate names. It is post-incremented, so the first name is aux_0,
	 * and it is kept across visits so that two existential heads never get the same auxiliary
	 * predicate.
	 */
	int auxNumber;

	/**
	 * Becomes true the first time a subclass axiom is left untranslated and is never reset
	 * afterwards.
	 */
	boolean hasWarnings;

	public MyWalkerVisitor(OWLOntologyWalker walker) {
		super(walker);
		auxNumber = 0;
		p = new Program();
		hasWarnings = false;
	}

	public boolean hasWarnings() {
		return hasWarnings;
	}

	/**
	 * Prints the result of the conversion (rules and comments) to the file
	 * {@code out}.
	 * 
	 * @param out
	 *            the output file
	 */
	public void close(File out) {
		// try-with-resources closes the writer even when a write throws. All rules are written
		// before any comment, one per line.
		try (FileWriter fw = new FileWriter(out)) {
			for (Rule r : p.getRules())
				fw.write(r.toString() + "\n");
			for (Comment c : p.getComments())
				fw.write(c.toString() + "\n");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prints the rules of the converted theory.
	 * 
	 * @param out
	 *            the stream to print the conversion to
	 */
	public void close(OutputStream out) {
		StringBuilder builder = new StringBuilder();

		for (Rule r : p.getRules())
			builder.append(r.toString() + "\n");

		PrintWriter pw = new PrintWriter(out);
		pw.write(builder.toString());
		pw.flush();
		// Closing the PrintWriter also closes the stream passed in, so the caller cannot write to
		// that stream after this call.
		pw.close();
	}

	/**
	 * Returns the Atom that corresponds to the given
	 * {@code OWLObjectPropertyExpression}. It is used to introduce the
	 * properties in a rule; it handles inverse properties (and updates the
	 * arguments) as well as existential variables. The properties represent a
	 * relation, so always has two arguments.
	 * 
	 * @param p
	 *            The {@code OWLObjectPropertyExpression} to transform
	 * @param t1
	 *            The first argument of the property
	 * @param t2
	 *            The second argument of the property
	 * @param existential
	 *            ({@code true} if it's an existential variable)
	 * @param existentialVariable
	 *            the position number of the existential variable, or -1 if
	 *            there is none
	 * @return the Atom that corresponds to the given property
	 */
	private Atom propertyToAtom(OWLObjectPropertyExpression p, String t1,
			String t2, boolean existential, int existentialVariable) {
		// An anonymous property expression is taken as an inverse. The named property is used with
		// its arguments swapped, so inverse(P)(X,Y) becomes P(Y,X).
		// The existential position is swapped with them.
		if (p.isAnonymous()) {
			OWLObjectPropertyExpressionImpl property = (OWLObjectPropertyExpressionImpl) p
					.getNamedProperty();
			String propertyName = property.asOWLObjectProperty().getIRI()
					.getFragment();
			// Example: inverse(R) with t1 X, t2 Z and the existential at 2 gives R(Z,X) with the
			// existential at 3 - 2 = 1, so it still marks Z. When existential is false, the -1 is
			// passed on unchanged.
			Atom propertyAtom = new Atom(propertyName, t2, t1, 2, existential,
					existential ? 3 - existentialVariable : existentialVariable);
			return propertyAtom;
		} else {
			// The predicate name is the IRI fragment, the name after its last '#' or '/'.
			String propertyName = p.asOWLObjectProperty().getIRI()
					.getFragment();
			Atom propertyAtom = new Atom(propertyName, t1, t2, 2, existential,
					existentialVariable);
			return propertyAtom;
		}
	}

	/**
	 * Returns the Atom that corresponds to the given
	 * {@code OWLObjectPropertyExpression}. Overloaded method that calls
	 * {@code propertyToAtom(OWLObjectPropertyExpression, String, String, boolean, int)}
	 * with false and -1.
	 */
	private Atom propertyToAtom(OWLObjectPropertyExpression p, String t1,
			String t2) {
		// Non-existential atoms use -1 to mean no existential position.
		return propertyToAtom(p, t1, t2, false, -1);
	}

	public E visit(OWLObjectSomeValuesFrom desc) {
		return null;

	}

	public E visit(OWLSubClassOfAxiom desc) {

		// r gathers the body, which every rule built from this axiom then reuses. tmpP buffers the
		// finished rules, so p gains rules only if both sides translate. warning records the first
		// part that could not be translated.
		Rule r = new Rule();
		Program tmpP = new Program();
		boolean warning = false;

		// Part 1: subClass
		if (desc.getSubClass().isAnonymous()) {
			// A conjunction on the subclass side becomes one body atom per operand on variable X,
			// and R(X,Yi), C(Yi) for an operand some R.C at position i.
			if (desc.getSubClass().getClassExpressionType() == ClassExpressionType.OBJECT_INTERSECTION_OF) {
				OWLObjectIntersectionOfImpl i = (OWLObjectIntersectionOfImpl) desc
						.getSubClass();
				List<OWLClassExpression> l = i.getOperandsAsList();
				iterator1: for (OWLClassExpression c : l) {
					Atom classAtom;
					String className;
					if (c.getClassExpressionType() == ClassExpressionType.OBJECT_SOME_VALUES_FROM
							&& !((OWLObjectSomeValuesFrom) c).getFiller().isAnonymous()) {
						OWLObjectSomeValuesFromImpl svf = (OWLObjectSomeValuesFromImpl) c;
						className = svf.getFiller().asOWLClass().getIRI()
								.getFragment();
						// Each Y variable gets the operand's list index as a suffix, so [A, some
						// R.B] gives A(X), R(X,Y1), B(Y1). indexOf returns the index of the first
						// equal operand.
						Atom propertyAtom = propertyToAtom(
								svf.getProperty(), "X", "Y" + l.indexOf(c));
						classAtom = new Atom(className, "Y" + l.indexOf(c), "", 1);
						r.addToBody(propertyAtom);
						// A Thing filler only says that an R-successor exists, so the R atom is
						// kept on its own and no Thing(Yi) atom is added.
						if (classAtom.getPredName().equals("Thing"))	continue iterator1;
						else  r.addToBody(classAtom);
					} else if (c.isAnonymous()) {
						// Any other anonymous operand stops the loop. Atoms already added stay in
						// r, but the warning causes the whole axiom to be kept as a comment
						// instead.
						warning = true;
						break;
					} else {
						className = c.asOWLClass().getIRI()
								.getFragment();
						classAtom = new Atom(className, "X", "", 1);
						r.addToBody(classAtom);

					}
				}
			} else if (desc.getSubClass().getClassExpressionType() == ClassExpressionType.OBJECT_SOME_VALUES_FROM
					&& !((OWLObjectSomeValuesFrom) desc.getSubClass()).getFiller().isAnonymous()) {
				String subClassName;
				OWLObjectSomeValuesFromImpl svf = (OWLObjectSomeValuesFromImpl) desc
						.getSubClass();
				subClassName = svf.getFiller().asOWLClass().getIRI()
						.getFragment();
				// For a single some R.C subclass the body is R(X,Y), C(Y), and the class atom is
				// left out when C is Thing.
				Atom classAtom = new Atom(subClassName, "Y",  "", 1);
				Atom propertyAtom = propertyToAtom(
						svf.getProperty(), "X", "Y");
				r.addToBody(propertyAtom);
				if (!classAtom.getPredName().equals("Thing"))	r.addToBody(classAtom);
			} else {
				warning = true;
			}
		} else {
			String subClassName = desc.getSubClass().asOWLClass().getIRI()
					.getFragment();
			Atom subClassAtom = new Atom(subClassName, "X", "", 1);
			r.addToBody(subClassAtom);

		}

		// Part 2: superClass
		if (!warning) {
			// The superclass side is built only when the subclass side succeeded. Each head gets
			// its own rule over the body from r, so A ⊑ B and C splits into A(X) -> B(X) and A(X)
			// -> C(X).
			if (desc.getSuperClass().isAnonymous()) {
				if (desc.getSuperClass().getClassExpressionType() == ClassExpressionType.OBJECT_INTERSECTION_OF) {
					OWLObjectIntersectionOfImpl i = (OWLObjectIntersectionOfImpl) desc
							.getSuperClass();
					List<OWLClassExpression> l = i.getOperandsAsList();
					iterator2: for (OWLClassExpression c : l) {

						String className;
						if (c.getClassExpressionType() == ClassExpressionType.OBJECT_SOME_VALUES_FROM
								&& !((OWLObjectSomeValuesFrom) c).getFiller().isAnonymous()) {
							OWLObjectSomeValuesFromImpl svf = (OWLObjectSomeValuesFromImpl) c;
							className = svf.getFiller().asOWLClass().getIRI()
									.getFragment();
							// some R.Thing needs no class atom, so one rule per such operand gets
							// the head R(X,Z), with Z marked existential at position 2.
							if (className.equals("Thing")) {
								Atom propertyAtom = propertyToAtom(
										svf.getProperty(), "X", "Z",true, 2);
								Rule r_i = new Rule(r.getBody());
								r_i.setHead(propertyAtom);
								tmpP.addRule(r_i);
								continue iterator2;
							} else {
								// A named filler other than Thing goes through a fresh aux
								// predicate that carries the existential Z. Two more rules then
								// give R and the class the same Z; the shape is traced with
								// numbers in the single-expression case below.
								Atom auxAtom = new Atom("aux_" + (auxNumber++),
										"X", "Z", 2, true, 2);
								Atom propertyAtom = propertyToAtom(
										svf.getProperty(), "X", "Z");
								Atom classAtom = new Atom(className, "Z", "", 1);
								Rule r1 = new Rule(r.getBody());
								Rule r2 = new Rule();
								Rule r3 = new Rule();
								// The body atoms of r2 and r3 are built with the four-argument
								// constructor, without the existential arguments that the head of
								// r1 carries.
								r2.addToBody(new Atom(auxAtom.getPredName(),
										"X", "Z", 2));
								r3.addToBody(new Atom(auxAtom.getPredName(),
										"X", "Z", 2));
								r1.setHead(auxAtom);
								r2.setHead(propertyAtom);
								r3.setHead(classAtom);
								tmpP.addRule(r1);
								tmpP.addRule(r2);
								tmpP.addRule(r3);

							}
						} else if (c.isAnonymous()) {
							// An unsupported operand on the head side also throws away the rules
							// already buffered for earlier operands, because tmpP is copied into p
							// only while warning stays false.
							warning = true;
							break;
						} else {
							className = c.asOWLClass().getIRI()
									.getFragment();
							Atom classAtom = new Atom(className, "X", 1);
							Rule r_i = new Rule(r.getBody());
							r_i.setHead(classAtom);
							tmpP.addRule(r_i);
						}
					}
				} else if (desc.getSuperClass().getClassExpressionType() == ClassExpressionType.OBJECT_SOME_VALUES_FROM
						&& !((OWLObjectSomeValuesFrom) desc.getSuperClass()).getFiller().isAnonymous()) {
					OWLObjectSomeValuesFromImpl svf = (OWLObjectSomeValuesFromImpl) desc
							.getSuperClass();
					String className = svf.getFiller().asOWLClass().getIRI()
							.getFragment();
					// Here r itself becomes the rule, because no other rule from this axiom needs
					// its body.
					if (className.equals("Thing")) {
						Atom propertyAtom = propertyToAtom(svf.getProperty(),
								"X", "Z", true, 2);
						r.setHead(propertyAtom);
						tmpP.addRule(r);
					} else {
						Atom classAtom = new Atom(className, "Z",  1);
						Atom propertyAtom = propertyToAtom(svf.getProperty(),
								"X", "Z");
						// Example: A ⊑ some R.B, as the first existential seen, yields A(X) ->
						// aux_0(X,Z) with Z existential, then aux_0(X,Z) -> R(X,Z) and aux_0(X,Z)
						// -> B(Z).
						Atom auxAtom = new Atom("aux_" + (auxNumber++), "X",
								"Z", 2, true, 2);
						Rule r1 = new Rule(r.getBody());
						Rule r2 = new Rule();
						Rule r3 = new Rule();
						r2.addToBody(new Atom(auxAtom.getPredName(), "X", "Z",
								2));
						r3.addToBody(new Atom(auxAtom.getPredName(), "X", "Z",
								2));
						r1.setHead(auxAtom);
						r2.setHead(propertyAtom);
						r3.setHead(classAtom);
						tmpP.addRule(r1);
						tmpP.addRule(r2);
						tmpP.addRule(r3);
					}
				} else {
					warning = true;
				}
			} else {
				String superClassName = desc.getSuperClass().asOWLClass()
						.getIRI().getFragment();
				// A named superclass gives a single rule of the form body -> C(X).
				Atom superClassAtom = new Atom(superClassName, "X", 1);
				r.setHead(superClassAtom);
				tmpP.addRule(r);
			}
		}

		// Either all buffered rules reach p, or none do and the axiom's text is kept as a comment
		// with the visitor-wide flag set.
		if (!warning)
			for (Rule ru : tmpP.getRules()) {
				p.addRule(ru);
			}
		else {
			p.addComment(new Comment(
					"The following statement has not been translated: "
							+ desc.toString()));
			hasWarnings = true;
		}
		return null;

	}

	public E visit(OWLEquivalentClassesAxiom desc) {
		// For A ≡ B these are A ⊑ B and B ⊑ A, giving A(X) -> B(X) and B(X) -> A(X). Each one goes
		// through the subclass visit, including its warning handling, and aux names stay distinct
		// because the counter is shared.
		Set<OWLSubClassOfAxiom> set = desc.asOWLSubClassOfAxioms();
		for (OWLSubClassOfAxiom a : set)
			visit(a);

		return null;

	}

	public E visit(OWLObjectPropertyDomainAxiom desc) {
		// An anonymous domain is translated as the subclass axiom some P.Thing ⊑ domain.
		if (desc.getDomain().isAnonymous())
			return visit(desc.asOWLSubClassOfAxiom());
		// A named domain C of property P gives P(X,Y) -> C(X).
		Rule r = new Rule();
		String propertyName = desc.getProperty()
				.asOWLObjectProperty().getIRI().getFragment();
		Atom propertyAtom = new Atom(propertyName, "X", "Y", 2);
		r.addToBody(propertyAtom);
		String className = desc.getDomain().asOWLClass().getIRI()
				.getFragment();
		Atom classAtom = new Atom(className, "X", 1);
		r.setHead(classAtom);
		p.addRule(r);
		return null;

	}

	public E visit(OWLObjectPropertyRangeAxiom desc) {
		// An anonymous range gives Thing ⊑ all P.range, which becomes a comment.
		if (desc.getRange().isAnonymous())
			return visit(desc.asOWLSubClassOfAxiom());
		// A named range C gives P(X,Y) -> C(Y), constraining the second argument.
		Rule r = new Rule();
		String propertyName = desc.getProperty()
				.asOWLObjectProperty().getIRI().getFragment();
		Atom propertyAtom = new Atom(propertyName, "X", "Y", 2);
		r.addToBody(propertyAtom);
		String className = desc.getRange()
				.asOWLClass().getIRI().getFragment();
		Atom classAtom = new Atom(className, "Y", 1);
		r.setHead(classAtom);
		p.addRule(r);
		return null;

	}

	public E visit(OWLDataPropertyDomainAxiom desc) {
		if (desc.getDomain().isAnonymous())
			return visit(desc.asOWLSubClassOfAxiom());
		// Data domains use the same shape as object domains, P(X,Y) -> C(X), where Y stands for
		// the data value.
		Rule r = new Rule();
		String propertyName = desc.getProperty()
				.asOWLDataProperty().getIRI().getFragment();
		Atom propertyAtom = new Atom(propertyName, "X", "Y", 2);
		r.addToBody(propertyAtom);
		String className = desc.getDomain().asOWLClass().getIRI()
				.getFragment();
		Atom classAtom = new Atom(className, "X",  1);
		r.setHead(classAtom);
		p.addRule(r);
		return null;

	}

	public E visit(OWLDataPropertyRangeAxiom desc) {
		// A range that is not a single datatype goes through the subclass form. A datatype range D
		// becomes a unary predicate named after it, giving P(X,Y) -> D(Y).
		if (!desc.getRange().isDatatype())
			return visit(desc.asOWLSubClassOfAxiom());
		Rule r = new Rule();
		String propertyName = desc.getProperty()
				.asOWLDataProperty().getIRI().getFragment();
		Atom propertyAtom = new Atom(propertyName, "X", "Y", 2);
		r.addToBody(propertyAtom);
		String className = desc.getRange().asOWLDatatype()
				.getIRI().getFragment();
		Atom classAtom = new Atom(className, "Y", 1);
		r.setHead(classAtom);

		p.addRule(r);
		return null;

	}

	public E visit(OWLSubPropertyChainOfAxiom desc) {
		return null;

	}

	public E visit(OWLSubDataPropertyOfAxiom desc) {
		Rule r = new Rule();
		// Both properties use the same X and Y, so a sub-property S of T gives S(X,Y) -> T(X,Y).
		String subPropertyName = ((OWLDataPropertyExpression) desc
				.getSubProperty()).asOWLDataProperty().getIRI()
				.getFragment();
		Atom subPropertyAtom = new Atom(subPropertyName, "X", "Y", 2);
		r.addToBody(subPropertyAtom);
		String superPropertyName = ((OWLDataPropertyExpression) desc
				.getSuperProperty()).asOWLDataProperty().getIRI()
				.getFragment();
		Atom superPropertyAtom = new Atom(superPropertyName, "X", "Y", 2);
		r.setHead(superPropertyAtom);
		p.addRule(r);
		return null;

	}

	public E visit(OWLSubObjectPropertyOfAxiom desc) {
		Rule r = new Rule();
		// Same shape as the data case: S(X,Y) -> T(X,Y) for object properties.
		String subPropertyName = ((OWLObjectPropertyExpression) desc
				.getSubProperty()).asOWLObjectProperty().getIRI()
				.getFragment();
		Atom subPropertyAtom = new Atom(subPropertyName, "X", "Y", 2);
		r.addToBody(subPropertyAtom);
		String superPropertyName = ((OWLObjectPropertyExpression) desc
				.getSuperProperty()).asOWLObjectProperty().getIRI()
				.getFragment();
		Atom superPropertyAtom = new Atom(superPropertyName, "X", "Y", 2);
		r.setHead(superPropertyAtom);
		p.addRule(r);
		return null;

	}

	public E visit(OWLEquivalentDataPropertiesAxiom desc) {
		// Each equivalence becomes sub-property axioms handled by the visit above, so P ≡ Q gives
		// P(X,Y) -> Q(X,Y) and Q(X,Y) -> P(X,Y).
		Set<OWLSubDataPropertyOfAxiom> set = desc.asSubDataPropertyOfAxioms();
		for (OWLSubDataPropertyOfAxiom a : set)
			visit(a);

		return null;

	}

	public E visit(OWLEquivalentObjectPropertiesAxiom desc) {
		// The same split as for data properties, with both directions sent to the object
		// sub-property visit.
		Set<OWLSubObjectPropertyOfAxiom> set = desc
				.asSubObjectPropertyOfAxioms();
		for (OWLSubObjectPropertyOfAxiom a : set)
			visit(a);

		return null;

	}

	public E visit(OWLSymmetricObjectPropertyAxiom desc) {
		Rule r = new Rule();
		String propertyName = desc.getProperty()
				.asOWLObjectProperty().getIRI().getFragment();
		Atom propertyAtom = new Atom(propertyName, "X", "Y", 2);
		r.addToBody(propertyAtom);
		// Swapping the arguments in the head gives R(X,Y) -> R(Y,X).
		Atom symmetricPropertyAtom = new Atom(propertyName, "Y", "X", 2);
		r.setHead(symmetricPropertyAtom);
		p.addRule(r);
		return null;

	}

	public E visit(OWLTransitiveObjectPropertyAxiom desc) {
		Rule r = new Rule();
		String propertyName = desc.getProperty()
				.asOWLObjectProperty().getIRI().getFragment();
		// The two body atoms share Y, so the chain R(X,Y), R(Y,Z) derives R(X,Z).
		Atom propertyAtom1 = new Atom(propertyName, "X", "Y", 2);
		r.addToBody(propertyAtom1);
		Atom propertyAtom2 = new Atom(propertyName, "Y", "Z", 2);
		r.addToBody(propertyAtom2);
		Atom headPropertyAtom = new Atom(propertyName, "X", "Z", 2);
		r.setHead(headPropertyAtom);
		p.addRule(r);
		return null;

	}

	public E visit(OWLInverseObjectPropertiesAxiom desc) {
		Rule r1 = new Rule();
		Rule r2 = new Rule();
		String firstPropertyName = desc.getFirstProperty().asOWLObjectProperty()
				.getIRI().getFragment();
		String secondPropertyName = desc.getSecondProperty().asOWLObjectProperty()
				.getIRI().getFragment();
		// The second property takes the arguments in reverse order, and the same two atom objects
		// serve as the body of one rule and the head of the other: P(X,Y) -> Q(Y,X) and Q(Y,X) ->
		// P(X,Y).
		Atom firstPropertyAtom = new Atom(firstPropertyName, "X", "Y", 2);
		Atom secondPropertyAtom = new Atom(secondPropertyName, "Y", "X", 2);
		r1.addToBody(firstPropertyAtom);
		r1.setHead(secondPropertyAtom);
		r2.addToBody(secondPropertyAtom);
		r2.setHead(firstPropertyAtom);
		p.addRule(r1);
		p.addRule(r2);
		return null;

	}

	public E visit(OWLReflexiveObjectPropertyAxiom desc) {
		return null;

	}

}
