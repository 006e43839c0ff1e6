/*
 * Contract for a permission request: request() starts it, and the result arrives through onGranted
 * or onDenied.
 */
package com.transsion.calendar.common.permission.request;

import java.util.List;

import rationale.Rationale;

public interface PermissionRequest {
    void onDenied(List<String> list);

    void onGranted();

    Rationale getRationale();

    void request();
}
