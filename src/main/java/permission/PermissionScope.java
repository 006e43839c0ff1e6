/*
 * Pairs a permission builder with the task being run, so an explanation can reach both;
 * getActivity returns the builder's activity for showing it.
 */
package permission;

import androidx.fragment.app.FragmentActivity;

import com.transsion.calendar.common.permission.request.BaseTask;
import com.transsion.calendar.common.permission.request.PermissionBuilder;

/** The request a denied-permission explanation belongs to. */
public final class PermissionScope {
    public final PermissionBuilder builder;
    public final BaseTask task;

    public PermissionScope(PermissionBuilder builder, BaseTask task) {
        this.builder = builder;
        this.task = task;
    }

    public FragmentActivity getActivity() {
        return builder.getActivity();
    }
}
