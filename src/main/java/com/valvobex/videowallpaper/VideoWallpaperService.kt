/*
 * Plays a chosen video as a live wallpaper through OpenGL. On creation the engine reads the stored
 * video URI, then builds a renderer, a GL surface view that draws into the engine's own surface
 * holder, and a player, and loads the video. Visibility changes toggle playback and GL rendering.
 * Surface destruction releases the player and stops the GL view. Outside preview, the engine
 * registers itself as VideoWallpaperSettings.listener, so a newly chosen URI can reach the running
 * player through accept.
 */
package com.valvobex.videowallpaper

import android.content.Context
import android.net.Uri
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import app.livewallpaper.BasePlayerRenderer
import app.livewallpaper.OnUriCallback
import app.livewallpaper.TrackSelectingPlayerBuilder
import app.livewallpaper.VideoWallpaperRenderer
import app.livewallpaper.VideoWallpaperSettings
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import java.util.Collections

class VideoWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine {
        return VideoEngine(this)
    }

    inner class VideoEngine(private val context: Context) : Engine(), OnUriCallback {
        private var surfaceView: VideoSurfaceView? = null
        private var player: SimpleExoPlayer? = null
        private var renderer: BasePlayerRenderer? = null

        /**
         * Receives a URI through OnUriCallback; the new video replaces whatever the player holds.
         */
        override fun accept(video: Uri) {
            loadVideo(video)
        }

        private fun loadVideo(videoUri: Uri) {
            // Does nothing when no player exists: before onCreate, when no path is stored, or
            // after the surface is destroyed.
            player?.apply {
                val mediaItem = MediaItem.fromUri(videoUri)
                // The true flag resets the position, so the new item plays from its start.
                setMediaItems(Collections.singletonList(mediaItem), true)
                prepare()
            }

        }


        override fun onCreate(surfaceHolder: SurfaceHolder) {
            onSurfaceCreated(surfaceHolder)
            val pathStr =
                context.getSharedPreferences("video_wallpaper_setting", Context.MODE_PRIVATE)
                    .getString("video_path", null) ?: return
            val videoUri = Uri.parse(pathStr)
            val renderer = VideoWallpaperRenderer(context).apply {
                this@VideoEngine.renderer = this
            }
            val videoSurfaceView = VideoSurfaceView(context).apply {
                setEGLContextClientVersion(2)
                setPreserveEGLContextOnPause(true)
                setRenderer(renderer)
                renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
            }

            surfaceView = videoSurfaceView

            TrackSelectingPlayerBuilder(this@VideoWallpaperService).buildPlayer().apply {
                renderer?.applyVideoSize(this)
                player = this
            }
            loadVideo(videoUri)
            if (isPreview.not()) {
                VideoWallpaperSettings.listener = this
            }
        }

        override fun onDestroy() {
            if (isPreview.not()) {
                VideoWallpaperSettings.listener = null
            }
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            renderer?.setSurfaceSize(width, height)
        }


        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            // The player is released and cleared so later visibility or URI callbacks skip it; the
            // shown code builds a new one only in onCreate.
            player?.apply {
                if (playWhenReady) {
                    playWhenReady = false
                    stop(false)
                }
                release()
                player = null
            }
            surfaceView?.detach()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (renderer == null) return
            if (visible) {
                player?.playWhenReady = true
                surfaceView?.onResume()
            } else {
                player?.playWhenReady = false
                surfaceView?.onPause()
            }
        }

        inner class VideoSurfaceView(context: Context) : GLSurfaceView(context) {
            fun detach() {
                onDetachedFromWindow()
            }

            /**
             * Makes the GL view draw into the wallpaper engine's surface instead of a surface of
             * its own.
             */
            override fun getHolder(): SurfaceHolder {
                return this@VideoEngine.surfaceHolder
            }
        }
    }

}
