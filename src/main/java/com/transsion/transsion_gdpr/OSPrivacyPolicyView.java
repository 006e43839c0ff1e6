/*
 * Builds a privacy consent panel from a layout holding a content text and cancel and agree
 * buttons. Inside the announcement text, it turns the terms phrase and the privacy-policy phrase
 * into clickable spans. Every constructor runs initView, which picks a theme from the gdprTheme
 * attribute, inflates the layout and builds the spans. setCallbackListener must be called after
 * that to wire both buttons to a PolicyLinkListener. Each span is created with this view as its
 * argument.
 */
package com.transsion.transsion_gdpr;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.gdpr.dialog.PolicyLinkListener;
import app.gdpr.dialog.PrivacyClickableSpan;
import gdpr.RingtonePlayer;
import app.gdpr.dialog.TermsClickableSpan;

public class OSPrivacyPolicyView extends RelativeLayout {
    public PolicyLinkListener callback;
    public Button cancelButton;
    public Button agreeButton;
    public TextView contentView;
    public final NoOpCallback defaultCallback = new NoOpCallback();

    public OSPrivacyPolicyView(Context context) {
        super(context);
        initView(context);
    }

    public OSPrivacyPolicyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public OSPrivacyPolicyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // Reads gdprTheme from the caller's theme and falls back to gdprDialogContent when the
        // attribute is not set. TypedArray is pooled, so it is recycled straight after the read.
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.gdprTheme});
        int customTheme = a.getResourceId(0, R.style.gdprDialogContent);
        a.recycle();
        // Inflating through the wrapped context makes the layout's styles resolve against the
        // chosen theme rather than the host's.
        Context customContext = new ContextThemeWrapper(context, customTheme);
        View.inflate(customContext, R.layout.os_gdpr_user_agreement_layout, this);
        contentView = findViewById(R.id.contentTv);
        cancelButton = findViewById(R.id.cancelBtn);
        agreeButton = findViewById(R.id.agreeBtn);
        // If the layout has no contentTv, the text setup is skipped, but the buttons are still
        // looked up.
        if (contentView != null) {
            Resources resources = getResources();
            String content = resources.getString(R.string.os_gdpr_privacy_announcement_splash);
            SpannableString spannableString = new SpannableString(content);
            String terms = resources.getString(R.string.os_gdpr_user_agreement);
            String privacy = resources.getString(R.string.os_gdpr_privacy_policy);

            // Only the first occurrence of each phrase is linked, and a phrase that is absent
            // (index -1) gets no span. For example, content "Read Terms now" with terms "Terms"
            // gives start 5 and end 10.
            int termsStart = content.indexOf(terms);
            if (termsStart != -1) {
                int termsEnd = termsStart + terms.length();
                TermsClickableSpan termsClickableSpan = new TermsClickableSpan(this);
                // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the span,
                // while text inserted at its end does not.
                spannableString.setSpan(termsClickableSpan, termsStart, termsEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            int privacyStart = content.indexOf(privacy);
            if (privacyStart != -1) {
                int privacyEnd = privacyStart + privacy.length();
                PrivacyClickableSpan privacyClickableSpan = new PrivacyClickableSpan(this);
                spannableString.setSpan(privacyClickableSpan, privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            contentView.setText(spannableString);
            // Without LinkMovementMethod, a TextView does not dispatch taps to ClickableSpans.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    public void setCustomConfig(RingtonePlayer ringtonePlayer) {
        throw null;
    }

    /**
     * A null listener leaves any earlier click listeners in place. The method depends on initView
     * having found both buttons, since it dereferences them when the listener is non-null.
     */
    public void setCallbackListener(PolicyLinkListener policyLinkListener) {
        this.callback = policyLinkListener;
        if (this.callback != null) {
            this.agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The field is read at click time, so the listener that is current when the
                    // click happens is the one called.
                    callback.onPrivacyCancel();
                }
            });
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    callback.onTermsCancel();
                }
            });
        }

    }
}
