/*
 * Keeps one process-wide registry that finds or installs an s_2 lifecycle fragment for each
 * androidx FragmentManager, and empties four pending-entry maps from main-thread messages. A
 * transaction committed with commitAllowingStateLoss runs later, so a newly added s_2 cannot yet
 * be found by findFragmentByTag. Until then it is parked in d, and a message to the main-looper
 * handler removes that entry afterwards. handleMessage removes entries from c, e and f the same
 * way, for message codes 1, 3 and 4.
 */
package com.gyf.immersionbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

public final class r_2 implements Handler.Callback {
    /**
     * Keyed by platform android.app.FragmentManager; handleMessage drops the entry for message.obj
     * on code 1.
     */
    public final HashMap c = new HashMap();
    /**
     * Holds fragments that are added but possibly not yet committed, keyed by androidx
     * FragmentManager. Method a returns an entry from here before creating another one, and
     * message 2 removes the entry.
     */
    public final HashMap d = new HashMap();
    /**
     * Bound to the main looper with this object as its callback, so every cleanup message is
     * handled on the main thread by handleMessage.
     */
    public final Handler b = new Handler(Looper.getMainLooper(), this);
    /**
     * Keyed by String; message 3 removes an entry here, and f is emptied the same way by message
     * 4.
     */
    public final HashMap e = new HashMap();
    public final HashMap f = new HashMap();
    /**
     * Set to ImmersionBar's fully qualified class name plus a trailing dot, i.e.
     * "com.gyf.immersionbar.ImmersionBar.".
     */
    public final String a = ImmersionBar.class.getName() + ".";

    /**
     * Its static field builds the single r_2 when a_2 is first initialized, which the JVM does
     * once and thread-safely.
     */
    public static final class a_2 {
        public static final r_2 a = new r_2();
    }

    /**
     * Returns the s_2 for this manager in this order: the one committed under tag, else the
     * pending one in d, else a new one. The d entry is returned whatever tag it was added with.
     * Only the last case changes the manager's fragments.
     */
    public final s_2 a(FragmentManager fragmentManager, String tag) {
        s_2 findFragmentByTag = (s_2) fragmentManager.findFragmentByTag(tag);
        if (findFragmentByTag == null) {
            findFragmentByTag = (s_2) this.d.get(fragmentManager);
            if (findFragmentByTag == null) {
                // drop leftover fragments that have no tag or are marked as not-only
                for (Fragment fragment : fragmentManager.getFragments()) {
                    // Before adding, removes each existing s_2 whose tag is null or contains
                    // ".tag.notOnly."; s_2 fragments with any other tag are kept.
                    if (fragment instanceof s_2) {
                        String tag2 = fragment.getTag();
                        if (tag2 == null) {
                            androidx.fragment.app.FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                            backStackRecord.remove(fragment);
                            backStackRecord.commitAllowingStateLoss();
                        } else if (tag2.contains(".tag.notOnly.")) {
                            androidx.fragment.app.FragmentTransaction backStackRecord2 = fragmentManager.beginTransaction();
                            backStackRecord2.remove(fragment);
                            backStackRecord2.commitAllowingStateLoss();
                        }
                    }
                }
                // Recorded in d before the commit so that a second call for the same manager, made
                // before the transaction runs, gets this instance instead of adding a duplicate.
                findFragmentByTag = new s_2();
                this.d.put(fragmentManager, findFragmentByTag);
                androidx.fragment.app.FragmentTransaction backStackRecord3 = fragmentManager.beginTransaction();
                backStackRecord3.add(findFragmentByTag, tag);
                backStackRecord3.commitAllowingStateLoss();
                // The message carries the manager, so handleMessage later deletes its d entry and
                // findFragmentByTag becomes the only lookup.
                this.b.obtainMessage(2, fragmentManager).sendToTarget();
            }
        }
        return findFragmentByTag;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.c.remove((android.app.FragmentManager) message.obj);
                return true;
            case 2:
                this.d.remove((FragmentManager) message.obj);
                return true;
            case 3:
                this.e.remove((String) message.obj);
                return true;
            case 4:
                this.f.remove((String) message.obj);
                return true;
            default:
                return false;
        }
    }
}
