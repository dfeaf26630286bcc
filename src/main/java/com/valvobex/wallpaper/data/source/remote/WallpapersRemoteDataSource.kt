/*
 * Implements WallpapersDataSource by combining a Retrofit web service with JSON strings read from
 * RemoteConfigDefaults. Network reads unwrap the response's `data` field, or throw an
 * IllegalStateException carrying `errorMsg`; that exception is caught and returned as
 * Result.Error. Config reads look up a string key and parse it with a lazily created Gson, off the
 * main thread. They return either a Result or a nullable value, depending on the method. The
 * Retrofit service and the Gson instance are both created on first use and then shared by every
 * later call on the same instance.
 */
package com.valvobex.wallpaper.data.source.remote

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.LiveData
import app.analytics.AnalyticsLogger
import app.remote.config.RemoteConfigDefaults
import app.util.FileTypeUtils
import app.ext.readRawText as readRawResource
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valvobex.wallpaper.data.apimodel.ApiItemWrapper
import com.valvobex.wallpaper.data.apimodel.ApiWallpaper
import com.valvobex.wallpaper.data.model.History
import com.valvobex.wallpaper.data.model.LikedWallpaper
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.data.model.coin.TaskConfig
import com.valvobex.wallpaper.data.model.diy.ApiConfigBg
import com.valvobex.wallpaper.data.model.notification.LocalNotificationConfig
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import com.valvobex.wallpaper.data.model.promotion.PromotionFeed
import com.valvobex.wallpaper.data.model.puzzle.PuzzleConfig
import com.valvobex.wallpaper.data.source.WallpaperService
import com.valvobex.wallpaper.data.source.WallpapersDataSource
import com.valvobex.wallpaper.misc.ad.AdConfig
import com.valvobex.wallpaper.ui.subscribe.SubsConfig
import com.wallpapers.tech.hd.valvobex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

/**
 * Context is used only by the coin-task fallback, which reads a bundled raw resource.
 */
class WallpapersRemoteDataSource(private val context: Context) : WallpapersDataSource {
    companion object {
        private const val TAG = "RemoteDataSource"
        /**
         * Compared against SystemClock.elapsedRealtime differences, so device clock changes do not
         * affect it.
         */
        private const val WALLPAPER_UPLOAD_MIN_DURATION = 1000L // ms
    }

