/*
 * Fits hint into the edit text's inner width, cutting the end with an ellipsis, and sets the
 * result as the hint.
 */
package dialogs;

import android.text.TextPaint;
import android.text.TextUtils;

public final class HintEllipsizeTask implements Runnable {
    public final InputDialogHelper owner;
    public final CharSequence hint;

    public HintEllipsizeTask(InputDialogHelper inputDialogHelper) {
        this.owner = inputDialogHelper;
        this.hint = "";
    }

    @Override
    public final void run() {
        TextPaint paint = owner.editText.getPaint();
        // Width minus start and end padding is the room text can use; e.g. 300 px with 16 px
        // padding each side leaves 268 px, and before layout getWidth() is 0.
        int width = owner.editText.getWidth() - owner.editText.getPaddingStart() - owner.editText.getPaddingEnd();
        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
        owner.editText.setHint(TextUtils.ellipsize(hint, paint, width, truncateAt).toString());
    }
}
