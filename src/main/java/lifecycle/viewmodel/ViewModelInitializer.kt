package lifecycle.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Initializer for a ViewModel.
 *
 * Each initializer is used to define how to create a ViewModel that class [T].
 *
 * @param T The [ViewModel] created by this initializer.
 * @property clazz The class of the [ViewModel] type.
 * @property initializer The lambda to be called when creating [ViewModel] [T].
 */
class ViewModelInitializer<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: (extras: CreationExtras) -> T
)
