package com.valvobex.wallpaper.detail

import android.app.WallpaperManager
import android.graphics.Rect
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.InputStream

/**
 * Test shadow for WallpaperManager. Robolectric 4.18's own ShadowWallpaperManager cannot be loaded on SDK 35 (its
 * methods name android.app.wallpaper.WallpaperDescription, an SDK 36 class), so the class fails to initialise; this
 * shadow takes its place in the tests that apply a wallpaper and keeps the bytes handed to setStream per target.
 */
@Implements(WallpaperManager::class)
class RecordingWallpaperManager {
    @Implementation
    fun setStream(bitmapData: InputStream, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        streams[which] = bitmapData.readBytes()
        return streams.size
    }

    companion object {
        val streams = mutableMapOf<Int, ByteArray>()
    }
}
