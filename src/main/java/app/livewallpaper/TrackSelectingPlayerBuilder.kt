package app.livewallpaper

import android.content.Context
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

/**
 * For each renderer with trackType 1, puts that renderer's index as true in a new parameter set on
 * the selector.
 */
class TrackSelectingPlayerBuilder(private val context: Context) {
    fun buildPlayer(): SimpleExoPlayer {
        val trackSelector = DefaultTrackSelector(context)
        val builder = SimpleExoPlayer.Builder(context)
        builder.setTrackSelector(trackSelector)
        val player = builder.build()
        player.volume = 0.0f
        val rendererCount = player.rendererCount
        // Each pass reads the selector's current parameters, so indices set by earlier passes
        // carry into later ones.
        for (i in 0 until rendererCount) {
            if (player.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                // Copy the current parameters with renderer i marked as disabled
                val newParameters = trackSelector.buildUponParameters().setRendererDisabled(i, true)
                // The player is told only when the new parameters differ by equals; re-marking
                // an index already set sends nothing.
                trackSelector.setParameters(newParameters)
            }
        }
        player.setRepeatMode(1)
        player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        return player
    }
}
