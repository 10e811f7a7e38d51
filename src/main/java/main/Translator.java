/*
 * Loads an OWL ontology from the file named by the first argument, walks its structure with a
 * MyWalkerVisitor and then hands the second argument's file to the visitor's close. Both arguments
 * are read outside the try block, so a missing one ends main with an uncaught
 * ArrayIndexOutOfBoundsException.
 */
package main;

import java.io.File;
import java.util.Collections;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.util.OWLOntologyWalker;

public class Translator {
	public static void main(String[] args){
  
		OWLOntologyManager manager = OWLManager.
      createOWLOntologyManager();
		File file = new File(args[0]);
		
		try {
			OWLOntology ontology = manager.loadOntologyFromOntologyDocument(file);
			
			OWLOntologyWalker walker = new OWLOntologyWalker(Collections.singleton(ontology));
			MyWalkerVisitor<Object> visitor = new MyWalkerVisitor<Object>(walker);
			walker.walkStructure(visitor);

			// Close runs after the walk, and before the warnings check, so the output file is
			// written even when statements were skipped.
			visitor.close(new File(args[1]));
			
			if(visitor.hasWarnings()){
				// This exception is caught just below, so its message is only printed with a stack
				// trace.
				throw new Exception("Some OWL statements has not been translated because they are not supported by DLVEx.\n" +
				"Check the rewritten program in order to single out problematic statements.");
			}
		} catch (OWLOntologyCreationException e) {
			e.printStackTrace();
		} catch ( Exception e) {
			e.printStackTrace();
		}
	}
}
