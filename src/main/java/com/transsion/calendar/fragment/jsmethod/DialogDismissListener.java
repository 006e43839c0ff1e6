/*
 * Undoes DateTimePickerHandler's registration when the dialog closes by removing the
 * DialogDismissCallback from the WebViewFragment's callbacks, so the fragment stops holding a
 * closed dialog. If the handler's fragment is not a WebViewFragment, nothing was added and nothing
 * is removed.
 */
package com.transsion.calendar.fragment.jsmethod;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import web.chrome.WebViewFragment;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final WebViewJsBridge.DateTimePickerHandler owner;
    public final WebViewFragment.Releasable callback;

    public DialogDismissListener(WebViewJsBridge.DateTimePickerHandler owner, DialogDismissCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Fragment fragment = this.owner.fragment;
        if (fragment instanceof WebViewFragment) {
            ((WebViewFragment) fragment).callbacks.remove(this.callback);
        }
    }
}
