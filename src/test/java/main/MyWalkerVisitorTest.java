/*
 * Tests the OWL-to-DLVEx translation by loading small ontologies in OWL functional syntax, walking
 * them with MyWalkerVisitor or MyWalkerVisitorPath and comparing the rule lines written. The
 * helpers build the ontology, run walkStructure before close, and sort the output, so tests fix
 * which lines appear but not their order. Expectations also record which axioms become
 * untranslated-statement comments, which vanish, and how names come from hash versus path IRIs.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.StringDocumentSource;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.util.OWLOntologyWalker;

public class MyWalkerVisitorTest {

	/**
	 * Wraps the axioms with a default prefix plus the owl and xsd prefixes, so :Student resolves
	 * against the given prefix while owl:Thing and xsd:integer keep their standard namespaces.
	 */
	static OWLOntologyWalker walker(String prefix, String axioms)
			throws Exception {
		OWLOntology ontology = OWLManager.createOWLOntologyManager()
				.loadOntologyFromOntologyDocument(new StringDocumentSource(
						"Prefix(:=<" + prefix + ">)\n"
								+ "Prefix(owl:=<http://www.w3.org/2002/07/owl#>)\n"
								+ "Prefix(xsd:=<http://www.w3.org/2001/XMLSchema#>)\n"
								+ "Ontology(" + axioms + ")"));
		return new OWLOntologyWalker(Collections.singleton(ontology));
	}

	/**
	 * Translates the axioms with MyWalkerVisitor, or with MyWalkerVisitorPath
	 * on path IRIs, and returns the sorted lines that close(File) writes.
	 */
	static List<String> translate(boolean path, String axioms)
			throws Exception {
		File out = File.createTempFile("rules", ".dlv");
		// Slash-ended IRIs go to the path visitor, hash IRIs to the fragment visitor; each walk
		// finishes before close writes the file.
		if (path) {
			OWLOntologyWalker w = walker("http://example.org/onto/", axioms);
			MyWalkerVisitorPath<Object> visitor = new MyWalkerVisitorPath<Object>(w);
			w.walkStructure(visitor);
			visitor.close(out);
		} else {
			OWLOntologyWalker w = walker("http://example.org/onto#", axioms);
			MyWalkerVisitor<Object> visitor = new MyWalkerVisitor<Object>(w);
			w.walkStructure(visitor);
			visitor.close(out);
		}
		// Copied into a mutable list and sorted, since write order is not part of what these tests
		// check.
		List<String> lines = new ArrayList<String>(Files.readAllLines(out.toPath()));
		Collections.sort(lines);
		return lines;
	}

	static List<String> sorted(String... lines) {
		List<String> l = new ArrayList<String>(Arrays.asList(lines));
		Collections.sort(l);
		return l;
	}

	@Test
	public void subClassBranches() throws Exception {
		// An existential with a named filler is expected to go through an aux_0 predicate plus two
		// projecting rules, an owl:Thing filler to give the existential atom directly, a
		// conjunctive superclass one rule per conjunct, equivalence both directions, and a nested
		// union only a comment with full IRIs.
		assertEquals(sorted(
				"Person(X) :- Student(X).",
				"Voter(X) :- Adult(X), Person(X).",
				"Teacher(X) :- teaches(X,Y), Course(Y).",
				"Teacher(X) :- Person(X), teaches(X,Y1).",
				"\\E Z \\: aux_0(X,Z) :- Person(X).",
				"hasParent(X,Z) :- aux_0(X,Z).",
				"Person(Z) :- aux_0(X,Z).",
				"\\E Z \\: hasParent(X,Z) :- Child(X).",
				"B(X) :- A(X).",
				"C(X) :- A(X).",
				"Person(X) :- Human(X).",
				"Human(X) :- Person(X).",
				"% The following statement has not been translated: SubClassOf(<http://example.org/onto#D> "
						+ "ObjectIntersectionOf(<http://example.org/onto#E> ObjectUnionOf(<http://example.org/onto#F> <http://example.org/onto#G>)))"),
				translate(false, "SubClassOf(:Student :Person)"
						+ "SubClassOf(ObjectIntersectionOf(:Person :Adult) :Voter)"
						+ "SubClassOf(ObjectSomeValuesFrom(:teaches :Course) :Teacher)"
						+ "SubClassOf(ObjectIntersectionOf(:Person ObjectSomeValuesFrom(:teaches owl:Thing)) :Teacher)"
						+ "SubClassOf(:Person ObjectSomeValuesFrom(:hasParent :Person))"
						+ "SubClassOf(:Child ObjectSomeValuesFrom(:hasParent owl:Thing))"
						+ "SubClassOf(:A ObjectIntersectionOf(:B :C))"
						+ "EquivalentClasses(:Human :Person)"
						+ "SubClassOf(:D ObjectIntersectionOf(:E ObjectUnionOf(:F :G)))"));
	}

	@Test
	public void existentialsInBothVisitors() throws Exception {
		// Covers inverse roles, existentials on either side, two existentials in one body, and
		// unions under an existential or in a domain.
		String axioms = "SubClassOf(:Child ObjectSomeValuesFrom(ObjectInverseOf(:hasChild) owl:Thing))"
				+ "SubClassOf(:A ObjectIntersectionOf(ObjectSomeValuesFrom(:r owl:Thing) ObjectSomeValuesFrom(:s owl:Thing)))"
				+ "SubClassOf(ObjectSomeValuesFrom(:r owl:Thing) :B)"
				+ "SubClassOf(ObjectIntersectionOf(:C ObjectSomeValuesFrom(:s owl:Thing)) :B)"
				+ "SubClassOf(ObjectIntersectionOf(ObjectSomeValuesFrom(:hasPet :Dog) ObjectSomeValuesFrom(:hasCar :Car)) :Rich)"
				+ "SubClassOf(:Parent ObjectIntersectionOf(:Person ObjectSomeValuesFrom(:hasChild ObjectUnionOf(:Boy :Girl))))"
				+ "ObjectPropertyDomain(:owns ObjectUnionOf(:Person :Company))";
		// Inverse roles swap the terms, as in hasChild(Z,X); each existential in a body gets its
		// own variable, Y0 and Y1; the domain axiom is reported in SubClassOf form, listing
		// Company before Person.
		List<String> expected = sorted(
				"\\E Z \\: hasChild(Z,X) :- Child(X).",
				"\\E Z \\: r(X,Z) :- A(X).",
				"\\E Z \\: s(X,Z) :- A(X).",
				"B(X) :- r(X,Y).",
				"B(X) :- C(X), s(X,Y1).",
				"Rich(X) :- hasCar(X,Y0), Car(Y0), hasPet(X,Y1), Dog(Y1).",
				"% The following statement has not been translated: SubClassOf(<http://example.org/onto#Parent> "
						+ "ObjectIntersectionOf(<http://example.org/onto#Person> ObjectSomeValuesFrom(<http://example.org/onto#hasChild> "
						+ "ObjectUnionOf(<http://example.org/onto#Boy> <http://example.org/onto#Girl>))))",
				"% The following statement has not been translated: SubClassOf(ObjectSomeValuesFrom(<http://example.org/onto#owns> owl:Thing) "
						+ "ObjectUnionOf(<http://example.org/onto#Company> <http://example.org/onto#Person>))");
		assertEquals(expected, translate(false, axioms));
		List<String> expectedPath = new ArrayList<String>();
		// Derives the path visitor's expectations: comments change only onto# to onto/, while the
		// regex puts _onto_ before every word directly followed by a parenthesis, so hasChild(Z,X)
		// becomes _onto_hasChild(Z,X).
		for (String line : expected)
			expectedPath.add(line.startsWith("%") ? line.replace("onto#", "onto/")
					: line.replaceAll("(\\w+)\\(", "_onto_$1("));
		Collections.sort(expectedPath);
		assertEquals(expectedPath, translate(true, axioms));
	}

	@Test
	public void propertyAxioms() throws Exception {
		// Thirteen axioms are expected to give fourteen lines: equivalences and inverses give two
		// rules each, and the reflexive axiom and property chain give neither rule nor comment.
		assertEquals(sorted(
				"Teacher(X) :- teaches(X,Y).",
				"Course(Y) :- teaches(X,Y).",
				"Person(X) :- age(X,Y).",
				"integer(Y) :- age(X,Y).",
				"hasParent(X,Y) :- hasFather(X,Y).",
				"hasMother(X,Y) :- hasMom(X,Y).",
				"hasMom(X,Y) :- hasMother(X,Y).",
				"year(X,Y) :- birthYear(X,Y).",
				"name(X,Y) :- label(X,Y).",
				"label(X,Y) :- name(X,Y).",
				"hasChild(Y,X) :- hasParent(X,Y).",
				"hasParent(X,Y) :- hasChild(Y,X).",
				"knows(Y,X) :- knows(X,Y).",
				"ancestor(X,Z) :- ancestor(X,Y), ancestor(Y,Z)."),
				translate(false, "ObjectPropertyDomain(:teaches :Teacher)"
						+ "ObjectPropertyRange(:teaches :Course)"
						+ "DataPropertyDomain(:age :Person)"
						+ "DataPropertyRange(:age xsd:integer)"
						+ "SubObjectPropertyOf(:hasFather :hasParent)"
						+ "EquivalentObjectProperties(:hasMother :hasMom)"
						+ "SubDataPropertyOf(:birthYear :year)"
						+ "EquivalentDataProperties(:name :label)"
						+ "InverseObjectProperties(:hasParent :hasChild)"
						+ "SymmetricObjectProperty(:knows)"
						+ "TransitiveObjectProperty(:ancestor)"
						+ "ReflexiveObjectProperty(:sameAge)"
						+ "SubObjectPropertyOf(ObjectPropertyChain(:hasParent :hasBrother) :hasUncle)"));
	}

	@Test
	public void closeToStreamPrintsRulesOnly() throws Exception {
		// The union axiom is untranslatable, so close on a stream should write only the one rule,
		// newline-terminated, while the skipped axiom still shows through hasWarnings.
		OWLOntologyWalker w = walker("http://example.org/onto#",
				"SubClassOf(:Student :Person) SubClassOf(:Person ObjectUnionOf(:Man :Woman))");
		MyWalkerVisitor<Object> visitor = new MyWalkerVisitor<Object>(w);
		w.walkStructure(visitor);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		visitor.close(out);
		assertEquals("Person(X) :- Student(X).\n", out.toString());
		assertTrue(visitor.hasWarnings());
	}

	@Test
	public void namesFromPathAndHashIris() throws Exception {
		// Mixes path IRIs from the default prefix with full hash IRIs, and expects the path
		// visitor to prefix both with _onto_.
		OWLOntologyWalker w = walker("http://example.org/onto/",
				"SubClassOf(:Student :Person) ObjectPropertyRange(:teaches :Course)"
						+ "SubClassOf(<http://example.org/onto#Man> <http://example.org/onto#Human>)");
		MyWalkerVisitorPath<Object> visitor = new MyWalkerVisitorPath<Object>(w);
		w.walkStructure(visitor);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		visitor.close(out);
		assertEquals(sorted("_onto_Person(X) :- _onto_Student(X).",
				"_onto_Course(Y) :- _onto_teaches(X,Y).",
				"_onto_Human(X) :- _onto_Man(X)."),
				sorted(out.toString().split("\n")));
		// Walks the same walker again with the fragment visitor, which should give plain local
		// names for path and hash IRIs alike.
		MyWalkerVisitor<Object> fragmentVisitor = new MyWalkerVisitor<Object>(w);
		w.walkStructure(fragmentVisitor);
		out = new ByteArrayOutputStream();
		fragmentVisitor.close(out);
		assertEquals(sorted("Person(X) :- Student(X).", "Course(Y) :- teaches(X,Y).",
				"Human(X) :- Man(X)."), sorted(out.toString().split("\n")));
	}
}
