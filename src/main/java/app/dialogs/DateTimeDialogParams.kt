/*
 * Carries every setting for one date-time picker dialog: initial values, year range, format,
 * cancel behavior, button text and colors, and the select and cancel callbacks.
 */
package app.dialogs

import android.content.DialogInterface
import androidx.annotation.ColorInt
import androidx.annotation.StringRes

data class DateTimeDialogParams(
    val type: Int,
    // 年月日时分初始值
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int,
    val minute: Int,
    // 年的最小最大值范围
    val minYear: Int,
    val maxYear: Int,
    // 日期时间的顺序和格式
    val format: String,
    // 是否可取消
    val canceledOnTouchOutside: Boolean,
    // 确认和取消按钮颜色和内容
    val positiveButton: CharSequence?,
    @StringRes val positiveButtonResId: Int?,
    @ColorInt val positiveButtonColor: Int?,
    val negativeButton: CharSequence?,
    @StringRes val negativeButtonResId: Int?,
    @ColorInt val negativeButtonColor: Int?,
    //日期选取回调
    val selectListener: DateTimeSelectListener?,
    //对话框取消事件回调
    val cancelListener: dialogs.DateTimeDialogCallback?,
) {
    /**
     * Declared outside the constructor as a mutable field, so it is not part of equals, hashCode,
     * copy or toString. The fragment wraps it as the dialog's dismiss listener.
     */
    @JvmField var dismissListener: DialogInterface.OnDismissListener? = null
}
