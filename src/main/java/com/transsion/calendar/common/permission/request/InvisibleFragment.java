package com.transsion.calendar.common.permission.request;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

/**
 * Headless fragment through which a permission request asks: the system permission dialog and the
 * special permissions' settings screens. Whatever comes back, the running task re-reads the
 * permissions' state and goes on.
 */
public final class InvisibleFragment extends Fragment {
    private BaseTask task;

    private final ActivityResultLauncher<String[]> permissionsLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> handleResult(this));

    private final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> handleActivityResult(this));

    void requestPermissions(BaseTask task, String[] permissions) {
        this.task = task;
        permissionsLauncher.launch(permissions);
    }

    void startSettings(BaseTask task, Intent intent) {
        this.task = task;
        try {
            settingsLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            // No settings screen for it on this phone: the permission stays as it is.
            onTaskResult();
        }
    }

    private void onTaskResult() {
        BaseTask current = task;
        task = null;
        // A result that arrives after the fragment was dropped (the request ended) is ignored.
        if (current != null && isAdded()) {
            current.onResult();
        }
    }

    /** The system permission dialog answered (the result map is re-read from the system). */
    public static void handleResult(InvisibleFragment fragment) {
        fragment.onTaskResult();
    }

    /** A settings screen returned. */
    public static void handleActivityResult(InvisibleFragment fragment) {
        fragment.onTaskResult();
    }

    /** A single permission's dialog answered. */
    public static void onSinglePermissionResult(InvisibleFragment fragment, Boolean granted) {
        fragment.onTaskResult();
    }

    /** The app's settings page (where a permanently denied permission is granted) returned. */
    public static void onRequestResult(InvisibleFragment fragment) {
        fragment.onTaskResult();
    }
}
