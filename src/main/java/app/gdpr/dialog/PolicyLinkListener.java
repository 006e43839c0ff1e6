/*
 * Callbacks for clicks on the privacy and terms links and for their cancellation.
 */
package app.gdpr.dialog;

import android.view.View;

public interface PolicyLinkListener {
    void onPrivacyCancel();

    void onTermsCancel();

    void onPrivacyClick(View view);

    void onTermsClick(View view);
}