    /**
     * Parses the remote config strings. The Retrofit converter uses its own separate Gson
     * instance.
     */
    private val gson by lazy { GsonBuilder().create() }
    /**
     * Built once, on the first network call. The base URL system property is read at that moment,
     * so later changes to the property have no effect.
     */
    private val wallpaperService by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("wallpaper.api.base", "https://api.wallpapers.example/"))
            .client(OkHttpClientFactory.okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(Gson())).build()
            .create(WallpaperService::class.java)
    }

    /**
     * Returns true only when uploadWallpaper completes without throwing. Any exception gives
     * false, and both outcomes take at least WALLPAPER_UPLOAD_MIN_DURATION.
     */
    override suspend fun upload(file: File, type: Int, name: String, author: String): Boolean {
        val startTime = SystemClock.elapsedRealtime()
        val parts = ArrayList<MultipartBody.Part>()
        val resource = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        var filename = file.name
        val extension = FileTypeUtils.getFileExtension(file)
        // Adds the detected extension only when the name does not already end with it. For
        // example, "photo" with extension "jpg" becomes "photo.jpg", while "photo.jpg" stays
        // unchanged.
        if (!filename.endsWith(extension)) {
            filename = "$filename.$extension"
        }
        val part = MultipartBody.Part.createFormData("resource", filename, resource)
        parts.add(part)
        // Metadata goes as plain form fields beside the file part. The numeric type is sent as its
        // decimal string.
        parts.add(MultipartBody.Part.createFormData("type", type.toString()))
        parts.add(MultipartBody.Part.createFormData("name", name))
        parts.add(MultipartBody.Part.createFormData("author", author))

        val success = try {
            wallpaperService.uploadWallpaper(parts)
            true
        } catch (e: Exception) {
            false
        }
        // Keep the upload visible for at least the minimum duration
        val payTime = SystemClock.elapsedRealtime() - startTime
        // Pads short uploads with a delay. For example, a request finishing after 300 ms is
        // followed by a 700 ms delay, while one taking 1500 ms gets none.
        if (payTime < WALLPAPER_UPLOAD_MIN_DURATION) {
            delay(WALLPAPER_UPLOAD_MIN_DURATION - payTime)
        }
        return success
    }

    /**
     * Runs on Dispatchers.IO and passes the fixed first argument "more". A response without data
     * becomes Result.Error, whose message is the server's errorMsg.
     */
    override suspend fun getRecommendWallpapers(offset: Int, fetchSize: Int): Result<ApiWallpaper> {
        return withContext(Dispatchers.IO) {
            try {
                val recommendWallpapers = wallpaperService.getRecommendWallpapers("more", offset, fetchSize)
                recommendWallpapers.data?.let { Result.Success(it) }
                    ?: throw IllegalStateException(recommendWallpapers.errorMsg)
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    /**
     * Looks up a single item by key, using the same unwrap-or-error pattern as the list calls.
     */
    override suspend fun getWallpaper(wallpaperKey: String): Result<ApiItemWrapper> {
        return withContext(Dispatchers.IO) {
            try {
                val wallpaper = wallpaperService.getWallpaper(wallpaperKey)
                wallpaper.data?.let { Result.Success(it) } ?: throw IllegalStateException(wallpaper.errorMsg)
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    override suspend fun saveWallpaperHistory(wallpaper: Wallpaper) {
        error("远程尚未支持")
    }

    override suspend fun saveLikedWallpaper(wallpaper: Wallpaper) {
        error("远程尚未支持")
    }

    override suspend fun deleteLikedWallpaper(wallpaper: Wallpaper) {
        error("远程尚未支持")
    }

    override suspend fun getWallpapersHistory(): Result<History> {
        error("远程尚未支持")
    }

    override suspend fun getLikedWallpapers(): Result<LikedWallpaper> {
        error("远程尚未支持")
    }

    /**
     * Same unwrap-or-error pattern as the recommend call, but with no dispatcher switch, so it
     * runs on the caller's context.
     */
    override suspend fun getWallpapers(folderName: String, offset: Int, fetchSize: Int): Result<ApiWallpaper> {
        return try {
            val wallpapers = wallpaperService.getWallpapers(folderName, offset, fetchSize)
            wallpapers.data?.let { Result.Success(it) } ?: throw IllegalStateException(wallpapers.errorMsg)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Never returns Result.Error. On any failure it logs the exception and an analytics event,
     * then falls back to the device clock.
     */
    override suspend fun getServerTime(): Result<Long> {
        val result = try {
            // The time endpoint comes from a system property with a built-in default, and is
            // passed as a full URL rather than a path on the base URL.
            val serverTime = wallpaperService.getServerTime(System.getProperty("wallpaper.time.url", "http://worldtimeapi.org/api/timezone/Etc/UTC"))
            Result.Success(serverTime.unixtime)
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsLogger.logEvent("server_time", "failed")
            // Divides by 1000 so the fallback matches the seconds unit of `unixtime`. For example,
            // 1,700,000,000,123 ms becomes 1,700,000,000.
            Result.Success(System.currentTimeMillis() / 1000)
        }
        return result
    }

    override fun destroy() {

    }

    /**
     * Prefers the remote "coin_config" string and falls back to the bundled coin_config resource
     * when it is empty. Parse or read failures become Result.Error.
     */
    override suspend fun getCoinAcquisitionTasks(): Result<List<Task>> {
        return try {
            var configString = RemoteConfigDefaults.getString("coin_config")
            // Fall back to the bundled config when no remote one is set
            if (configString.isEmpty()) {
                configString = withContext(Dispatchers.IO) {
                    readRawResource(context, R.raw.coin_config)
                }
            }
            // Parsing runs on Dispatchers.Default, and a config without a tasks list yields an
            // empty list rather than an error.
            val config = withContext(Dispatchers.Default) { gson.fromJson(configString, TaskConfig::class.java) }
            Result.Success(config.tasks ?: emptyList())
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override fun saveCoins(coins: Int) {
        error("远程尚未支持")
    }

    override fun observerCoinsBalance(): LiveData<Int> {
        error("远程尚未支持")
    }

    override fun refreshCoinsBalance() {
        error("远程尚未支持")
    }

    override fun consumeCoins(coins: Int) {
        error("远程尚未支持")
    }

    override fun observeLastDailyCheckInTime(): LiveData<Long> {
        error("远程尚未支持")
    }

    override suspend fun getLastDailyCheckInTime(): Long {
        error("远程尚未支持")
    }

    override suspend fun refreshDailyCheckInStatus() {
        error("远程尚未支持")
    }

    override fun dailyCheckIn() {
        error("远程尚未支持")
    }

    override fun observeLastContinuousCheckInTime(): LiveData<Long> {
        error("远程尚未支持")
    }

    override suspend fun getLastContinuousCheckInTime(): Long {
        error("远程尚未支持")
    }

    override suspend fun getContinuousCheckInDays(): Int {
        error("远程尚未支持")
    }

    override suspend fun refreshContinuousCheckInStatus() {
        error("远程尚未支持")
    }

    override fun observeContinuousCheckInDays(): LiveData<Int> {
        error("远程尚未支持")
    }

    override fun continuousCheckIn() {
        error("远程尚未支持")
    }

    /**
     * Any parse exception is swallowed and returned as null, so callers cannot tell malformed JSON
     * from an absent config.
     */
    override suspend fun getSubsConfig(): SubsConfig? {
        val config = RemoteConfigDefaults.getString("subs_config")

        return withContext(Dispatchers.Default) {
            try {
                gson.fromJson(config, SubsConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Same parse-or-null pattern as getSubsConfig, applied to the "ad_config" key.
     */
    override suspend fun getAdConfig(): AdConfig? {
        val config = RemoteConfigDefaults.getString("ad_config")
        return withContext(Dispatchers.Default) {
            try {
                gson.fromJson(config, AdConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    override suspend fun getConfigBgList(diyType: Int): Result<ApiConfigBg> {
        return withContext(Dispatchers.IO) {
            try {
                // 3 is the 4D DIY type
                val key = when (diyType) {
                    3 ->
                        "diy_4d_image_background"
                    else ->
                        "diy_image_background"
                }
                val configString = RemoteConfigDefaults.getString(key)
                // An empty config string is reported as Result.Error wrapping a
                // NullPointerException, not as an empty success.
                if (configString.isNotEmpty()) {
                    val bgList = gson.fromJson(configString, ApiConfigBg::class.java)
                    Result.Success(bgList)
                } else Result.Error(NullPointerException())
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error(e)
            }
        }
    }

    /**
     * Reads "puzzle_config" on Dispatchers.IO. An empty string or a parse failure becomes
     * Result.Error, and parse failures also print a stack trace.
     */
    override suspend fun getPuzzleConfig(): Result<PuzzleConfig> {
        return withContext(Dispatchers.IO) {
            try {
                val configString = RemoteConfigDefaults.getString("puzzle_config")
                if (configString.isNotEmpty()) {
                    val puzzleConfig = gson.fromJson(configString, PuzzleConfig::class.java)
                    Result.Success(puzzleConfig)
                } else {
                    Result.Error(NullPointerException())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error(e)
            }
        }
    }

    /**
     * Same empty-or-parse pattern as getPuzzleConfig, using the "feed_promotion" key.
     */
    override suspend fun getPromotionFeedItem(): Result<PromotionFeed> {
        return withContext(Dispatchers.IO) {
            try {
                val configString = RemoteConfigDefaults.getString("feed_promotion")
                if (configString.isNotEmpty()) {
                    val promotionFeedItem = gson.fromJson(configString, PromotionFeed::class.java)
                    Result.Success(promotionFeedItem)
                } else {
                    Result.Error(NullPointerException())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error(e)
            }
        }
    }

    override suspend fun getLocalNotificationTasks(): Result<List<LocalNotificationTask>> {
        val taskConfig = RemoteConfigDefaults.getString("local_notification")
        // Uses isBlank, so a whitespace-only string is rejected here, whereas the other config
        // readers only check for empty. This check runs before any dispatcher switch.
        if (taskConfig.isBlank()) {
            return Result.Error(IllegalStateException("no remote local_notification config"))
        }

        return withContext(Dispatchers.Default) {
            try {
                val notificationConfig = gson.fromJson(taskConfig, LocalNotificationConfig::class.java)
                // The tasks list is returned exactly as Gson produced it, with no empty-list
                // fallback.
                Result.Success(notificationConfig.tasks)
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }
}
