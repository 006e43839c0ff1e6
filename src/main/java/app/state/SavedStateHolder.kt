package app.state

import androidx.lifecycle.r_2

/**
 * Implementers must also satisfy every member of r_2.
 */
interface SavedStateHolder: r_2 {
    val savedStateRegistry: StateRegistry
}
