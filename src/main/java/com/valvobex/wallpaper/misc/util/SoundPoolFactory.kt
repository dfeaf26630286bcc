/*
 * Builds the SoundPool that SoundPoolCompat creates lazily. Being a function object, it can be
 * passed straight to lazy. The pool uses game usage, sonification content and the
 * audibility-enforced flag, with one stream.
 */
package com.valvobex.wallpaper.misc.util

import android.media.AudioAttributes
import android.media.SoundPool

object SoundPoolFactory : () -> SoundPool {
    override fun invoke(): SoundPool {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        return SoundPool.Builder()
            .setMaxStreams(1) // audio won't overlap
            .setAudioAttributes(audioAttributes)
            .build()
    }
}
