package com.transsion.calendar.common.permission.request;

import android.content.pm.ActivityInfo;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.transsion.calendar.model.callbacks.DispatchRunnable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

/**
 * One permission request of an activity: the ordinary runtime permissions and the special ones
 * (each granted on its own settings screen). A chain of tasks (NormalPermissionTask first) asks
 * for them one kind after another through an InvisibleFragment; the last one ends the request.
 */
public final class PermissionBuilder {
    static final String FRAGMENT_TAG = "InvisibleFragment";

    private final FragmentActivity activity;
    public final Set<String> normalPermissions;
    public final Set<String> specialPermissions;
    public final Set<String> grantedPermissions = new LinkedHashSet<>();
    public final Set<String> deniedPermissions = new LinkedHashSet<>();
    /** An app.accessibility.ViewCallback told about permissions a task could not get. */
    public Object explainCallback;
    /**
     * Told when the request ends: a Runnable or a kotlin Function0 runs, and so does the block of
     * a DispatchRunnable made as (activity, 0, block).
     */
    public Object resultCallback;
    /** The orientation to restore when the request ends (the activity keeps its own during it). */
    public int originalOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public PermissionBuilder(FragmentActivity activity, Set<String> normalPermissions, Set<String> specialPermissions) {
        this.activity = activity;
        this.normalPermissions = normalPermissions != null ? normalPermissions : new LinkedHashSet<>();
        this.specialPermissions = specialPermissions != null ? specialPermissions : new LinkedHashSet<>();
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    /** The request's headless fragment, added to the activity on first use. */
    InvisibleFragment getInvisibleFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment existing = manager.findFragmentByTag(FRAGMENT_TAG);
        if (existing instanceof InvisibleFragment) {
            return (InvisibleFragment) existing;
        }
        InvisibleFragment fragment = new InvisibleFragment();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        return fragment;
    }

    private void removeInvisibleFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment existing = manager.findFragmentByTag(FRAGMENT_TAG);
        if (existing != null && !manager.isStateSaved()) {
            manager.beginTransaction().remove(existing).commitNowAllowingStateLoss();
        }
    }

    /** Whether every permission asked for was granted. */
    public boolean isAllGranted() {
        return deniedPermissions.isEmpty();
    }

    /** Ends the request: restores the orientation, drops the fragment and tells resultCallback. */
    void finish() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(originalOrientation);
        }
        removeInvisibleFragment();
        Object callback = resultCallback;
        if (callback instanceof DispatchRunnable) {
            callback = ((DispatchRunnable) callback).second;
        }
        if (callback instanceof Function0) {
            ((Function0<?>) callback).invoke();
        } else if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        }
    }

    /** The permissions of the list that are not granted yet; granted ones are recorded. */
    List<String> notGranted(Iterable<String> permissions, PermissionCheck check) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (check.isGranted(permission)) {
                grantedPermissions.add(permission);
                deniedPermissions.remove(permission);
            } else {
                missing.add(permission);
            }
        }
        return missing;
    }

    interface PermissionCheck {
        boolean isGranted(String permission);
    }
}
