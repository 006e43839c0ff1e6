/*
 * Checks and asks for the right to install apps from unknown sources: isGranted asks the
 * PackageManager, and settingsIntent opens this app's unknown-sources screen, which
 * SpecialPermissionTask launches when the check fails.
 */
package com.transsion.calendar.common.permission.request;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;

/** Installing unknown apps (REQUEST_INSTALL_PACKAGES). */
public final class InstallPackagesTask extends SpecialPermissionTask {
    public InstallPackagesTask(PermissionBuilder builder) {
        super(builder, Manifest.permission.REQUEST_INSTALL_PACKAGES);
    }

    @Override
    boolean isGranted() {
        return builder.getActivity().getPackageManager().canRequestPackageInstalls();
    }

    @Override
    Intent settingsIntent() {
        return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri());
    }
}
