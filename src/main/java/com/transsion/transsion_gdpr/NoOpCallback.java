package com.transsion.transsion_gdpr;

import app.gdpr.dialog.PrivacyDialogListener;

/**
 * A PrivacyDialogListener whose terms-cancel and privacy-cancel callbacks both do nothing.
 */
public final class NoOpCallback extends PrivacyDialogListener {
    @Override
    public final void onTermsCancel() {
    }

    @Override
    public final void onPrivacyCancel() {
    }
}
