/*
 * A clickable text span for the privacy link. A click goes to the policy view's callback when one
 * is set, and to its defaultCallback otherwise.
 */
package app.gdpr.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.transsion.transsion_gdpr.OSPrivacyPolicyView;

public final class PrivacyClickableSpan extends ClickableSpan {
    public final OSPrivacyPolicyView policyView;

    public PrivacyClickableSpan(OSPrivacyPolicyView policyView2) {
        this.policyView = policyView2;
    }

    public final void onClick(View view) {
        PolicyLinkListener policyLinkListener = this.policyView.callback;
        if (policyLinkListener != null) {
            policyLinkListener.onPrivacyClick(view);
        } else {
            // defaultCallback is not null-checked, so it must be set whenever callback is null.
            this.policyView.defaultCallback.onPrivacyClick(view);
        }
    }

    public final void updateDrawState(TextPaint textPaint) {
        // Draws in the paint's link color with no underline.
        textPaint.setColor(textPaint.linkColor);
        textPaint.setUnderlineText(false);
    }
}
