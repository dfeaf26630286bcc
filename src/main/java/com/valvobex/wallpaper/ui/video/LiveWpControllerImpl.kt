/*
 * Drives one ExoPlayer for live wallpaper video and ties it to a lifecycle through annotated
 * observer methods. ON_CREATE adds a state listener, start and stop attach and detach the player
 * view, resume and pause toggle playWhenReady, and destroy releases the player. swapPlayerView
 * keeps the current player, artwork and loading views only through weak references, hands the
 * player to the new view and hides the previous ones. The loading and artwork views are shown
 * while the player is not ready and hidden once it reaches STATE_READY.
 */
package com.valvobex.wallpaper.ui.video

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.valvobex.view.hide as hideView
import com.valvobex.view.show as showView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import java.lang.ref.Reference
import java.lang.ref.WeakReference

class LiveWpControllerImpl(
    private val exoPlayer: ExoPlayer
) : LiveWpController {

    /**
     * Weak references do not keep views alive; get() may return null, so every use is
     * null-guarded.
     */
    private var artworkViewRef: Reference<ImageView?>? = null
    private var loadingViewRef: Reference<View?>? = null
    private var playerViewRef: Reference<PlayerView?>? = null

    private fun preparePlayer(mediaUri: Uri) {
        exoPlayer.apply {
            // Replaces any media item set before.
            setMediaItem(MediaItem.fromUri(mediaUri))
            prepare()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        exoPlayer.addListener(object : Player.Listener {

            // Any state other than STATE_READY, such as buffering or ended, shows the loading and
            // artwork views again.
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_READY) {
                    loadingViewRef?.get()?.hideView()
                    artworkViewRef?.get()?.hideView()
                } else {
                    loadingViewRef?.get()?.showView()
                    artworkViewRef?.get()?.showView()
                }
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        exoPlayer.playWhenReady = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        exoPlayer.playWhenReady = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Reattaches the player to whichever view swapPlayerView last recorded.
        playerViewRef?.get()?.player = exoPlayer
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        playerViewRef?.get()?.player = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // A released ExoPlayer cannot be used again, so prepare after ON_DESTROY will not play.
        exoPlayer.release()
    }

    override fun prepare(uri: String) {
        // Hidden at once; later state changes show it again until STATE_READY.
        artworkViewRef?.get()?.hideView()
        preparePlayer(Uri.parse(uri))
    }

    override fun swapPlayerView(
        playerView: PlayerView?,
        artworkView: ImageView?,
        loadingView: View?
    ) {

        // Uses plain let, so the block also runs when there is no previous view. Views are
        // compared by identity: swapping from A to B gives B the player and clears it from A,
        // while passing the same view changes nothing.
        playerViewRef?.get().let { preView ->
            if (preView !== playerView) {
                playerView?.player = exoPlayer
                if (preView != null) {
                    preView.player = null
                }
            }
        }

        // Only a different previous view is hidden; the new view's visibility waits for the next
        // state change.
        artworkViewRef?.get().let { preView ->
            if (preView != artworkView && preView != null) {
                preView.hideView()
            }
        }

        loadingViewRef?.get().let { preView ->
            if (preView != loadingView && preView != null) {
                preView.hideView()
            }
        }

        // Stored only after the comparisons above, which need the old values; a null argument
        // stores a reference to null.
        loadingViewRef = WeakReference(loadingView)
        artworkViewRef = WeakReference(artworkView)
        playerViewRef = WeakReference(playerView)
    }
}
