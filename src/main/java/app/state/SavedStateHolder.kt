package app.state

import androidx.lifecycle.LifecycleOwner

/**
 * Implementers must also satisfy every member of LifecycleOwner.
 */
interface SavedStateHolder: LifecycleOwner {
    val savedStateRegistry: androidx.savedstate.SavedStateRegistry
}
