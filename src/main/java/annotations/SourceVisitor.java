/*
 * Callback contract for code that inspects a Groovy compilation unit passed to visitSource.
 */
package annotations;

import org.codehaus.groovy.control.CompilationUnit;

public interface SourceVisitor{
	
	void visitSource(CompilationUnit source);

}
