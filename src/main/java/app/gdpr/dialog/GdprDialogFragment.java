/*
 * Builds and shows a consent dialog with a title, scrolling body text, an announcement line
 * holding two tappable links, and cancel and accept buttons. It rebuilds the dialog when the
 * configuration or multi-window state changes. onAttach captures the Context and theme,
 * createDialog picks a layout and styles the window from DeviceUtils queries, and onStart widens
 * the window on large or landscape displays. reshow dismisses the current dialog, builds a new one
 * and posts show and clear-pending messages to ShowHandler, and showPending blocks overlapping
 * rebuilds. Links, buttons and the back key report to one static PolicyLinkListener, and each
 * helper class holds the fragment through a weak reference.
 */
package app.gdpr.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.transsion.transsion_gdpr.R;

import java.lang.ref.WeakReference;
import java.text.Bidi;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GdprDialogFragment extends AdaptiveDialogFragment {

    /**
     * Because it is static, one listener is shared by every instance and stays set after a
     * fragment is gone. Each call site checks it for null first.
     */
    public static PolicyLinkListener callback;
    /**
     * True from the start of reshow until ShowHandler handles the DISMISS message. While it is
     * true, further reshow calls return at once.
     */
    public boolean showPending;
    /**
     * Stored by reshow so that ShowHandler can later call show with it and with tag.
     */
    public FragmentManager fragmentManager;
    /**
     * Passed to show by ShowHandler; this file only reads it.
     */
    public String tag;
    public ShowHandler handler;
    /**
     * Style resource resolved in onAttach. It themes the inflated content and supplies the link
     * colour.
     */
    public int themeResId;
    /**
     * When false, cancel and back are refused while lock task mode is active. When true, they
     * dismiss the dialog in every case.
     */
    public boolean dismissable;
    /**
     * Set in onAttach and read by createDialog, onStart and the helper classes, so createDialog
     * must not run before attachment.
     */
    public Context context;

    public final void reshow(boolean isInMultiWindowMode) {
        // Returns early so that a second configuration or multi-window callback, arriving before
        // the queued messages run, does not build a second dialog.
        if (showPending) {
            return;
        }
        // Without a fragment manager the fragment is not attached, and nothing is changed.
        if (getFragmentManager() != null) {
            this.fragmentManager = getFragmentManager();
            showPending = true;
            // Runs the parent's dismissal handling for the current dialog before createDialog
            // builds the replacement.
            super.onDismiss(dialog);
            createDialog(isInMultiWindowMode);
            if (handler == null) {
                // Created lazily on the thread that first calls reshow, using that thread's
                // Looper.
                handler = new ShowHandler(this);
            }
            // Both messages go to the same queue, so SHOW is handled before DISMISS. DISMISS
            // closes nothing; it only clears showPending, which lets reshow run again after show
            // has been called.
            handler.sendEmptyMessage(ShowHandler.MSG.SHOW);
            handler.sendEmptyMessage(ShowHandler.MSG.DISMISS);
        }
    }


    /**
     * 创建dialog
     *
     * @param isInMultiWindowMode 是否处于分屏模式
     * @return CancelAwareDialog
     */
    @Override
    @SuppressLint("StringFormatInvalid")
    public final CancelAwareDialog createDialog(boolean isInMultiWindowMode) {
        // A non-empty ro.tranos.version selects the newer layouts and window gravity. Without it
        // the _old layouts are used and the window is later stretched to full width.
        boolean isHigher6xVersion = !TextUtils.isEmpty(DeviceUtils.getTranosVersion());
        Log.d("onCreateDialog", "onCreateDialog: isHigher6xVersion = " + isHigher6xVersion + "isInMultiWindowMode == " + isInMultiWindowMode);
        View contentView;
        int layoutRes = R.layout.os_gdpr_dialog_fragment_privacy;
        if (!isHigher6xVersion) {
            layoutRes = R.layout.os_gdpr_dialog_fragment_privacy_old;
        }
        // Layout selection runs in three passes, each overriding the one before: the portrait
        // default, then landscape or multi-window on a small screen, then multi-window portrait on
        // a small screen. For example, multi-window portrait on a 360dp-wide phone with the
        // version property set first picks the land layout and ends with the multi layout. On a
        // large screen both passes are skipped and the default stays.
        if (isInMultiWindowMode || context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!DeviceUtils.isLargeScreen(context)) {
                if (isHigher6xVersion) {
                    Log.d("onCreateDialog", "加载横屏资源 " + context.getResources().getConfiguration().orientation);
                    layoutRes = R.layout.os_gdpr_dialog_fragment_privacy_land;
                } else {
                    layoutRes = R.layout.os_gdpr_dialog_fragment_privacy_land_old;
                }
            }
        }
        if (isInMultiWindowMode && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!DeviceUtils.isLargeScreen(context)) {
                if (isHigher6xVersion) {
                    Log.d("onCreateDialog", "小窗且识别为竖屏时 " + context.getResources().getConfiguration().orientation);
                    layoutRes = R.layout.os_gdpr_dialog_fragment_privacy_multi;
                } else {
                    layoutRes = R.layout.os_gdpr_dialog_fragment_privacy_land_old;
                }
            }
        }
        // The ContextThemeWrapper over themeResId makes the layout's theme attributes resolve from
        // the style found in onAttach.
        contentView = View.inflate(new ContextThemeWrapper(context, themeResId), layoutRes, null);
        if (isHigher6xVersion) {
            // On newer builds in portrait, a navigation_mode setting equal to 2 swaps in the _nav
            // background.
            if (Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2 && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                contentView.setBackgroundResource(R.drawable.os_gdpr_dialog_background_nav);
            }
        }

        TextView mWebview = contentView.findViewById(R.id.mWebview);
        TextView tvTitle = contentView.findViewById(R.id.mtvTitle);
        TextView tvAnnouncement = contentView.findViewById(R.id.tv_announcement);
        Button mbtnCancel = contentView.findViewById(R.id.mbtnCancel);
        Button mbtnOk = contentView.findViewById(R.id.mbtnOk);

        tvTitle.setText(getString(R.string.os_gdpr_privacy_title));
        mWebview.setMovementMethod(new ScrollingMovementMethod());
        mWebview.setText(getString(R.string.os_gdpr_privacy_content));
        mbtnOk.setText(getString(R.string.os_gdpr_accept_btn));
        mbtnCancel.setText(getString(R.string.os_gdpr_cancel_btn));

        // Reaches the buttons' container through mbtnCancel's parent, since that container is the
        // view that receives the layout direction.
        View parentView = contentView.findViewById(R.id.mbtnCancel);
        parentView = (View) parentView.getParent();
        String titleStr = tvTitle.getText().toString();
        // Bidi takes the paragraph direction from the first strong character of the localized
        // title and defaults to left-to-right when there is none. The button row therefore follows
        // the title's script rather than the device locale.
        Bidi bidi = new Bidi(titleStr, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
        int dir;
        if (bidi.baseIsLeftToRight()) {
            dir = View.LAYOUT_DIRECTION_LTR;
        } else {
            dir = View.LAYOUT_DIRECTION_RTL;
        }
        parentView.setLayoutDirection(dir);

        // A zero-width space follows each link text inside the formatted announcement. The spans
        // below cover only the visible link text, placed where indexOf finds its first occurrence.
        String s = getString(R.string.os_gdpr_privacy_announcement,
                getString(R.string.os_gdpr_user_agreement) + "\u200B",
                getString(R.string.os_gdpr_privacy_policy) + "\u200B"
        );

        SpannableString spannableStringBuilder = new SpannableString(s);
        String userAgreementText = getString(R.string.os_gdpr_user_agreement);
        int userAgreementIndexBegin = s.indexOf(userAgreementText);
        int userAgreementIndexEnd = userAgreementIndexBegin + userAgreementText.length();
        // Index 0 marks the user agreement link and is routed to onTermsClick. Index 1 marks the
        // privacy link and is routed to onPrivacyClick.
        spannableStringBuilder.setSpan(new LinkSpan(this, 0), userAgreementIndexBegin, userAgreementIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String privacyText = getString(R.string.os_gdpr_privacy_policy);
        int privacyIndexBegin = s.indexOf(privacyText);
        int privacyIndexEnd = privacyIndexBegin + privacyText.length();
        spannableStringBuilder.setSpan(new LinkSpan(this, 1), privacyIndexBegin, privacyIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAnnouncement.setText(spannableStringBuilder);
        tvAnnouncement.setClickable(true);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links are
        // drawn but do not react.
        tvAnnouncement.setMovementMethod(LinkMovementMethod.getInstance());
        // On a flip display the announcement's height is capped at a dimension resource value.
        if (DeviceUtils.isFlipDisplay(context)) {
            float maxHeight = context.getResources().getDimensionPixelSize(R.dimen.os_gdpr_tv_announcement_max_height);
            tvAnnouncement.setMaxHeight((int) maxHeight);

        }

        ButtonClickListener buttonClickListener = new ButtonClickListener(this);
        mbtnCancel.setOnClickListener(buttonClickListener);
        mbtnOk.setOnClickListener(buttonClickListener);
        Context context1 = context;
        // The window style comes from host_dialog. Outside touches are ignored below, so only the
        // buttons or the back key close the dialog.
        CancelAwareDialog dialog = new CancelAwareDialog(context1, com.transsion.transsion_gdpr.R.style.host_dialog);
        // With the version property set, landscape centers the window and portrait pins it to the
        // bottom. The large-screen and flip checks further down can still switch this to center.
        if (!TextUtils.isEmpty(DeviceUtils.getTranosVersion())) {
            if (context1.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                dialog.getWindow().setGravity(Gravity.CENTER);
            } else {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
        }

        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);

        // Builds without the property drop the decor padding and stretch the window to full width,
        // with the height wrapping its content.
        if (TextUtils.isEmpty(DeviceUtils.getTranosVersion())) {
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // Large screens that are full screen or embedded, and flip displays, switch the gravity to
        // center and get their own background. That background replaces the _nav one set earlier.
        if (DeviceUtils.isLargeScreen(context) && (!DeviceUtils.isInMultiWindow(context) || DeviceUtils.isActivityEmbedded(context))) {
            // 大屏且全屏状态展示居中
            dialog.getWindow().setGravity(Gravity.CENTER);
            contentView.setBackgroundResource(R.drawable.os_dialog_background_fold);
        } else if (DeviceUtils.isFlipDisplay(context)) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            contentView.setBackgroundResource(R.drawable.os_dialog_background_small);
        }

        // This local shadows the field, so from here on context means the inflated view's themed
        // context. The window title below uses this.context explicitly.
        Context context = contentView.getContext();
        String transOsVersion = DeviceUtils.getTranosVersion();
        boolean isOS15 = false;
        if (!TextUtils.isEmpty(transOsVersion)) {
            // The bracket is a character class matching any one of o, s, |, O or S, followed by
            // digits and a dot. For "OS15.0.1" the match starts at S, the group is "15" and isOS15
            // becomes true; "OS14.5" gives 14 and false. An unparsable group leaves os_sdk at 0.
            Matcher matcher = Pattern.compile("[os|OS](\\d+)\\.").matcher(transOsVersion);
            if (matcher.find()) {
                String firstPart = matcher.group(1);
                if (!TextUtils.isEmpty(firstPart)) {
                    int os_sdk = 0;
                    try {
                        os_sdk = Integer.parseInt(firstPart);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    isOS15 = os_sdk == 15;
                }
            }
        }

        boolean isFlip = DeviceUtils.isFlipDisplay(contentView.getContext());

        View buttonRl = contentView.findViewById(R.id.rl_button);
        View titleRl = contentView.findViewById(R.id.rl_title);
        View contentLl = contentView.findViewById(R.id.ll_content);
        View rootView = contentView.findViewById(R.id.os_gdpr_dialog);
        View announcementTv = contentView.findViewById(R.id.tv_announcement);

        // These views are looked up by id and may be missing from some layouts, hence the null and
        // type checks.
        if (buttonRl != null) {
            if (isOS15) {
                buttonRl.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.os_dimen_rl_title_margin_os15),
                        context.getResources().getDimensionPixelOffset(R.dimen.os_dimen_small_dialog_top_bottom_inset),
                        context.getResources().getDimensionPixelOffset(R.dimen.os_dimen_rl_title_margin_os15),
                        context.getResources().getDimensionPixelOffset(R.dimen.os_dimen_small_dialog_top_bottom_inset));
            } else {
                buttonRl.setPadding(buttonRl.getPaddingLeft(), context.getResources().getDimensionPixelOffset(R.dimen.os_dimen_rl_button_padding_top), buttonRl.getPaddingRight(), context.getResources().getDimensionPixelOffset(R.dimen.os_dimen_rl_button_padding_bottom));
            }
        }
        // Button spacing depends on the build. OS 15 sets a start margin on the accept button and
        // removes the announcement's bottom padding and the root elevation. Flip displays stack
        // the buttons vertically, and all other cases use the default start margin.
        if (buttonRl instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) buttonRl;
            View buttonNegative = contentView.findViewById(R.id.mbtnCancel);
            View buttonPositive = contentView.findViewById(R.id.mbtnOk);
            if (isOS15) {
                if (buttonPositive.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) buttonPositive.getLayoutParams()).setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.os_gdpr_btn_space_os15));
                }

                announcementTv.setPadding(
                        announcementTv.getPaddingLeft(),
                        announcementTv.getPaddingTop(),
                        announcementTv.getPaddingRight(),
                        0
                );
                if (rootView != null) {
                    rootView.setElevation(0f);
                }
            } else if (isFlip) {
                // 翻盖屏上按钮纵向排列，确认按钮在上
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // Removing and re-adding the buttons reorders them so accept comes first. addView
                // keeps each child's existing LinearLayout.LayoutParams, and those params are then
                // widened to full width.
                linearLayout.removeAllViews();
                linearLayout.addView(buttonPositive);
                linearLayout.addView(buttonNegative);

                LinearLayout.LayoutParams initLp = (LinearLayout.LayoutParams) buttonNegative.getLayoutParams();
                LinearLayout.LayoutParams actionLp = (LinearLayout.LayoutParams) buttonPositive.getLayoutParams();
                initLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                actionLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The gap between the stacked buttons comes from the accept button's bottom
                // margin.
                actionLp.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.os_dimen_small_dialog_button_space);

                TextView tv = contentView.findViewById(R.id.tv_announcement);
                tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(), tv.getPaddingRight(), context.getResources().getDimensionPixelOffset(R.dimen.os_dimen_dialog_announcement_bottom_sh));
            } else {
                if (buttonPositive.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) buttonPositive.getLayoutParams()).setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.os_gdpr_btn_space));
                }
            }
        }


        /*
          设置背景圆角
         */
        if (contentView.getBackground() instanceof InsetDrawable) {
            // The corner radius is reset only when the background is an InsetDrawable wrapping a
            // GradientDrawable; any other background keeps its own.
            InsetDrawable insetDrawable = (InsetDrawable) contentView.getBackground();
            Drawable drawable = insetDrawable.getDrawable();
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                gradientDrawable.setCornerRadius(contentView.getContext().getResources().getDimensionPixelOffset(R.dimen.os_gdpr_dialog_bg_radius_os14));
            }
        }
        // The split line is hidden whenever the layout contains it.
        View view = contentView.findViewById(R.id.ll_spilt_line);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (titleRl != null) {
            // The cast requires the title container's params to be margin params. The OS 15 branch
            // then replaces the top and bottom margins and adds start and end margins.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleRl.getLayoutParams();
            layoutParams.bottomMargin = contentView.getContext().getResources().getDimensionPixelOffset(R.dimen.os_dimen_rl_title_margin_bottom);
            layoutParams.topMargin = contentView.getContext().getResources().getDimensionPixelOffset(R.dimen.os_dimen_rl_title_margin_top);
            if (isOS15) {
                layoutParams.topMargin = contentView.getContext().getResources().getDimensionPixelOffset(R.dimen.os_dimen_rl_title_margin_os15);
                layoutParams.setMarginStart(contentView.getContext().getResources().getDimensionPixelOffset(R.dimen.os_dimen_rl_title_margin_os15));
                layoutParams.bottomMargin = contentView.getContext().getResources().getDimensionPixelOffset(R.dimen.os_dimen_small_dialog_top_bottom_inset);
                layoutParams.setMarginEnd(contentView.getContext().getResources().getDimensionPixelOffset(R.dimen.os_dimen_rl_title_margin_end_os15));
            }
        }

        if (contentLl != null && isOS15) {
            if (contentLl.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) contentLl.getLayoutParams()).setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.os_content_ext_os15));
                ((ViewGroup.MarginLayoutParams) contentLl.getLayoutParams()).setMarginEnd(context.getResources().getDimensionPixelOffset(R.dimen.os_content_ext_os15));
            }
        }
        // On devices whose fold property reads "1", the window title and the attributes title are
        // set from a string resource.
        if ("1".equals(DeviceUtils.getSystemProperty("ro.os_foldable_screen_support"))) {
            dialog.getWindow().setTitle(this.context.getString(R.string.os_string_fold_dialog_title_verify));
            dialog.getWindow().getAttributes().setTitle(this.context.getString(R.string.os_string_fold_dialog_title_verify));
        }
        // The key listener governs the back key, since outside touches are already ignored.
        dialog.setOnKeyListener(new KeyListener(this));
        return dialog;
    }

    // if lock screen pinning is active, notify user about the situation
    public static boolean isLockTaskActive(GdprDialogFragment agreementDialog) {
        // Reads the lock task state from ActivityManager. In any mode other than NONE it shows a
        // toast, chosen by whether navigation_mode equals 2, and returns true so the caller keeps
        // the dialog open.
        ActivityManager activityManager = (ActivityManager) agreementDialog.context.getSystemService(Context.ACTIVITY_SERVICE);

        int screenPinningState = activityManager.getLockTaskModeState();
        if (screenPinningState != ActivityManager.LOCK_TASK_MODE_NONE) {
            boolean areButtonsActive = Settings.Secure.getInt(agreementDialog.context.getContentResolver(),
                    "navigation_mode", 0) == 2;
            if (areButtonsActive) {
                Toast.makeText(agreementDialog.context, R.string.os_gdpr_tip_screen_pin_gesture, Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(agreementDialog.context, R.string.os_gdpr_tip_screen_pin, Toast.LENGTH_SHORT)
                        .show();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        context = activity;
        // Resolves gdprTheme from the host context's theme and falls back to gdprDialogContent
        // when the attribute is unset. This has to happen before createDialog inflates with
        // themeResId.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.gdprTheme});
        themeResId = typedArray.getResourceId(0, R.style.gdprDialogContent);
        typedArray.recycle();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes false, so after a rotation the layout is chosen by orientation alone.
        reshow(false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, @NonNull Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        // 进入分屏模式时重新展示Dialog
        if (isInMultiWindowMode) {
            // Only entering multi-window triggers a rebuild here; leaving it does not.
            reshow(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialogLocal = dialog;
        if (dialogLocal != null) {
            Context context1 = context;
            // The window is widened for a large screen that is full screen or embedded, or for a
            // non-flip display that is not portrait and not in multi-window. In every other case
            // the width set by createDialog stays.
            if ((DeviceUtils.isLargeScreen(context1) && (!DeviceUtils.isInMultiWindow(context1)
                    || DeviceUtils.isActivityEmbedded(context1)))
                    || (!DeviceUtils.isFlipDisplay(context)
                    && context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT
                    && !DeviceUtils.isInMultiWindow(context1))) {
                WindowManager.LayoutParams params = dialogLocal.getWindow().getAttributes();
                TypedValue typedValue = new TypedValue();
                // getValue reads the resource as a plain float weight, which is applied to the
                // real display width. A weight of 0.5 on a 2000-pixel-wide display gives a
                // 1000-pixel window.
                context.getResources().getValue(R.dimen.os_gdpr_dialog_large_screen_width_weight, typedValue, true);
                float widthWeight = typedValue.getFloat();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                display.getRealMetrics(displayMetrics);
                params.width = (int) (displayMetrics.widthPixels * widthWeight);
                dialogLocal.getWindow().setAttributes(params);
            }
        }
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep it alive. Once the fragment is
     * collected, its messages are dropped.
     */
    public static final class ShowHandler extends Handler {
        public final WeakReference<GdprDialogFragment> dialogRef;

        public ShowHandler(GdprDialogFragment dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            GdprDialogFragment dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            switch (message.what) {
                case MSG.SHOW:
                    dialog.show(dialog.fragmentManager, dialog.tag);
                    break;
                case MSG.DISMISS:
                    // Clearing the flag after SHOW is what lets the next reshow through.
                    dialog.showPending = false;
                    break;
                default:
                    break;
            }
        }

        interface MSG {
            /**
             * The two values only need to differ; DISMISS clears the pending flag rather than
             * closing anything.
             */
            int SHOW = 1;
            int DISMISS = 0;
        }
    }

    public static final class LinkSpan extends ClickableSpan {

        public final WeakReference<GdprDialogFragment> dialogRef;
        public final int linkIndex;

        public LinkSpan(GdprDialogFragment dialog, int linkIndex) {
            dialogRef = new WeakReference<>(dialog);
            this.linkIndex = linkIndex;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Reads the static callback rather than the weak reference, so taps are still reported
            // after the fragment is collected.
            if (callback == null) {
                return;
            }
            switch (linkIndex) {
                case 0:
                    callback.onTermsClick(widget);
                    break;
                case 1:
                    callback.onPrivacyClick(widget);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            GdprDialogFragment dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            int[] attr = new int[]{R.attr.contentLinkTextColor};
            // The link colour comes from contentLinkTextColor in the dialog theme, falling back to
            // os_gdpr_blue, and the underline is removed. If the fragment is gone, the default
            // span drawing stays.
            TypedArray typedArray = dialog.context.obtainStyledAttributes(dialog.themeResId, attr);
            int textColor = typedArray.getColor(0, dialog.context.getResources().getColor(R.color.os_gdpr_blue));
            typedArray.recycle();
            ds.setColor(textColor);
            ds.setUnderlineText(false);
        }
    }

    public static final class ButtonClickListener implements View.OnClickListener {

        public final WeakReference<GdprDialogFragment> dialogRef;

        public ButtonClickListener(GdprDialogFragment dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onClick(View view) {
            GdprDialogFragment dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            if (view.getId() == R.id.mbtnCancel) {
                // A non-dismissable dialog refuses cancel while lock task mode is active, and
                // isLockTaskActive has already shown the toast. Otherwise the dialog is dismissed
                // with state loss allowed, so this also works after state is saved, and
                // onTermsCancel is notified.
                if (!dialog.dismissable) {
                    if (isLockTaskActive(dialog)) {
                        return;
                    }
                }

                dialog.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onTermsCancel();
                }
            } else if (view.getId() == R.id.mbtnOk) {
                // The accept button dismisses without any lock task check and reports through
                // onPrivacyCancel.
                dialog.dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onPrivacyCancel();
                }
            }
        }
    }

    public static final class KeyListener implements DialogInterface.OnKeyListener {
        public final WeakReference<GdprDialogFragment> dialogRef;

        public KeyListener(GdprDialogFragment dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            GdprDialogFragment gdprDialogFragment = dialogRef.get();
            if (gdprDialogFragment == null) {
                return false;
            }
            // Acts only on the first back release, meaning ACTION_UP with a repeat count of 0; the
            // down event and repeats pass through untouched.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (event.getRepeatCount() == 0) {
                        if (!gdprDialogFragment.dismissable) {
                            if (isLockTaskActive(gdprDialogFragment)) {
                                // This blocked case is the only one that consumes the event.
                                return true;
                            }
                        }
                        gdprDialogFragment.dismissAllowingStateLoss();
                        if (callback != null) {
                            callback.onTermsCancel();
                        }
                    }
                }
            }
            // Returns false even after dismissing, so the back event continues to any default
            // handling.
            return false;
        }
    }
}
