/*
 * Holds everything PromptDialogFragment needs to build a prompt; most texts and the icon come in
 * pairs of direct value and resource id, where a non-null id wins.
 */
package app.dialogs

import android.content.DialogInterface
import android.graphics.drawable.Drawable

/**
 * checkedPos is used only for single-choice lists and multiCheckedPos only when multiChoice is
 * true; both cancel flags default to true.
 */
data class PromptDialogParams(

	val title: CharSequence? = null,
	val titleResId: Int? = null,

	val topTitle: CharSequence? = null,
	val topTitleResId: Int? = null,

	val message: CharSequence? = null,
	val messageResId: Int? = null,

	val icon: Drawable? = null,
	val iconResId: Int? = null,

	val cancelable: Boolean = true,
	val canceledOnTouchOutside: Boolean = true,

	// 部件列表
	val choiceItems: MutableList<CharSequence>? = null,
	val choiceItemsResId: Int? = null,

	// 每个列表项前有一个 checkbox
	val multiChoice: Boolean = false,

	val checkedPos: Int = 0,
	// 多选时的提前选中项的编号
	val multiCheckedPos: MutableList<Int>? = null,

	// RadioChoice 的 EventDisplay 监听函数
	val choiceCheckedListener: PromptItemClickListener? = null,
	val multiChoiceCheckedListener: PromptItemClickListener? = null,

	// 按钮都是可选项
	val positiveButton: CharSequence? = null,
	val positiveButtonResId: Int? = null,
	val positiveButtonColor: Int? = null,
	val positiveButtonClickListener: PromptConfirmListener? = null,

	val negativeButton: CharSequence? = null,
	val negativeButtonResId: Int? = null,
	val negativeButtonColor: Int? = null,
	val negativeButtonClickListener: PromptConfirmListener? = null,

	val neutralButton: CharSequence? = null,
	val neutralButtonResId: Int? = null,
	val neutralButtonColor: Int? = null,
	val neutralButtonClickListener: PromptConfirmListener? = null
) {
	/**
	 * Declared outside the constructor, so it takes no part in the generated equals, hashCode,
	 * toString or copy.
	 */
	var dismissListener: DialogInterface.OnDismissListener? = null
}
