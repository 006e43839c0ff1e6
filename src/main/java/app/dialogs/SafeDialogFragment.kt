/*
 * All three DialogFragment show variants run inside runCatching, so any Throwable from showing is
 * dropped and the caller carries on.
 */
package app.dialogs

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

// 显示时出现的异常会被忽略
open class SafeDialogFragment : DialogFragment() {

	override fun show(transaction: FragmentTransaction, tag: String?): Int {
		// Stays 0 when showing throws, in place of the id super.show would return.
		var number = 0
		runCatching {
			number = super.show(transaction, tag)
		}
		return number
	}

	override fun showNow(manager: FragmentManager, tag: String?) {
		runCatching {
			super.showNow(manager, tag)
		}
	}

	override fun show(manager: FragmentManager, tag: String?) {
		runCatching {
			super.show(manager, tag)
		}
	}
}
