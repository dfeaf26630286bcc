/*
 * When run, pops the navigation back stack of the given fragment, unless the fragment is no longer
 * added by then.
 */
package app.listitem

import androidx.navigation.fragment.findNavController
import com.valvobex.wallpaper.ui.coins.ContinuousCheckInDialogFragment

class PopBackStackRunnable(private val fragment: ContinuousCheckInDialogFragment) : Runnable {

    override fun run() {
        if (!fragment.isAdded) {
            return
        }
        fragment.findNavController().popBackStack()
    }
}
