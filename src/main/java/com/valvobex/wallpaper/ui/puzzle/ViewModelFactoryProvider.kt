/*
 * Supplies a ViewModelProvider.Factory chosen by kind. Kinds 0 and 1 return the activity's default
 * factory. Kind 2 casts the activity to PuzzleActivity, which throws for any other activity type.
 * Any other kind throws NullPointerException.
 */
package com.valvobex.wallpaper.ui.puzzle

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.valvobex.wallpaper.getViewModelFactory

internal class ViewModelFactoryProvider(
    private val kind: Int,
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = when (kind) {
        0, 1 -> activity.defaultViewModelProviderFactory
        2 -> (activity as PuzzleActivity).getViewModelFactory()
        else -> throw NullPointerException()
    }
}
