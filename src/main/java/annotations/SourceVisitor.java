package annotations;

import org.codehaus.groovy.control.s_2;

/**
 * Has a single abstract method, so a lambda or method reference can implement it.
 */
public interface SourceVisitor{
	
	void visitSource(s_2 source);

}
