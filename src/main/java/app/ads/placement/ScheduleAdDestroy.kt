package app.ads.placement

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.model.AdEntry

/**
 * Destroys a native ad shown in container when the lifecycle it was shown for ends, taking its view
 * out of the container with it.
 */
class ScheduleAdDestroy(private val container: ViewGroup, private val entry: AdEntry) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_DESTROY) return
        source.lifecycle.removeObserver(this)
        container.removeAllViews()
        entry.destroy()
    }
}
