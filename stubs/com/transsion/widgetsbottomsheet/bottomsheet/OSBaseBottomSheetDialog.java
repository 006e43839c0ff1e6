// Stand-in for the vendor bottom-sheet widget's OSBaseBottomSheetDialog: an AppCompat activity shown as a bottom sheet of stacked pages, built in code.
package com.transsion.widgetsbottomsheet.bottomsheet;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Stack;

public class OSBaseBottomSheetDialog extends AppCompatActivity {
    public static final int DIALOG_FLAG = 1;

    /** The sheet's views: the full-screen root and the panel at its bottom that holds the pages. */
    public static class ContainerViewBinding {
        public final OSBottomSheetContainer root;
        public final FrameLayout panelContent;

        ContainerViewBinding(OSBottomSheetContainer root, FrameLayout panelContent) {
            this.root = root;
            this.panelContent = panelContent;
        }
    }

    protected ContainerViewBinding mContainerViewBinding;
    /** Pages shown, the top page last. */
    protected final Stack<OSPageView> mPageContainerStack = new Stack<>();
    /** Pages no longer shown, ready for reuse. */
    protected final Stack<OSPageView> mPageContainerRecyclePool = new Stack<>();

    public OSBaseBottomSheetDialog() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OSBottomSheetContainer root = new OSBottomSheetContainer(this);
        root.setOnClickListener(v -> OSBottomSheetContainer.handleOutsideClick(root));
        FrameLayout panel = new FrameLayout(this);
        // Clicks on the sheet itself do not reach the root's outside-click handling.
        panel.setClickable(true);
        float radius = 16 * getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        TypedArray a = obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        background.setColor(a.getColor(0, Color.WHITE));
        a.recycle();
        panel.setBackground(background);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mContainerViewBinding = new ContainerViewBinding(root, panel);
        setupContentView();
    }

    /** Puts the sheet's pages in place; subclasses add their pages here. */
    protected void setupContentView() {
    }

    /** 0 shows the sheet container (with its pages) as the activity's content. */
    @Override
    public void setContentView(int layoutResID) {
        if (layoutResID == 0) {
            super.setContentView(mContainerViewBinding.root);
        } else {
            super.setContentView(layoutResID);
        }
    }

    /** Lays the sheet out again after its pages changed. */
    public void updateState() {
        if (mContainerViewBinding != null) {
            mContainerViewBinding.panelContent.requestLayout();
        }
    }

    public void closeSheet() {
        dismiss();
    }

    public void dismiss() {
        finish();
    }
}
