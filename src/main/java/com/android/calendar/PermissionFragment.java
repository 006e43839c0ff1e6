/*
 * Shows the calendar permissions that are still denied and gives the user ways to obtain them.
 * onCreateView builds a vertical column in code: a RecyclerView that LabelAdapter fills from
 * deniedLabels, and a button whose clicks go to ClickActionListener with kind 0 and this fragment.
 * Each onResume rebuilds deniedLabels from Analytics and closes the permission dialog once
 * Analytics reports that the permissions are held. showPermissionDialog creates the dialog on
 * first use and reuses it until onDestroyView drops it. openSettings opens this app's details page
 * in the system settings.
 */
package com.android.calendar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.calendar.dispatch.ClickActionListener;
import dialogs.AlertDialogHolder;

/**
 * The page shown while the calendar permissions are missing: the list of what is still denied, a
 * button that asks for it (ClickActionListener kind 0 -> Analytics.handle) and, after a refusal,
 * the dialog that leads to the app's settings.
 */
public class PermissionFragment extends Fragment {
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public boolean requestingPermissions;
    /**
     * Set by showPermissionDialog and cleared by dismissPermissionDialog, so it records the last
     * request rather than whether the dialog is on screen.
     */
    public boolean permissionDialogShown;
    /**
     * Created on the first showPermissionDialog and reused after that; onDestroyView sets it back
     * to null so the next view builds a new one.
     */
    public AlertDialogHolder permissionDialog;
    /** The hosting activity while attached (the page's buttons act on it). */
    public FragmentActivity activity;
    /**
     * Readable labels of the denied permissions, in the order Analytics returns them;
     * refreshDenied calls notifyDataSetChanged after each rebuild because LabelAdapter reads this
     * list directly.
     */
    private final List<CharSequence> deniedLabels = new ArrayList<>();

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // Set again on every attach, for the page's button handlers.
        activity = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new LabelAdapter();
        list.setAdapter(adapter);
        // A height of 0 with weight 1 gives the list all the space left above the button.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button grant = new Button(inflater.getContext());
        grant.setText(R.string.settings_name);
        // The click is handled outside this class, by ClickActionListener kind 0 with this
        // fragment as its target.
        grant.setOnClickListener(new ClickActionListener(0, this));
        root.addView(grant, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up permissions the user granted in system settings
        // while this page was in the background.
        refreshDenied();
        // Once everything is granted, the settings dialog has no purpose and is closed.
        if (Analytics.getInstance().hasPermissions()) {
            dismissPermissionDialog();
        }
    }

    private void refreshDenied() {
        deniedLabels.clear();
        // A null array leaves the list empty, and so does a fragment with no context.
        String[] denied = Analytics.getInstance().getDeniedPermissions();
        if (denied != null && getContext() != null) {
            PackageManager pm = getContext().getPackageManager();
            for (String permission : denied) {
                CharSequence label = permission;
                try {
                    // Uses the system's readable label; a permission the package manager does not
                    // know keeps its raw name from the line above.
                    label = pm.getPermissionInfo(permission, 0).loadLabel(pm);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                deniedLabels.add(label);
            }
        }
        // The adapter exists only after onCreateView, so a refresh that runs earlier updates only
        // the data.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showPermissionDialog(Activity activity) {
        // A dialog cannot be shown on a missing or finishing activity, so the call does nothing
        // and the flag stays as it was.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is built for the activity passed on the first call and is reused on later
        // calls.
        if (permissionDialog == null) {
            permissionDialog = Analytics.getInstance().createPermissionDialog(activity);
        }
        // A second call while the dialog is up does not show it twice.
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
        permissionDialogShown = true;
    }

    public void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialogShown = false;
    }

    /** The app's page in the system settings, where the permissions can be granted. */
    public void openSettings() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The package: URI selects this app's page in the application details settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog belongs to this view's window, so it is closed and forgotten before the view
        // goes.
        dismissPermissionDialog();
        permissionDialog = null;
        super.onDestroyView();
    }

    private final class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // 16dp converted to pixels for the current screen; the vertical padding is half of
            // that, 8dp.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    parent.getResources().getDisplayMetrics());
            view.setPadding(padding, padding / 2, padding, padding / 2);
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(deniedLabels.get(position));
        }

        @Override
        public int getItemCount() {
            return deniedLabels.size();
        }
    }
}
