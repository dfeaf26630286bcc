/*
 * Checks that DiyResourceImpl's index stores DIYs of four kinds (photo, video, parallax, gravity),
 * keeps their order, and rebuilds each with its own class when a new instance reads it.
 * insert(position, item) returns 1 when it stores the item and -1 when the position lies past the
 * end. Position 1 puts an item first. Writing through one instance and reading through another
 * means the result must come from what was stored, not from the writer's memory.
 */
package com.valvobex.wallpaper.diy

import app.diy.resource.DiyResourceImpl
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.GravityElement
import com.valvobex.wallpaper.data.model.diy.ParallaxLayer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiyResourceIndexTest {

    @Test
    fun indexKeepsEachTypeAndOrderAcrossReads() = runBlocking {
        // All writes go through this instance; the read at the end uses a new one.
        val writer = DiyResourceImpl()
        val photo = DiyWallpaper().apply { imgUrl = "file:///diy/photo/a.jpg" }
        // Each field set here, including the nested parallax layer and gravity element, is part of
        // what the read-back has to equal.
        val video = DiyVideoWallpaper().apply { imgUrl = "file:///p.jpg"; videoUrl = "file:///diy/video/1/video.mp4"; folderPath = "/diy/video/1" }
        val parallax = DiyParallaxWallpaper().apply {
            imgUrl = "file:///diy/parallax/2/preview.png"; folderPath = "/diy/parallax/2"
            layers = listOf(ParallaxLayer().apply { url = "file:///l1.png"; index = 1; power.powerX = 0.5f; power.powerY = 0.25f })
        }
        val gravity = DiyGravityWallpaper().apply {
            imgUrl = "file:///diy/gravity/3/background.png"; bgColor = "#000000"
            elements = listOf(GravityElement().apply { url = "file:///e.png"; density = 40f; shape = 1 })
        }
        // Trace: photo gives [photo]; parallax then gravity at position 1 each go in front, ending
        // with gravity, parallax, photo once the video is set aside.
        assertEquals(1, writer.insert(1, photo))
        assertEquals(1, writer.insert(-1, video))
        assertEquals(1, writer.insert(1, parallax))
        assertEquals(1, writer.insert(1, gravity))
        // Inserting one again moves it (index 1 = first), never duplicates it; an index past the end is refused.
        assertEquals(1, writer.insert(1, video))
        // Position 9 is past the end of four entries, so -1 comes back and nothing is added.
        assertEquals(-1, writer.insert(9, DiyWallpaper().apply { imgUrl = "file:///x.jpg" }))

        val read = DiyResourceImpl().queryAll()
        // The expected order follows the trace above: video moved to the front, then gravity,
        // parallax and photo.
        assertEquals(listOf(video, gravity, parallax, photo), read)
        // The classes are compared on their own, so a read that rebuilt each entry as the base
        // DiyWallpaper would fail here.
        assertEquals(listOf(DiyVideoWallpaper::class, DiyGravityWallpaper::class, DiyParallaxWallpaper::class, DiyWallpaper::class), read.map { it::class })
    }
}
