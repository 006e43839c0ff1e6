package db;

import android.content.Context;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;

import app.functions.Function1;
import dialogs.AlertDialogHolder;

public final class CursorUtils {

    /** Closes a cursor, stream or reader, ignoring null and any failure to close. */
    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Asks the fragment's user to confirm (message, a negative and a positive button); the positive
     * button hands the fragment's context to onConfirm. Nothing shows without an attached context.
     */
    public static AlertDialogHolder showDialog(Fragment fragment, String message, String negative, String positive,
                                               Function1 onConfirm) {
        Context context = fragment.getContext();
        if (context == null) {
            return null;
        }
        AlertDialogHolder.AlertDialogBuilder builder = new AlertDialogHolder.AlertDialogBuilder(context, true);
        builder.setMessage(message);
        builder.setNegativeButton(negative, null);
        builder.setPositiveButton(positive, (dialog, which) -> {
            Context current = fragment.getContext();
            if (current != null && onConfirm != null) {
                onConfirm.invoke(current);
            }
        });
        AlertDialogHolder dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
