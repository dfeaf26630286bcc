/*
 * Collects view groups so that releaseAll can call release on each one, then empty the list for
 * reuse.
 */
package app.ads.placement

import android.view.ViewGroup
import com.valvobex.view.release

class ViewGroupTracker {

    val views = ArrayList<ViewGroup>()

    fun track(view: ViewGroup) {
        views.add(view)
    }

    fun releaseAll() {
        views.forEach { view ->
            view.release()
        }
        views.clear()
    }

}
