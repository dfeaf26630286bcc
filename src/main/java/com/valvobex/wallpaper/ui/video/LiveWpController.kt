/*
 * Contract for a lifecycle-aware video player: prepare loads a URI and swapPlayerView moves
 * playback to new views.
 */
package com.valvobex.wallpaper.ui.video

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleObserver
import com.google.android.exoplayer2.ui.PlayerView

interface LiveWpController : LifecycleObserver {

    fun prepare(uri: String)

    fun swapPlayerView(playerView: PlayerView?, artworkView: ImageView?, loadingView: View?)
}
