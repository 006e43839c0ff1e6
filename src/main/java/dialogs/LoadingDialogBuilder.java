/*
 * Builds a loading dialog that shows message text and an OSLoadingView. The constructor turns off
 * back-button and outside-touch cancelling on the builder params. create() inflates the layout,
 * sets the message, makes the layout the dialog's content and adds a dismiss listener that
 * releases the loading view.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.transsion.widgetslib.R;
import com.transsion.widgetslib.view.OSLoadingView;

public final class LoadingDialogBuilder {
    public final AlertDialogHolder.AlertDialogBuilder builder;
    public final Context context;
    public AlertDialogHolder dialog;
    /**
     * Read only in create(), so set it first; null leaves the text view empty.
     */
    public String message;
    /**
     * Overwritten by each create(); the dismiss listener releases whichever view the field holds
     * at dismissal.
     */
    public OSLoadingView osLoading;

    public LoadingDialogBuilder(FragmentActivity fragmentActivity, boolean z) {
        this.context = fragmentActivity;
        AlertDialogHolder.AlertDialogBuilder dialogBuilder = new AlertDialogHolder.AlertDialogBuilder(fragmentActivity, z);
        this.builder = dialogBuilder;
        AlertParams alertParams = dialogBuilder.params;
        alertParams.cancelable = false;
        alertParams.canceledOnTouchOutside = false;
    }

    public AlertDialogHolder create() {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.os_dialog_loading_bottom, null);
        ((TextView) inflate.findViewById(R.id.messageTv)).setText(this.message);
        this.osLoading = (OSLoadingView) inflate.findViewById(R.id.osLoading);
        AlertDialogHolder.AlertDialogBuilder dialogBuilder = this.builder;
        dialogBuilder.params.view = inflate;
        AlertDialogHolder baseDialog = dialogBuilder.create();
        Window window = baseDialog.getWindow();
        window.setWindowAnimations(R.style.OsInputDialogAnimStyle);
        baseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (LoadingDialogBuilder.this.osLoading != null) {
                    LoadingDialogBuilder.this.osLoading.release();
                }
            }
        });
        // Mode 0 sets no soft-input state or adjust flags on the window.
        window.setSoftInputMode(0);
        return baseDialog;
    }
}
