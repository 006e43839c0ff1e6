/*
 * Stores the prompt params for PromptDialogFragment, which writes them in onCreate and reads them
 * in onCreateDialog.
 */
package app.dialogs

import androidx.lifecycle.ViewModel

// 在配置变化时保留对话框参数
class PromptViewModel : ViewModel() {
	var params: PromptDialogParams? = null
}
