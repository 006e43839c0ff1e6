/*
 * Builds an alert dialog from PromptDialogParams, taking each text, icon and choice list from its
 * resource id when set and from the direct value otherwise. Callers set the public params field
 * before onCreate, which copies it into a PromptViewModel so it survives recreation;
 * onCreateDialog then reads only the view model. Title, flags, multi-choice items and the neutral
 * button go onto the builder's controller. Single-choice items and the positive and negative
 * buttons go through builder setters, each wired to a listener object holding the params and this
 * fragment. After creation, an on-show listener gets the params and the built dialog.
 */
package app.dialogs

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.core.content.ContextCompat
import com.android.calendar.settings.DialogClickListener
import com.android.calendar.settings.DismissListener
import dialogs.AlertDialogHolder
import dialogs.AlertDialogHolder.AlertDialogBuilder

class PromptDialogFragment : SafeDialogFragment() {

	/**
	 * Must be assigned before onCreate; a fragment recreated by the system starts with null here
	 * and relies on the value kept in the view model.
	 */
	var params: PromptDialogParams? = null

	private lateinit var viewModelProvider: ViewModelProvider
	private lateinit var viewModel: PromptViewModel

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)

		val dl = getDialog()
		// Only an AlertDialogHolder dialog is told about the new configuration; any other dialog
		// type is left as it is.
		if (dl != null && dl is AlertDialogHolder) {
			val holder = dl as AlertDialogHolder
			holder.updateConfiguration(newConfig)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// 绑定 viewModel
		if (!::viewModelProvider.isInitialized) {
			viewModelProvider = ViewModelProvider(this)
		}
		viewModel = viewModelProvider.get(PromptViewModel::class.java)

		// A null field, as after recreation, leaves the retained params untouched instead of
		// clearing them.
		params?.let {
			viewModel.params = it
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val activity = requireContext()
		val builder = AlertDialogBuilder(activity, true)
		// With null params the builder still creates a dialog, but with no content, buttons or
		// show listener.
		val dialogParams = viewModel.params
		if (dialogParams != null) {

			// A resource id takes precedence over the direct text; with both null the title stays
			// null.
			val title: CharSequence? = if (dialogParams.titleResId != null) {
				activity.resources.getText(dialogParams.titleResId)
			} else {
				dialogParams.title
			}
			val subTitle: CharSequence? = if (dialogParams.topTitleResId != null) {
				activity.resources.getText(dialogParams.topTitleResId)
			} else {
				dialogParams.topTitle
			}
			val message: CharSequence? = if (dialogParams.messageResId != null) {
				activity.resources.getText(dialogParams.messageResId)
			} else {
				dialogParams.message
			}
			val dialogIcon: Drawable? = if (dialogParams.iconResId != null) {
				ContextCompat.getDrawable(activity, dialogParams.iconResId!!)
			} else {
				dialogParams.icon
			}

			val ctrl = builder.controller
			ctrl.title = title
			ctrl.topTitle = subTitle
			ctrl.message = message
			ctrl.icon = dialogIcon
			ctrl.isCancelable = dialogParams.cancelable
			// 允许在点击外部区域取消
			ctrl.canceledOnTouchOutside = dialogParams.canceledOnTouchOutside


			// A resource array takes precedence over the list; with neither set, no choice list is
			// added.
			val textList: Array<CharSequence>? = if (dialogParams.choiceItemsResId != null) {
				activity.resources.getTextArray(dialogParams.choiceItemsResId!!)
			} else {
				dialogParams.choiceItems?.toTypedArray()
			}

			if (textList != null) {
				val multiMode = dialogParams.multiChoice
				if (multiMode) {
					// Example: five items and multiCheckedPos [0, 3] give flags true, false,
					// false, true, false; a null list leaves every item unchecked.
					val checkedItems = BooleanArray(textList.size) {
						dialogParams.multiCheckedPos?.contains(it) ?: false
					}
					// 每个部件对应一个 checkbox
					val listener = PromptMultiChoiceListener(dialogParams, this)
					ctrl.items = textList
					ctrl.checkedItems = checkedItems
					ctrl.choiceClickListener = listener
					ctrl.multiChoice = true
				} else {
					val listener = PromptItemClickHandler(dialogParams, this)
					builder.setSingleChoiceItems(textList, dialogParams.checkedPos, listener)
				}
			}

			val positiveButtonText = if (dialogParams.positiveButtonResId != null)
				activity.getText(dialogParams.positiveButtonResId!!)
			else
				dialogParams.positiveButton

			val negativeButtonText = if (dialogParams.negativeButtonResId != null)
				activity.getText(dialogParams.negativeButtonResId!!)
			else
				dialogParams.negativeButton

			val neutralButtonText = if (dialogParams.neutralButtonResId != null)
				activity.getText(dialogParams.neutralButtonResId!!)
			else
				dialogParams.neutralButton

			// A button is added only when its resolved text is non-null; the positive one is wired
			// through DialogClickListener with the fixed argument 1.
			if (positiveButtonText != null) {
				val s = DialogClickListener(dialogParams, 1, this)
				builder.setPositiveButton(positiveButtonText, s)
			}
			if (negativeButtonText != null) {
				val s = PromptConfirmClickHandler(dialogParams, this)
				builder.setNegativeButton(negativeButtonText, s)
			}
			if (neutralButtonText != null) {
				ctrl.neutralButtonText = neutralButtonText
				ctrl.neutralButtonListener = PromptButtonListener(dialogParams, this)
			}
			val dismissListener = dialogParams.dismissListener
			// The params' dismiss listener is wrapped in DismissListener with the fixed argument 2
			// before it goes on the controller.
			if (dismissListener != null) {
				ctrl.onDismissListener = DismissListener(2, dismissListener)
			}
		}

		val dialog = builder.create()
		val holder = viewModel.params
		if (holder != null) {
			// Set only after create, because the listener needs the built dialog instance.
			dialog.setOnShowListener(PromptColorShowListener(holder, dialog))
		}
		return dialog
	}

	/**
	 * These overrides only delegate, so the parent's exception swallowing still applies.
	 */
	override fun show(manager: FragmentManager, tag: String?) {
		super.show(manager, tag)
	}

	override fun show(transaction: FragmentTransaction, tag: String?): Int {
		return super.show(transaction, tag)
	}

	override fun showNow(manager: FragmentManager, tag: String?) {
		super.showNow(manager, tag)
	}
}
