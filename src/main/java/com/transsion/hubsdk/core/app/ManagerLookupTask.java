package com.transsion.hubsdk.core.app;

import android.os.Bundle;

import ce.b0_2;
import ce.d0_2;
import ce.v_2;

import com.transsion.hubsdk.api.app.TranTaskStackListener;
import com.transsion.hubsdk.api.view.inputmethod.ITranGlobalWritingListener;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.resmonitor.TranThubResMonitorManager;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;
import com.transsion.hubsdk.core.view.inputmethod.TranThubInputMethodManager;

import fe.b_2;
import fe.h_2;
import fe.p0_2;

import ie.c0_2;
import ie.l0_2;

import java.util.Arrays;
import java.util.ListIterator;

/**
 * This class has two roles. Through run it is a deferred two-argument manager call. Through a, the
 * same two fields hold a c_2 generator and a j_2 node instead.
 */
public final class ManagerLookupTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable,
        org.codehaus.groovy.classgen.c_2.d_2 {
    public ManagerLookupTask(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public final int kind;
    public final Object primary;
    public final Object secondary;

    @Override
    public void a(b_2 argumentList, b0_2[] parameters, v_2 method) {
        org.codehaus.groovy.classgen.c_2 generator = (org.codehaus.groovy.classgen.c_2) this.primary;
        ce.j_2 clNode = (ce.j_2) this.secondary;
        b0_2[] EMPTY = org.codehaus.groovy.classgen.c_2.c;
        generator.getClass();
        // A ListIterator lets set() swap an entry in place while the loop walks the list.
        ListIterator<fe.q_2> li = argumentList.x.listIterator();
        while (li.hasNext()) {
            fe.q_2 value = li.next();
            if (value instanceof h_2) {
                // One level of h_2 is unwrapped before the check. Deeper nesting is not unwrapped.
                value = ((h_2) value).x;
            }
            if (value instanceof p0_2) {
                d0_2 accessedVariable = ((p0_2) value).B;
                if (accessedVariable instanceof b0_2) {
                    b0_2 candidate = (b0_2) accessedVariable;
                    // Simple default values replace the reference to a parameter that is no longer present
                    if (candidate.B && !Arrays.asList(parameters).contains(candidate) && candidate.A instanceof fe.l_2) {
                        // li.nextIndex() - 1 is the index of the entry just returned by next().
                        // For example, after the third next() it is 2, so the entry at position 2
                        // of method.Y() is used. Y() needs at least as many entries as the
                        // argument list.
                        li.set(he.b_2.f(method.Y()[li.nextIndex() - 1].v, candidate.A));
                    }
                }
            }
        }
        // This runs only after every substitution is done, so it sees the final argument list.
        new l0_2(parameters, clNode, method).U1(argumentList.a0());
        ge.i_2 expressionStatement = new ge.i_2(new fe.m_2(ce.j_2.Y, argumentList));
        ce.l_2 castMethod = (ce.l_2) method;
        // The new method takes the original's modifiers and V(), the given parameters, and a body
        // made of one statement.
        ce.l_2 generated = clNode.U(castMethod.getModifiers(), parameters,
                castMethod.V(), expressionStatement);
        generated.w("DEFAULT_PARAMETER_GENERATED", Boolean.TRUE);
        qd.a_2.a(clNode, generated, false);
        new c0_2(generated).B2(expressionStatement);
    }

    @Override
    public Object run() {
        int kind = this.kind;
        Object secondary = this.secondary;
        Object primary = this.primary;
        // Kind 3 passes secondary before primary, so the String-pair constructor's arguments reach
        // runWithStrings in their written order.
        switch (kind) {
            case 0:
                return TranThubActivityManager.runWithString((TranThubActivityManager) primary, (String) secondary);
            case 1:
                return TranThubActivityManager.runWithTaskStackListener((TranThubActivityManager) primary, (TranTaskStackListener) secondary);
            case 2:
                return TranThubResMonitorManager.runWithBundles((Bundle) primary, (Bundle[]) secondary);
            case 3:
                return TranThubTrancareManager.runWithStrings((String) secondary, (String) primary);
            default:
                return TranThubInputMethodManager.runWithGlobalWritingListener((TranThubInputMethodManager) primary, (ITranGlobalWritingListener) secondary);
        }
    }

    /**
     * Kind 3 shortcut. The first argument is stored in secondary and the second in primary.
     */
    public ManagerLookupTask(String secondary, String value) {
        this.kind = 3;
        this.secondary = secondary;
        this.primary = value;
    }
}
