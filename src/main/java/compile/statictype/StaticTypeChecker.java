package compile.statictype;

import ce.d0_2;
import ce.v_2;

import ef.a_2;
import ef.j_2;

import fe.l_2;
import fe.p0_2;
import fe.q_2;
import fe.z_2;

import gf.i_2;

import hf.a0_2;
import hf.c0_2;
import hf.k_2;
import hf.o_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import je.h0_2;

import me.y_2;

import org.codehaus.groovy.ast.tools.WideningCategories;
import org.codehaus.groovy.control.CompilePhase;
import org.codehaus.groovy.control.i0_2;
import org.codehaus.groovy.control.s_2;
import org.codehaus.groovy.syntax.SyntaxException;
import org.codehaus.groovy.transform.sc.StaticCompilationMetadataKeys;
import org.codehaus.groovy.transform.stc.GroovyTypeCheckingExtensionSupport;
import org.codehaus.groovy.transform.stc.StaticTypesMarker;

// Type checks the annotated class or method, applying the type checking
// extensions listed in the annotation's "extensions" member.
@j_2(phase = CompilePhase.INSTRUCTION_SELECTION)
public final class StaticTypeChecker implements a_2, tb.c_2 {

	/**
	 * Passed to every BounceConfig and extension built in b and applyExtensions; it stays null
	 * until a has been called.
	 */
	public s_2 compilationUnit;
	/**
	 * This one instance is stored on every class node the checker handles, whether annotated
	 * directly or as a method's owner.
	 */
	public final y_2 typeInfo = new y_2();

	@Override
	public final void a(final s_2 source){
		this.compilationUnit = source;
	}

