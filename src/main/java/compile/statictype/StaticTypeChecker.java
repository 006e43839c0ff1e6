package compile.statictype;

import groovy.transform.CompilationUnitAware;

import java.util.Collections;

import org.codehaus.groovy.ast.ASTNode;
import org.codehaus.groovy.ast.AnnotatedNode;
import org.codehaus.groovy.ast.AnnotationNode;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.MethodNode;
import org.codehaus.groovy.ast.expr.ConstantExpression;
import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.ListExpression;
import org.codehaus.groovy.classgen.asm.WriterControllerFactory;
import org.codehaus.groovy.classgen.asm.sc.StaticTypesWriterControllerFactoryImpl;
import org.codehaus.groovy.control.CompilationUnit;
import org.codehaus.groovy.control.CompilePhase;
import org.codehaus.groovy.control.SourceUnit;
import org.codehaus.groovy.syntax.SyntaxException;
import org.codehaus.groovy.transform.ASTTransformation;
import org.codehaus.groovy.transform.GroovyASTTransformation;
import org.codehaus.groovy.transform.sc.StaticCompilationMetadataKeys;
import org.codehaus.groovy.transform.sc.StaticCompilationVisitor;
import org.codehaus.groovy.transform.sc.transformers.StaticCompilationTransformer;
import org.codehaus.groovy.transform.stc.GroovyTypeCheckingExtensionSupport;
import org.codehaus.groovy.transform.stc.StaticTypeCheckingVisitor;

// Type checks the annotated class or method, applying the type checking
// extensions listed in the annotation's "extensions" member.
@GroovyASTTransformation(phase = CompilePhase.INSTRUCTION_SELECTION)
public final class StaticTypeChecker implements ASTTransformation, CompilationUnitAware {

	/**
	 * Passed to every visitor and extension built in visit and applyExtensions; it stays null
	 * until setCompilationUnit has been called.
	 */
	public CompilationUnit compilationUnit;
	/**
	 * This one instance is stored on every class node the checker handles, whether annotated
	 * directly or as a method's owner.
	 */
	public final StaticTypesWriterControllerFactoryImpl typeInfo = new StaticTypesWriterControllerFactoryImpl();

	@Override
	public final void setCompilationUnit(final CompilationUnit source){
		this.compilationUnit = source;
	}

	@Override
	public final void visit(final ASTNode[] locs, final SourceUnit source){
		// locs[0] is read for its "extensions" member and locs[1] is the annotated node; fewer
		// than two entries throws.
		final AnnotatedNode mn = (AnnotatedNode)locs[1];
		// Only a stored Boolean.TRUE skips the node; null or any other value goes on to checking.
		if (Boolean.TRUE.equals(mn.getNodeMetaData(StaticTypeCheckingVisitor.class)))
			return;

		// If nothing is stored under "extensions", applyExtensions adds no extension.
		final Expression exp = ((AnnotationNode)locs[0]).getMembers().get("extensions");

		StaticCompilationVisitor bc = null;
		if (mn instanceof ClassNode) {
			final ClassNode cn = (ClassNode)mn;

			bc = new StaticCompilationVisitor(source, cn);
			bc.setCompilationUnit(compilationUnit);
			applyExtensions(bc, exp);
			cn.putNodeMetaData(WriterControllerFactory.class, typeInfo);
			// Stores the negation of isSkipMode, so a node for which isSkipMode is true is marked as not
			// statically compiled.
			cn.putNodeMetaData(StaticCompilationMetadataKeys.STATIC_COMPILE_NODE, !bc.isSkipMode(cn));

			bc.initialize();
			bc.visitClass(cn);
		}
		else if (mn instanceof MethodNode) {
			final MethodNode sp = (MethodNode)mn;
			final ClassNode owner = sp.getDeclaringClass();
			bc = new StaticCompilationVisitor(source, owner);
			bc.setCompilationUnit(compilationUnit);
			applyExtensions(bc, exp);
			mn.putNodeMetaData(StaticCompilationMetadataKeys.STATIC_COMPILE_NODE, !bc.isSkipMode(mn));
			// An owner that already carries a WriterControllerFactory keeps it.
			if (owner.getNodeMetaData(WriterControllerFactory.class) == null)
				owner.putNodeMetaData(WriterControllerFactory.class, typeInfo);
			// Only this method is put in methodsToBeVisited before visitMethod visits it.
			bc.setMethodsToBeVisited(Collections.singleton(sp));

			bc.initialize();
			bc.visitMethod(sp);
		}
		else
			source.addError(new SyntaxException(
					"[Static type checking] - Unimplemented node type", mn));

		// bc stays null for an unsupported node type, so this pass is skipped after the error is
		// reported.
		if (bc != null) {
			bc.performSecondPass();
		}

		// Built even when bc is null, but then neither visitClass nor visitMethod runs, because the node is neither
		// type.
		StaticCompilationTransformer dic = new StaticCompilationTransformer(source, bc);

		if (mn instanceof ClassNode)
			dic.visitClass((ClassNode) mn);
		else if (mn instanceof MethodNode)
			dic.visitMethod((MethodNode) mn);
	}

	/**
	 * A ConstantExpression adds one extension built from its getText(); a ListExpression is walked recursively, so nested
	 * lists are flattened; anything else, including null, adds nothing.
	 */
	public final void applyExtensions (final StaticCompilationVisitor bc, final Expression exp) {
		if (exp instanceof ConstantExpression) {
			final GroovyTypeCheckingExtensionSupport ext =
					new GroovyTypeCheckingExtensionSupport(bc, exp.getText(), compilationUnit);
			bc.addTypeCheckingExtension(ext);
		}
		else if (exp instanceof ListExpression) {
			for (Expression e2 : ((ListExpression)exp).getExpressions()) {
				applyExtensions(bc, e2);
			}
		}
	}

}
