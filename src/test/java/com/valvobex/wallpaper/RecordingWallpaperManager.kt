package com.valvobex.wallpaper

import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.graphics.Rect
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.InputStream

/**
 * Test shadow for WallpaperManager, registered for every test in robolectric.properties. Robolectric 4.18's own
 * ShadowWallpaperManager cannot be loaded on SDK 35 (its methods name android.app.wallpaper.WallpaperDescription, an
 * SDK 36 class), so WallpaperManager fails to initialise with it; this one keeps the bytes the app hands setStream,
 * per target, and reports no live wallpaper as set.
 */
@Implements(WallpaperManager::class)
class RecordingWallpaperManager {
    @Implementation
    fun setStream(bitmapData: InputStream, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        streams[which] = bitmapData.readBytes()
        return streams.size
    }

    @Implementation
    fun setStream(bitmapData: InputStream) {
        streams[WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK] = bitmapData.readBytes()
    }

    @Implementation
    fun getWallpaperInfo(): WallpaperInfo? = null

    companion object {
        val streams = mutableMapOf<Int, ByteArray>()
    }
}
