package app.gdpr.dialog;

import android.view.View;

/**
 * Turns the dialog's link and button events into the user's choice: the OK button (reported as
 * onPrivacyCancel) agrees, the cancel button and back (onTermsCancel) reject, and the privacy and
 * terms links open the policy and the licence. Subclasses override the choices they handle.
 */
public class PrivacyDialogListener implements PolicyLinkListener {

    public void onAgree() {
    }

    public void onReject() {
    }

    public void onPolicyClick(View view) {
    }

    public void onLicenseClick(View view) {
    }

    @Override
    public void onPrivacyCancel() {
        onAgree();
    }

    @Override
    public void onTermsCancel() {
        onReject();
    }

    @Override
    public void onPrivacyClick(View view) {
        onPolicyClick(view);
    }

    @Override
    public void onTermsClick(View view) {
        onLicenseClick(view);
    }
}
