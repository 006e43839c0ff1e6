/*
 * Platform Dialog that releases its OSLoadingView when dismissed.
 */
package dialogs;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.transsion.widgetslib.view.OSLoadingView;

public final class LoadingDialog extends Dialog {
    public OSLoadingView osLoading;

    public LoadingDialog(FragmentActivity fragmentActivity, int i) {
        super(fragmentActivity, i);
    }

    @Override
    public final void dismiss() {
        // The field is cleared after release, so a second dismiss() does not release the view
        // again; null means nothing to release.
        super.dismiss();
        OSLoadingView oSLoadingView = this.osLoading;
        if (oSLoadingView != null) {
            oSLoadingView.release();
            this.osLoading = null;
        }
    }
}