	@Override
	public final void b(final ce.a_2[] locs, final i0_2 source){
		// locs[0] is read for its "extensions" member and locs[1] is the annotated node; fewer
		// than two entries throws.
		final ce.b_2 mn = (ce.b_2)locs[1];
		// Only a stored Boolean.TRUE skips the node; null or any other value goes on to checking.
		if (Boolean.TRUE.equals(mn.m(a0_2.class)))
			return;

		// If nothing is stored under "extensions", applyExtensions adds no extension.
		final q_2 exp = (q_2)((ce.c_2)locs[0]).N().get("extensions");

		BounceConfig bc = null;
		if (mn instanceof ce.j_2) {
			final ce.j_2 cn = (ce.j_2)mn;

			bc = new BounceConfig(cn, source);
			bc.g.b = compilationUnit;
			applyExtensions(bc, exp);
			cn.w(h0_2.class, typeInfo);
			// Stores the negation of v5, so a node for which v5 is true is marked as not
			// statically compiled.
			cn.w(StaticCompilationMetadataKeys.STATIC_COMPILE_NODE, !bc.v5(cn));

			bc.f.p();
			bc.d4(cn);
		}
		else if (mn instanceof v_2) {
			final v_2 sp = (v_2)mn;
			final ce.j_2 owner = sp.P();
			bc = new BounceConfig(owner, source);
			bc.g.b = compilationUnit;
			applyExtensions(bc, exp);
			mn.w(StaticCompilationMetadataKeys.STATIC_COMPILE_NODE, !bc.v5(mn));
			// An owner that already carries a value under h0_2 keeps it.
			if (owner.m(h0_2.class) == null)
				owner.w(h0_2.class, typeInfo);
			// Only this method is put in bc.g.g before h6 visits it.
			bc.g.g = Collections.singleton(sp);

			bc.f.p();
			bc.h6(sp);
		}
		else
			source.c(new SyntaxException(
					"[Static type checking] - Unimplemented node type", mn));

		// bc stays null for an unsupported node type, so this pass is skipped after the error is
		// reported.
		if (bc != null) {
			final c0_2 c0 = bc.g;
			final HashMap temporaryVars = c0.l;
			// Calls on a variable recorded with more than one type are checked again against the
			// lowest upper bound of those types.
			for (k_2 chain : c0.k) {
				final q_2 exp2 = chain.a;

				if (exp2 instanceof fe.e_2) {
					final fe.e_2 be = (fe.e_2)exp2;
					if (be.x instanceof p0_2){
						final d0_2 vx = o_2.v((p0_2)be.x);
						if (vx instanceof p0_2){
							final p0_2 vv = (p0_2)vx;
							final List types = (List)temporaryVars.get(vv);
							// A single recorded type leaves no doubt about the receiver, so only
							// two or more types trigger the check.
							if (types!=null && types.size()>1){
								// we have a case of a variable which has been declared in the
								// scope of the closure but with various types
								ce.j_2 lub = WideningCategories.q(types);
								// now check that if the method exists on the LUB
								String method = o_2.C(be.z.a);
								// When C yields no method name there is nothing to look up and
								// nothing is reported.
								if (method!=null) {
									List methods =
											bc.R4(method, lub, bc.f5(be.y));
									if (methods.isEmpty()) {
										String msg = "A closure shared variable ["+vv.getName()+"] has been assigned with various types and the method ["+
												o_2.W(method, bc.f5(be.y))+"] does not exist in the lowest upper bound of those types: ["+
												lub.J1(false)+"]. In general, this is a bad practice (variable reuse) because the compiler cannot"+
												" determine safely what is the type of the variable at the moment of the call in a multithreaded context.";
										bc.r4(msg, exp2);
									}
								}
							}
						}
					}
				}
				else if (exp2 instanceof z_2) {
					final z_2 ne = (z_2)exp2;
					if (ne.x instanceof p0_2){
						final d0_2 x = o_2.v((p0_2)ne.x);
						if (x instanceof p0_2){
							final p0_2 vv = (p0_2)x;
							final List types = (List)temporaryVars.get(vv);
							if (types!=null && types.size()>1){
								// we have a case of a closure shared variable which has
								// been declared in the scope of the closure
								// but with various types
								ce.j_2 lub = WideningCategories.q(types);
								// now check that if the method exists on the LUB
								v_2 directMethodCallTarget = (v_2)
										ne.m(StaticTypesMarker.DIRECT_METHOD_CALL_TARGET);
								// params only shape the message; the lookup below uses the
								// argument types kept in chain.b.
								ce.j_2[] params = a0_2.O4
										(directMethodCallTarget.Y());
								ce.j_2[] args = (ce.j_2[])chain.b;
								List methods = bc.R4(
										directMethodCallTarget.getName(),lub, args);
								// Unlike the check above, several matches are also reported, not
								// only none.
								if (methods.size()!=1) {
									String msg = "A closure shared variable ["+vv.getName()+"] has been assigned with various types and the method ["+
											o_2.W(directMethodCallTarget.getName(), params)+"] does not exist in the lowest upper bound of those types: ["+
											lub.J1(false)+"]. In general, this is a bad practice (variable reuse) because the compiler cannot "+
											"determine safely what is the type of the variable at the moment of the call in a multithreaded context.";
									bc.r4(msg, ne);
								}
							}
						}
					}
				}
			}
			// Paired with the bc.f.p() call made before the visit.
			bc.f.g();
		}

		// Built even when bc is null, but then neither d4 nor f4 runs, because the node is neither
		// type.
		i_2 dic = new i_2(source, bc);

		if (mn instanceof ce.j_2)
			dic.d4((ce.j_2) mn);
		else if (mn instanceof v_2)
			dic.f4((v_2) mn, false);
	}

	/**
	 * An l_2 adds one extension built from its E(); an fe.v_2 is walked recursively, so nested
	 * lists are flattened; anything else, including null, adds nothing.
	 */
	public final void applyExtensions (final BounceConfig bc, final q_2 exp) {
		if (exp instanceof l_2) {
			final GroovyTypeCheckingExtensionSupport ext =
					new GroovyTypeCheckingExtensionSupport(bc, exp.E(), compilationUnit);
			bc.f.b.add(ext);
		}
		else if (exp instanceof fe.v_2) {
			for (q_2 e2 : ((fe.v_2)exp).x) {
				applyExtensions(bc, e2);
			}
		}
	}

}
