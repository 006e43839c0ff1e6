/*
 * Asks for the request's ordinary permissions in one system dialog. request keeps only those not
 * yet granted in asked and goes straight to onGranted when none remain; onResult passes that same
 * list to settle after the dialog answers.
 */
package com.transsion.calendar.common.permission.request;

import java.util.ArrayList;
import java.util.List;

/** The ordinary runtime permissions, asked for together in one system dialog. */
public final class NormalPermissionTask extends BaseTask {
    private List<String> asked = new ArrayList<>();

    public NormalPermissionTask(PermissionBuilder builder) {
        super(builder);
    }

    @Override
    public void request() {
        asked = builder.notGranted(builder.normalPermissions, this::isRuntimeGranted);
        if (asked.isEmpty()) {
            onGranted();
        } else {
            builder.getInvisibleFragment().requestPermissions(this, asked.toArray(new String[0]));
        }
    }

    @Override
    void onResult() {
        settle(asked);
    }
}
