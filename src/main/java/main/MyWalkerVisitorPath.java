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
import java.util.List;
import java.util.Set;

import org.semanticweb.owlapi.model.ClassExpressionType;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataPropertyDomainAxiom;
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
 * Walks an ontology and turns each supported axiom into datalog rules collected in p. An axiom
 * that cannot be translated is kept as a comment instead, and hasWarnings is set.
 */
public class MyWalkerVisitorPath<E> extends OWLOntologyWalkerVisitor<E> {
	Program p = new Program();
	/**
	 * Suffix for fresh aux predicate names. It only grows, so each existential superclass gets its
	 * own name: aux_0, aux_1, and so on.
	 */
	int auxNumber = 0;
	boolean hasWarnings = false;
	
	public MyWalkerVisitorPath(OWLOntologyWalker walker) {
		super(walker);
	}
	
	public boolean hasWarnings(){
		return hasWarnings;
	}
	
	/**
	 * Writes all rules first, then all comments, one per line. I/O errors are printed and not
	 * rethrown, so the caller cannot tell that the write failed.
	 */
	public void close(File out){
		try (FileWriter fw = new FileWriter(out)) {
			for (Rule r : p.getRules()){
				fw.write(r.toString() + "\n");
			}
			for (Comment c : p.getComments()){
				fw.write(c.toString() + "\n");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();		
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes only the rules, not the comments, and closes the stream it was given.
	 */
	public void close(OutputStream out) {
		StringBuilder builder = new StringBuilder();
		for (Rule r : p.getRules()){
			builder.append(r.toString() + "\n");
		}
		PrintWriter pw = new PrintWriter(out);
		pw.write(builder.toString());
		pw.flush();
		pw.close();
	}
      
  /*
   *   Transforms an owl property into a datalog atom
   *   Specifying whether to use name or anonymous property
   *   For example:
   *  
   *      [aParent]anc(t2, t1, e, existentialVariable)
   */
  private Atom propertyToAtom (OWLObjectPropertyExpression p, String t1, 
                        String t2, boolean existential, int existentialVariable){
    // An anonymous expression is read as the inverse of its named property, so t1 and t2 swap
    // places. For example, the inverse of anc with t1=X and t2=Y gives anc(Y, X).
    // The existential position swaps with them.
    if (p.isAnonymous()) {
      OWLObjectPropertyExpressionImpl property = 
    		  (OWLObjectPropertyExpressionImpl) p.getNamedProperty();
      // Predicate names are made by predicateName, so the path /onto/anc becomes _onto_anc.
      String propertyName = predicateName(property.asOWLObjectProperty().getIRI());
      Atom propertyAtom = new Atom(propertyName, t2, t1, 2, existential,
          existential ? 3 - existentialVariable : existentialVariable);
      return propertyAtom;
    } else {
      String propertyName = predicateName(p.asOWLObjectProperty().getIRI());
      Atom propertyAtom = new Atom(propertyName, t1, t2, 2, existential, existentialVariable);
      return propertyAtom;      
    }
  }
	
  /*
   *   Transforms an owl property into a datalog atom
   *   Assuming, without specifying, that property is not existential
   *   For example:
   *  
   *      [aParent]anc(t2, t1)
   */
  private Atom propertyToAtom (OWLObjectPropertyExpression p, String t1, String t2) {
    // The value -1 goes with existential=false.
    return propertyToAtom (p, t1, t2, false, -1);
  }

  /*
   *   Transforms an IRI into a predicate name: its path, then its fragment if any,
   *   with every '/' turned into '_'
   *   For example, /onto/anc and /onto#anc both give _onto_anc
   */
  private String predicateName (IRI iri) {
    String fragment = iri.toURI().getFragment();
    return (iri.toURI().getPath() + (fragment == null ? "" : "/" + fragment)).replace('/', '_');
  }
  

  
	/*
	 * This one is easy
	 */
	public E visit(OWLSubDataPropertyOfAxiom desc){
		Rule r = new Rule();
		
		String subPropertyName = predicateName(desc.getSubProperty().asOWLDataProperty().getIRI());
		// sub(X,Y) -> super(X,Y).
		Atom subPropertyAtom = new Atom(subPropertyName, "X", "Y", 2);
		r.addToBody(subPropertyAtom);
		
		String superPropertyName = predicateName(desc.getSuperProperty().asOWLDataProperty().getIRI());
		Atom superPropertyAtom = new Atom(superPropertyName, "X", "Y", 2);
		r.setHead(superPropertyAtom);
		
		p.addRule(r);
		return null;
	}
	

	
	/*
	 * This one is easy
	 */
	public E visit(OWLSubObjectPropertyOfAxiom desc){
		Rule r = new Rule();
		
		String subPropertyName = predicateName(desc.getSubProperty().asOWLObjectProperty().getIRI());
		Atom subPropertyAtom = new Atom(subPropertyName, "X", "Y", 2);
		r.addToBody(subPropertyAtom);
		
		String superPropertyName = predicateName(desc.getSuperProperty().asOWLObjectProperty().getIRI());
		Atom superPropertyAtom = new Atom(superPropertyName, "X", "Y", 2);
		r.setHead(superPropertyAtom);
		
		p.addRule(r);
  return null;
	}
	


	/*
	 * This one is easy
	 */
	public E visit(OWLEquivalentDataPropertiesAxiom desc){
		// We transform this axiom according to what the API does
		Set<OWLSubDataPropertyOfAxiom> set = desc.asSubDataPropertyOfAxioms();
		
		// And visit the properties
		for (OWLSubDataPropertyOfAxiom a : set) visit(a);
		
		return null;
	}
	

	/*
	 *  This one is easy too
	 */
	public E visit(OWLEquivalentObjectPropertiesAxiom desc){
		// As seen before...
		Set<OWLSubObjectPropertyOfAxiom> set = desc.asSubObjectPropertyOfAxioms();
		// Each equivalence is split into sub-property axioms, one for each direction, and each
		// goes through the sub-property visit.
		for (OWLSubObjectPropertyOfAxiom a : set) visit(a);
		
		return null;
	}

	/*
	 *  This one is easy too
	 */
	public E visit(OWLInverseObjectPropertiesAxiom desc){
		Rule r1 = new Rule();
		Rule r2 = new Rule();
		
		String firstPropertyName = predicateName(desc.getFirstProperty().asOWLObjectProperty().getIRI());
		String secondPropertyName = predicateName(desc.getSecondProperty().asOWLObjectProperty().getIRI());
		
		Atom firstPropertyAtom = new Atom(firstPropertyName, "X", "Y", 2);
		Atom secondPropertyAtom = new Atom(secondPropertyName, "Y", "X", 2);
		
		// Two rules: first(X,Y) -> second(Y,X) and second(Y,X) -> first(X,Y). The same two Atom
		// objects are used in both rules.
		r1.addToBody(firstPropertyAtom);
		r1.setHead(secondPropertyAtom);
		
		r2.addToBody(secondPropertyAtom); 
		r2.setHead(firstPropertyAtom);
		
		p.addRule(r1);
		p.addRule(r2);
		return null;
	}

	
	/*
	 * This one is easy.
	 */
	public E visit(OWLSymmetricObjectPropertyAxiom desc){
		Rule r = new Rule();
		
		String propertyName = predicateName(desc.getProperty().asOWLObjectProperty().getIRI());
		
		Atom propertyAtom = new Atom(propertyName, "X", "Y", 2);
		r.addToBody(propertyAtom);
		
		Atom symmetricPropertyAtom = new Atom(propertyName, "Y", "X", 2);
		r.setHead(symmetricPropertyAtom);
		
		p.addRule(r);
		return null;
	}

	
	/*
	 * This one is easy.
	 */
	public E visit(OWLTransitiveObjectPropertyAxiom desc){
		Rule r = new Rule();
		
		String propertyName = predicateName(desc.getProperty().asOWLObjectProperty().getIRI());
		
		// p(X,Y), p(Y,Z) -> p(X,Z).
		Atom propertyAtom1 = new Atom(propertyName, "X", "Y", 2);
		r.addToBody(propertyAtom1);
		Atom propertyAtom2 = new Atom(propertyName, "Y", "Z", 2);
		r.addToBody(propertyAtom2);

		Atom headPropertyAtom = new Atom(propertyName, "X", "Z", 2);
		r.setHead(headPropertyAtom);
		
		p.addRule(r);
		return null;
	}
	
	/*
	 * This one is definitively an exception, at the moment...
	 * It is silently skipped.
	 * FIXME
	 */
	public E visit(OWLReflexiveObjectPropertyAxiom desc){
		
		// No comment is added and hasWarnings is not set, so the output gives no sign of this
		// axiom.
		return null;
	}
	
	/*
	 * This one is easy too...
	 */
	public E visit(OWLObjectPropertyDomainAxiom desc){
		// An anonymous domain is translated as the subclass axiom some P.Thing subClassOf domain.
		if (desc.getDomain().isAnonymous()) return visit(desc.asOWLSubClassOfAxiom());
		Rule r = new Rule();
		
		String propertyName = predicateName(desc.getProperty().asOWLObjectProperty().getIRI());
		// p(X,Y) -> C(X). The domain must be a named class for asOWLClass.
		Atom propertyAtom = new Atom(propertyName, "X", "Y", 2);
		r.addToBody(propertyAtom);
		
		String className = predicateName(desc.getDomain().asOWLClass().getIRI());
		Atom classAtom = new Atom(className, "X", 1);
		r.setHead(classAtom);
		
		p.addRule(r);
		return null;
	}

	/*
	 * And also this one is pretty easy..
	 */
	public E visit(OWLObjectPropertyRangeAxiom desc){
		// An anonymous range gives Thing subClassOf all P.range, which becomes a comment.
		if (desc.getRange().isAnonymous()) return visit(desc.asOWLSubClassOfAxiom());
		Rule r = new Rule();
		
		String propertyName = predicateName(desc.getProperty().asOWLObjectProperty().getIRI());
		Atom propertyAtom = new Atom(propertyName, "X", "Y", 2);
		r.addToBody(propertyAtom);
		
		String className = predicateName(desc.getRange().asOWLClass().getIRI());
		// The range class applies to the second argument: p(X,Y) -> C(Y).
		Atom classAtom = new Atom(className, "Y", 1);
		r.setHead(classAtom);
		
		p.addRule(r);
		return null;
	}

	
	/*
	 * A single rule is enough here...
	 */
	public E visit(OWLDataPropertyDomainAxiom desc){
		if (desc.getDomain().isAnonymous()) return visit(desc.asOWLSubClassOfAxiom());
		Rule r = new Rule();
		
		String propertyName = predicateName(desc.getProperty().asOWLDataProperty().getIRI());
		Atom propertyAtom = new Atom(propertyName, "X", "Y", 2);
		r.addToBody(propertyAtom);
		
		String className = predicateName(desc.getDomain().asOWLClass().getIRI());
		Atom classAtom = new Atom(className, "X", 1);
		r.setHead(classAtom);
		
		p.addRule(r);
		return null;
	}
	/*
	 * And this one pretty easy..
	 */
	public E visit(OWLDataPropertyRangeAxiom desc){
		if (!desc.getRange().isDatatype()) return visit(desc.asOWLSubClassOfAxiom());
		Rule r = new Rule();
		
		String propertyName = predicateName(desc.getProperty().asOWLDataProperty().getIRI());
		Atom propertyAtom = new Atom(propertyName, "X", "Y", 2);
		r.addToBody(propertyAtom);
		
		// The datatype becomes a unary atom on the value Y.
		String className = predicateName(desc.getRange().asOWLDatatype().getIRI());
		Atom classAtom = new Atom(className, "Y", 1);
		r.setHead(classAtom);
		
		p.addRule(r);
		return null;
	}


	/*
	 * This one is not translated... 
	 * FIXME
	 */
	public E visit(OWLSubPropertyChainOfAxiom desc){
		// Like the reflexive case, nothing is added and no warning is raised.
		return null;
	}

	
	/*
	 * This is the hardest one among those that have a deterministic transformation
	 */
	public E visit(OWLSubClassOfAxiom desc){
		Rule r = new Rule();
		// Rules are staged in tmpP and copied into p only if no warning comes up. An axiom is
		// therefore translated whole or not at all.
		Program tmpP = new Program();
		
		boolean warning = false;
		
		// Scanning Classes
		if (desc.getSubClass().isAnonymous()){
			if (desc.getSubClass().getClassExpressionType() == ClassExpressionType.OBJECT_INTERSECTION_OF){
				OWLObjectIntersectionOfImpl i = (OWLObjectIntersectionOfImpl) desc.getSubClass();
				List<OWLClassExpression> l = i.getOperandsAsList();
				
				for (OWLClassExpression c : l) {
					// A conjunct of the form some R.B at position i adds R(X,Yi), B(Yi) to the body.
					if (c.getClassExpressionType() == ClassExpressionType.OBJECT_SOME_VALUES_FROM
							&& !((OWLObjectSomeValuesFrom) c).getFiller().isAnonymous()) {
						OWLObjectSomeValuesFromImpl svf = (OWLObjectSomeValuesFromImpl) c;							
						String className = predicateName(svf.getFiller().asOWLClass().getIRI());
						Atom propertyAtom = propertyToAtom(svf.getProperty(), "X", "Y" + l.indexOf(c));
						Atom classAtom = new Atom(className, "Y" + l.indexOf(c), "", 1);
						
						r.addToBody(propertyAtom);
						// An owl:Thing filler adds only the property atom.
						if (!svf.getFiller().isOWLThing()) r.addToBody(classAtom);
					} else if (c.isAnonymous()) /*nested*/ { 
						// Nested anonymous conjuncts are not supported. The loop stops and the
						// axiom becomes a comment.
						warning = true;
						break;
					} else {
						String className = 
								predicateName(c.asOWLClass().getIRI());
						Atom classAtom = new Atom(className, "X", "", 1);
						r.addToBody(classAtom);
					}
				}
			} else if (desc.getSubClass().getClassExpressionType() == ClassExpressionType.OBJECT_SOME_VALUES_FROM
					&& !((OWLObjectSomeValuesFrom) desc.getSubClass()).getFiller().isAnonymous()) {
				OWLObjectSomeValuesFromImpl svf = 
						(OWLObjectSomeValuesFromImpl) desc.getSubClass();	
				
				String className = predicateName(svf.getFiller().asOWLClass().getIRI());
				
				Atom classAtom = new Atom(className, "Y", "", 1);
				
				Atom propertyAtom = propertyToAtom(svf.getProperty(), "X", "Y");
				r.addToBody(propertyAtom);
				if (!svf.getFiller().isOWLThing()) r.addToBody(classAtom);
			} else {
				// Any other subclass expression type, such as union or complement, is not
				// translated.
				warning = true;
			}
		}
		else {
			String subClassName = predicateName(desc.getSubClass().asOWLClass().getIRI());
			Atom subClassAtom = new Atom(subClassName, "X", "", 1);
			
			r.addToBody(subClassAtom);
		}
		
		// Scanning superclasses to generate the head
		if (!warning) {
			if (desc.getSuperClass().isAnonymous()){
				if (desc.getSuperClass().getClassExpressionType() == ClassExpressionType.OBJECT_INTERSECTION_OF){
					OWLObjectIntersectionOfImpl i = (OWLObjectIntersectionOfImpl) desc.getSuperClass();
					List<OWLClassExpression> l = i.getOperandsAsList();
					
					for (OWLClassExpression c : l) {
						if (c.getClassExpressionType() == ClassExpressionType.OBJECT_SOME_VALUES_FROM
								&& !((OWLObjectSomeValuesFrom) c).getFiller().isAnonymous()) {
							OWLObjectSomeValuesFromImpl svf = (OWLObjectSomeValuesFromImpl) c;							
							String className = 
									predicateName(svf.getFiller().asOWLClass().getIRI());
							if (!svf.getFiller().isOWLThing()){
								// The aux predicate lets R and B share one invented Z. For
								// example, A subClassOf some R.B gives: A(X) -> aux_0(X,Z), marked
								// existential; aux_0(X,Z) -> R(X,Z); and aux_0(X,Z) -> B(Z).
								Atom auxAtom = new Atom("aux_" + auxNumber++, "X", "Z", 2, true, 2);
								
								Atom propertyAtom = propertyToAtom(svf.getProperty(), "X", "Z");
								Atom classAtom = new Atom(className, "Z", "", 1);
								
								// We generate an aux predicate to encode existential superclasses...
								Rule r1 = new Rule(r.getBody());
								Rule r2 = new Rule();
								Rule r3 = new Rule();

								r2.addToBody(new Atom (auxAtom.getPredName(), "X", "Z", 2)); 
								r3.addToBody(new Atom (auxAtom.getPredName(), "X", "Z", 2)); 
								
								r1.setHead(auxAtom);
								r2.setHead(propertyAtom);
								r3.setHead(classAtom);

								tmpP.addRule(r1);
								tmpP.addRule(r2);
								tmpP.addRule(r3);
							} else {
								// With a Thing filler no class atom is needed. The property atom
								// itself becomes the existential head of a rule over r's body.
								Atom propertyAtom = propertyToAtom(svf.getProperty(), "X", "Z", true, 2);
								Rule r_i = new Rule(r.getBody());
								r_i.setHead(propertyAtom);
								tmpP.addRule(r_i);
							}
						} else if (c.isAnonymous()) /*nested*/ { 
							// Rules already staged in tmpP for earlier conjuncts are dropped,
							// because the warning keeps them out of p.
							warning = true;
							break;
						} else {
							String className = 
									predicateName(c.asOWLClass().getIRI());
							Atom classAtom = new Atom(className, "X", 1);
							// Each named conjunct gets its own rule with the shared body, since a
							// rule has one head.
							Rule r_i = new Rule(r.getBody());
							r_i.setHead(classAtom);
							tmpP.addRule(r_i);
						}
					}
				} else if (desc.getSuperClass().
						getClassExpressionType() == ClassExpressionType.OBJECT_SOME_VALUES_FROM
						&& !((OWLObjectSomeValuesFrom) desc.getSuperClass()).getFiller().isAnonymous())
				{
					OWLObjectSomeValuesFromImpl svf = 
							(OWLObjectSomeValuesFromImpl) desc.getSuperClass();
					String className = 
							predicateName(svf.getFiller().asOWLClass().getIRI());
					if (!svf.getFiller().isOWLThing()){
						Atom classAtom = new Atom(className, "Z", 1);
						
						Atom propertyAtom = 
								propertyToAtom(svf.getProperty(), "X", "Z");
						// Same three-rule aux pattern as in the intersection case above.
						Atom auxAtom = new Atom("aux_" + auxNumber++, "X", "Z", 2, true, 2);
						
						// We generate an aux predicate to encode existential superclasses...
						Rule r1 = new Rule(r.getBody());
						Rule r2 = new Rule();
						Rule r3 = new Rule();

						r2.addToBody(new Atom (auxAtom.getPredName(), "X", "Z", 2)); 
						r3.addToBody(new Atom (auxAtom.getPredName(), "X", "Z", 2)); 
						
						r1.setHead(auxAtom);
						r2.setHead(propertyAtom);
						r3.setHead(classAtom);
						
						tmpP.addRule(r1);
						tmpP.addRule(r2);
						tmpP.addRule(r3);
					} else {
						Atom propertyAtom = propertyToAtom(svf.getProperty(), "X", "Z", true, 2);
						r.setHead(propertyAtom);
						tmpP.addRule(r);
					}
					
				} else {
					// Any other superclass expression type is not translated.
					warning = true;
				} 
			} else { // Adding rules according to superclasses
				String superClassName = predicateName(desc.getSuperClass().asOWLClass().getIRI());
				Atom superClassAtom = new Atom(superClassName, "X", 1);
				
				r.setHead(superClassAtom);
				tmpP.addRule(r);
			}
		}
		
		// Detect not-translatable axioms and flag them with comments
		if (warning) {
			// The axiom's own text is kept as a comment so it can be found in the output.
			p.addComment(
					new Comment(
							"The following statement has not been translated: " + 
					desc.toString())); 
			hasWarnings = true;
		} else 
			for (Rule ru : tmpP.getRules()) p.addRule(ru);
		
    return null;
	}

	
	/*
	 * This one is easy for the same reason above...
	 */
	public E visit(OWLEquivalentClassesAxiom desc){
		// As seen before...
		Set<OWLSubClassOfAxiom> set = desc.asOWLSubClassOfAxioms();
		// Each equivalence yields subclass axioms that are visited one by one. One direction can
		// be translated while another becomes a comment.
		for (OWLSubClassOfAxiom a : set) visit(a);
		
		return null;
	}
	

	/*
	 * Nothing to do here.
	 */
	public E visit(OWLObjectSomeValuesFrom desc){
		// Existentials are handled only inside the axiom that contains them. Visiting one on its
		// own adds nothing.
		return null;
	}
}
