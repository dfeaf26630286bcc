/*
 * Returns the activity's own viewModelStore for kinds 0, 1 and 2 alike; any other kind throws
 * NullPointerException.
 */
package com.valvobex.wallpaper.ui.puzzle

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(
    private val kind: Int,
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = when (kind) {
        0, 1, 2 -> activity.viewModelStore
        else -> throw NullPointerException()
    }
}
