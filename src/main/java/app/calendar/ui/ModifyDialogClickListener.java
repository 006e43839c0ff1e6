/*
 * Handles a tap in the single-choice "modify" dialog by turning the chosen row into a modify type
 * on the edit view model. It then refreshes the editor and dismisses that dialog. It needs the
 * event model to be loaded and the fragment's firstDialog to be set before any click.
 */
package app.calendar.ui;

import android.content.DialogInterface;
import android.util.Log;

import com.android.calendar.event.EditEventFragments;

import app.util2.LogUtils;

public final class ModifyDialogClickListener implements DialogInterface.OnClickListener {
    public final EditEventFragments fragments;
    /**
     * ModifyDialogObserver passes true here when the event's sync id is empty.
     */
    public final boolean recurring;
    /**
     * Copied into the model only when row 0 results in modify type 1.
     */
    public final String originalSyncId;

    public ModifyDialogClickListener(EditEventFragments fragments, boolean recurring, String originalSyncId) {
        this.fragments = fragments;
        this.recurring = recurring;
        this.originalSyncId = originalSyncId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EditEventFragments fragment = fragments;
        // Without a model nothing is changed, and the dialog stays open because the dismiss below
        // is skipped.
        if (fragment.getModel() == null) {
            LogUtils.logCaller("ModifyDialog model = null");
            Log.w("TsCalendar", "ModifyDialog model = null");
            return;
        }
        EventEditViewModel viewModel = fragment.viewModel;
        // Marks the choice as made, so ModifyDialogObserver will not offer the dialog again.
        viewModel.modifyTypeChosen = true;
        MonthDataHelper bundle = viewModel.reminderHolder;
        if (i == 0) {
            // Row mapping: row 0 gives 1 when the flag is false and 3 when true. Row 1 gives 2
            // when true and 3 when false. Row 2 always gives 2. Any other index leaves the type
            // unchanged.
            int type = !recurring ? 1 : 3;
            bundle.modifyType.setValue(type);
            // Reads back the value just set, so this holds only for row 0 with the flag false. The
            // current id and the sync id are then recorded as the original.
            if (fragment.viewModel.reminderHolder.modifyType.getValue().intValue() == 1) {
                fragment.getModel().mOriginalSyncId = originalSyncId;
                fragment.getModel().mOriginalId = fragment.getModel().mId;
            }
        } else if (i == 1) {
            int type = recurring ? 2 : 3;
            bundle.modifyType.setValue(type);
        } else if (i == 2) {
            bundle.modifyType.setValue(2);
        }
        // The view states are refreshed from the new type before the dialog closes.
        fragment.refreshViewStates();
        fragment.firstDialog.dismiss();
    }
}
