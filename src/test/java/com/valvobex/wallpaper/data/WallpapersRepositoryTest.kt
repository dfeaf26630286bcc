/*
 * Checks the wallpaper repository against the local API server: which wallpaper types each feed
 * page returns, a recommend page, a pushed key, a DIY upload, liked and history records kept
 * across repository instances, and fallback configs. setUp clears RepositoryHolder, so each test's
 * app.wallpapersRepository belongs to the current Application. The upload test runs its own server
 * on a copy of the stub data and points the wallpaper.api.base system property at it, restoring
 * the old value in finally. Results are unwrapped by casting to Result.Success, so a failed call
 * surfaces as a failed assertion or a cast error.
 */
package com.valvobex.wallpaper.data

import app.data.RepositoryHolder
import com.valvobex.wallpaper.ApiServerRule
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.apimodel.toFeedItems
import com.valvobex.wallpaper.data.model.AnimWallpaper
import com.valvobex.wallpaper.data.model.GravityWallpaper
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.source.WallpaperPage
import com.valvobex.wallpaper.data.source.WallpapersRepository
import com.valvobex.wallpaper.data.source.remote.WallpapersRemoteDataSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.WallpaperApiServer
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class WallpapersRepositoryTest {

    /**
     * A getter rather than a stored value, because Robolectric gives each test its own
     * Application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as WallpaperApplication

    @Before
    fun setUp() {
        // Only read, never stored, so whatever ApiServerRule does on first access happens before
        // any repository call.
        ApiServerRule.baseUrl
        // A repository left from an earlier test belongs to that test's application; drop it as MainActivity does.
        RepositoryHolder.repository = null
    }

    /**
     * Requests the page with the arguments 0 and 20, asserts Success, flattens the sections with
     * toFeedItems(true), and keeps only the Wallpaper items.
     */
    private fun wallpapers(repository: WallpapersRepository, page: String): List<Wallpaper> = runBlocking {
        val result = repository.getWallpapers(page, 0, 20)
        assertTrue("$page: $result", result is Result.Success)
        (result as Result.Success).data.sections!!.toFeedItems(true).filterIsInstance<Wallpaper>()
    }

    @Test
    fun eachPageBringsItsWallpaperTypesFromTheServer() {
        val repository = app.wallpapersRepository
        // Classes are compared exactly, so a plain photo must come back as Wallpaper itself. A
        // page that returns one kind too few or too many fails.
        val expected = mapOf(
            WallpaperPage.HOME to setOf(Wallpaper::class.java, VideoWallpaper::class.java, ParallaxWallpaper::class.java,
                GravityWallpaper::class.java, AnimWallpaper::class.java),
            WallpaperPage.VIDEO to setOf(VideoWallpaper::class.java, AnimWallpaper::class.java),
            WallpaperPage.PARALLAX to setOf(ParallaxWallpaper::class.java),
            WallpaperPage.GRAVITY to setOf(GravityWallpaper::class.java),
        )
        expected.forEach { (page, types) ->
            assertEquals(page, types, wallpapers(repository, page).map { it.javaClass }.toSet())
        }
        // Asking for 5 recommendations must give exactly 5 items in total, summed over all
        // sections.
        val recommend = runBlocking { repository.getRecommendWallpapers(0, 5) }
        assertEquals(5, (recommend as Result.Success).data.sections!!.sumOf { it.items.size })
    }

    @Test
    fun pushedKeyIsLoadedAndAnUnknownKeyGivesError() = runBlocking {
        val repository = app.wallpapersRepository
        // The first getPushWallpaper returns the stored push and the second returns null, so one
        // read consumes the pending push.
        repository.onPushDataReceived("0", "gravity_2")
        val pushed = repository.getPushWallpaper()
        assertTrue(pushed.toString(), pushed is GravityWallpaper && pushed.key == "gravity_2")
        assertNull(repository.getPushWallpaper())

        // The remote source is queried directly: an unknown key gives an Error whose message names
        // the key, and pushing that key leaves nothing pending.
        val unknown = WallpapersRemoteDataSource(app).getWallpaper("no_such_key")
        assertTrue(unknown.toString(), unknown is Result.Error && unknown.exception.message!!.contains("no_such_key"))
        repository.onPushDataReceived("0", "no_such_key")
        assertNull(repository.getPushWallpaper())
    }

    @Test
    fun diyUploadReachesTheServerAndIsStored() {
        // Uploads are written into a temporary copy, so stubs/server/data stays unchanged.
        val dataDir = Files.createTempDirectory("wallpaper-data").toFile()
        File("stubs/server/data").copyRecursively(dataDir)
        val server = WallpaperApiServer(dataDir)
        val base = System.getProperty("wallpaper.api.base")
        try {
            // The string that start returns becomes the API base, so the repository built in the
            // next lines talks to this server.
            System.setProperty("wallpaper.api.base", server.start(0))
            val zip = File(app.cacheDir, "diy_parallax.zip").apply { writeBytes(byteArrayOf(0x50, 0x4b, 3, 4, 1, 2, 3)) }
            val uploaded = runBlocking { app.wallpapersRepository.upload(zip, 2, "My Layers", "Me") }
            assertTrue(uploaded)
            // single() requires exactly one upload folder. The zip inside it must match the sent
            // file byte for byte.
            val stored = File(dataDir, "uploads").listFiles()!!.single()
            assertTrue(File(stored, "diy_parallax.zip").readBytes().contentEquals(zip.readBytes()))
            val fields = File(stored, "fields.json").readText()
            // Every field, type included, must appear in fields.json as a JSON string.
            listOf("\"type\":\"2\"", "\"name\":\"My Layers\"", "\"author\":\"Me\"").forEach {
                assertTrue(fields, fields.contains(it))
            }
        } finally {
            server.stop()
            System.setProperty("wallpaper.api.base", base)
            // Dropped so that no later test reuses a repository built against the stopped server.
            RepositoryHolder.repository = null
            dataDir.deleteRecursively()
        }
    }

    @Test
    fun likedAndHistorySurviveANewRepository() = runBlocking {
        val first = app.wallpapersRepository
        val (photo, video, gravity) = wallpapers(first, WallpaperPage.HOME).let { list ->
            Triple(list.first { it.key == "photo_1" }, list.first { it.key == "video_1" }, list.first { it.key == "gravity_1" })
        }
        // Photo, then video, then photo again must come back as photo_1 followed by video_1, one
        // entry per key.
        first.saveWallpaperHistory(photo)
        first.saveWallpaperHistory(video)
        first.saveWallpaperHistory(photo)
        // Liking video and then gravity and then unliking video must leave only gravity_1.
        first.saveLikedWallpaper(video)
        first.saveLikedWallpaper(gravity)
        first.deleteLikedWallpaper(video)
        // Destroying and clearing the holder forces the next access to build a new repository that
        // has only stored data to read.
        first.destroy()
        RepositoryHolder.repository = null

        val second = app.wallpapersRepository
        assertFalse(first === second)
        val history = (second.getWallpapersHistory() as Result.Success).data.wallpapers
        assertEquals(listOf("photo_1", "video_1"), history.map { it.key })
        // The stored record must keep the subtype and its videoUrl, not just the key.
        assertTrue(history[1] is VideoWallpaper && (history[1] as VideoWallpaper).videoUrl == (video as VideoWallpaper).videoUrl)
        val liked = (second.getLikedWallpapers() as Result.Success).data.wallpapers
        assertEquals(listOf("gravity_1"), liked.map { it.key })
        assertTrue(liked[0] is GravityWallpaper)
    }

    @Test
    fun configsFallBackToTheAppsOwnWhenRemoteConfigHasNone() = runBlocking {
        val repository = app.wallpapersRepository
        assertTrue(repository.getAdConfig()!!.adPositions!!.isNotEmpty())
        assertTrue(repository.getSubsConfig()!!.subs.isNotEmpty())
        assertFalse(repository.getPuzzleConfig().isEmpty())
        assertTrue(repository.getPromotionFeedItem().contents!!.isNotEmpty())
        assertTrue((repository.getCoinAcquisitionTasks() as Result.Success).data.isNotEmpty())
        assertTrue((repository.getLocalNotificationTasks() as Result.Success).data.isNotEmpty())
        // Backgrounds are requested for types 1 and 3. Both lists must be non-empty, and they must
        // differ from each other.
        val photoBackgrounds = repository.getConfigBgList(1).contents!!
        val parallaxBackgrounds = repository.getConfigBgList(3).contents!!
        assertTrue(photoBackgrounds.isNotEmpty() && parallaxBackgrounds.isNotEmpty())
        assertFalse(photoBackgrounds == parallaxBackgrounds)
    }
}
