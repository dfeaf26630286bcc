package app.livewallpaper

import android.content.Context
import android.util.SparseArray
import b.b.a.y0.d_2
import b.g.b.c.r2.e0
import b.g.b.c.w0
import b.g.b.c.z1
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import java.util.HashMap

/**
 * For each renderer with trackType 1, puts that renderer's index as true in a new parameter set on
 * the selector.
 */
class TrackSelectingPlayerBuilder(private val context: Context) {
    fun buildPlayer(): z1 {
        val trackSelector = DefaultTrackSelector(context)
        val builder = z1.b_2(context)
        d_2.E(!builder.q)
        builder.d = trackSelector
        d_2.E(!builder.q)
        // Both checks above read q before it is set here.
        builder.q = true
        val player = z1(builder)
        player.y(0.0f)
        player.B()
        val rendererCount = player.e.d.size
        // Each pass reads the selector's current parameters, so indices set by earlier passes
        // carry into later ones.
        for (i in 0 until rendererCount) {
            player.B()
            if (player.e.d[i].trackType == 1) {
                // Copy the current parameters with renderer i marked as disabled
                val parameters = trackSelector.g.get()
                // Inner maps are copied into new HashMaps so the new parameters share none with
                // the old.
                val selectionOverrides = copySelectionOverrides(parameters.I)
                val disabledRenderers = parameters.J.clone()
                if (!disabledRenderers.get(i)) {
                    disabledRenderers.put(i, true)
                }
                val newParameters = DefaultTrackSelector.Parameters(
                    parameters.h, parameters.i, parameters.j, parameters.k, parameters.l,
                    parameters.m, parameters.n, parameters.o, parameters.p, parameters.q,
                    parameters.r_2, parameters.s, parameters.t, parameters.u, parameters.v,
                    parameters.b_4, parameters.c, parameters.w, parameters.x, parameters.y,
                    parameters.z, parameters.A, parameters.B, parameters.C, parameters.d,
                    parameters.e, parameters.f, parameters.g, parameters.D, parameters.E,
                    parameters.F, parameters.G, parameters.H,
                    selectionOverrides, disabledRenderers
                )
                // The listener is told only when the replaced value differs by equals; re-marking
                // an index already set sends nothing.
                if (trackSelector.g.getAndSet(newParameters) != newParameters) {
                    val listener = trackSelector.a
                    if (listener != null) {
                        ((listener as w0).g as e0).e(10)
                    }
                }
            }
        }
        player.setRepeatMode(1)
        player.B()
        player.A = 2
        player.v(2, 4, 2)
        return player
    }

    private fun <K, V> copySelectionOverrides(overrides: SparseArray<Map<K, V>>): SparseArray<Map<K, V>> {
        val copy = SparseArray<Map<K, V>>()
        for (index in 0 until overrides.size()) {
            copy.put(overrides.keyAt(index), HashMap(overrides.valueAt(index)))
        }
        return copy
    }
}
