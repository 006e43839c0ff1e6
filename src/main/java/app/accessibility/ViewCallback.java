package app.accessibility;

import java.util.List;

import permission.PermissionScope;

/**
 * Told about permissions of a request that are still denied, to explain them to the user.
 * beforeRequest is true when told before asking and false after the user denied them.
 */
public interface ViewCallback {
    void showPermissionDeniedToast(PermissionScope scope, List<String> permissions, boolean beforeRequest);
}
