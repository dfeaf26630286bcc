/*
 * Plays raw sound resources by loading them into a lazily built SoundPool and playing each sample
 * once it has loaded. play launches the load on Dispatchers.Default in the given scope. The
 * load-complete listener set in init then calls innerPlay, which sets the volume from the music
 * stream level. As a lifecycle observer it releases the pool on ON_DESTROY, and the other events
 * do nothing. Each play call loads the resource again, so every call gets a new sample id.
 */
package com.valvobex.wallpaper.misc.util

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import androidx.annotation.RawRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.geometry.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SoundPoolCompat(
    private val context: Context,
    private val coroutineScope: CoroutineScope
) : LifecycleEventObserver {
    private val soundPool: SoundPool by lazy(SoundPoolFactory)

    private val audioManager: AudioManager? =
        context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    init {
        // Touching soundPool here runs the lazy factory during construction, so the pool and its
        // listener exist before any play call.
        soundPool.setOnLoadCompleteListener { _, sampleId, _ -> innerPlay(sampleId) }
    }

    private fun getVolume(): Float {
        val audioManager = audioManager ?: return DEFAULT_VOLUME

        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Ratio of current to maximum music volume, for example 5 of 15 gives about 0.33;
        // DEFAULT_VOLUME is used only when no AudioManager could be obtained.
        return currentVolume.toFloat() / maxVolume
    }

    private fun innerPlay(soundId: Int) {
        try {
            val volume = getVolume()
            soundPool.play(soundId, volume, volume, 0, 0, 1.0f)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    private fun onCreate() {}

    private fun onPause() {}

    private fun onResume() {}

    private fun onStop() {}

    private fun onDestroy() {
        try {
            soundPool.release()
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    fun play(@RawRes resId: Int): Job = coroutineScope.launch(Dispatchers.Default + ErrorLogger) {
        try {
            soundPool.load(context, resId, DEFAULT_LOAD_PRIORITY)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "SoundPoolCompat"
        private const val DEFAULT_LOAD_PRIORITY = 1
        private const val DEFAULT_VOLUME = 0.04f
    }
}
