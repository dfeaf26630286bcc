/*
 * Serves wallpaper, configuration and user state from local storage. Bundled raw JSON resources
 * and cached page files are parsed with the deserializer-aware gson, while history and liked lists
 * are kept as JSON files in the app's files directory. Coin balance and check-in state live in
 * SpUtils and are mirrored into MutableLiveData fields. Those fields stay empty until a refresh,
 * observe or write call loads them. Several interface operations throw IllegalStateException
 * instead of returning data.
 */
package com.valvobex.wallpaper.data.source.local

import android.content.Context
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.SpUtils
import app.ext.readCachedText
import app.ext.readRawText
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.apimodel.ApiItemWrapper
import com.valvobex.wallpaper.data.apimodel.ApiResult
import com.valvobex.wallpaper.data.apimodel.ApiWallpaper
import com.valvobex.wallpaper.data.model.History
import com.valvobex.wallpaper.data.model.LikedWallpaper
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.WallpaperJsonDeserializer
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.data.model.diy.ApiConfigBg
import com.valvobex.wallpaper.data.model.notification.LocalNotificationConfig
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import com.valvobex.wallpaper.data.model.promotion.PromotionFeed
import com.valvobex.wallpaper.data.model.puzzle.PuzzleConfig
import com.valvobex.wallpaper.data.source.WallpapersDataSource
import com.valvobex.wallpaper.misc.ad.AdConfig
import com.valvobex.wallpaper.ui.subscribe.SubsConfig
import com.wallpapers.tech.hd.valvobex.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WallpapersLocalDataSource(private val context: Context) : WallpapersDataSource {
    /**
     * Every read in this class goes through this instance, so polymorphic Wallpaper entries are
     * rebuilt by WallpaperJsonDeserializer; lazy means it is built on first use.
     */
    private val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(Wallpaper::class.java, WallpaperJsonDeserializer()).create()
    }
    /**
     * Writes history.json and liked.json. It has no Wallpaper adapter, so each list entry is written
     * as its own subclass, with the videoUrl / parallaxImage / gravityImage that the reading gson's
     * WallpaperJsonDeserializer looks for when reading back.
     */
    private val writerGson: Gson by lazy { GsonBuilder().create() }
    /**
     * A fresh File is built on each access; it points into the app's private files directory, and
     * the file may not exist yet.
     */
    private val historyFile: File
        get() = File(context.filesDir, HISTORY_FILENAME)
    private val likedFile: File
        get() = File(context.filesDir, LIKED_FILENAME)

    /**
     * In-memory mirror of KEY_USER_COINS_BALANCE; it is null until observerCoinsBalance or
     * refreshCoinsBalance loads the stored value, or a coin change sets it.
     */
    private val observableCoinsBalance = MutableLiveData<Int>()

    /**
     * Adds a signed delta to the current balance and writes the sum to both LiveData and SpUtils,
     * e.g. 10 plus -3 gives 7 in both. Because LiveData.setValue is used, this must run on the
     * main thread.
     */
    private fun increaseCoinBalance(coins: Int) {
        // A null value, meaning nothing has been loaded yet, is taken as 0.
        val newCoinBalance = (observableCoinsBalance.value ?: 0) + coins
        observableCoinsBalance.value = newCoinBalance
        SpUtils.putInt(KEY_USER_COINS_BALANCE, newCoinBalance)
    }

    override fun observerCoinsBalance(): LiveData<Int> {
        // Loads from SpUtils only on the first call, so later calls return the same LiveData
        // without re-reading.
        if(observableCoinsBalance.value == null){
            observableCoinsBalance.value = SpUtils.getInt(KEY_USER_COINS_BALANCE, 0)
        }
        return observableCoinsBalance
    }

    override fun refreshCoinsBalance() {
        // Overwrites the in-memory value with the stored one, unlike observerCoinsBalance, which
        // loads only when empty.
        observableCoinsBalance.value = SpUtils.getInt(KEY_USER_COINS_BALANCE, 0)
    }

    override fun saveCoins(n: Int) = increaseCoinBalance(n)

    /**
     * No lower bound is checked, so consuming 8 from a balance of 5 stores -3.
     */
    override fun consumeCoins(n: Int) = increaseCoinBalance(-n)

    /**
     * Picks one of two bundled JSON resources by diyType. Empty text becomes an Error carrying a
     * NullPointerException, and read or parse failures become an Error carrying the thrown
     * exception.
     */
    override suspend fun getConfigBgList(diyType: Int): Result<ApiConfigBg> {
        return withContext(Dispatchers.IO) {
            try {
                val jsonString = readRawText(
                    context,
                    // diy type 3 uses the 4D background list
                    if (diyType == 3) {
                        R.raw.diy_4d_image_background
                    } else {
                        R.raw.diy_image_background
                    }
                )

                return@withContext if (jsonString.length > 0) {
                    Result.Success(gson.fromJson(jsonString, ApiConfigBg::class.java))
                } else {
                    Result.Error(NullPointerException())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext Result.Error(e)
            }
        }
    }

    /**
     * Same read-then-parse pattern as getConfigBgList, using the single puzzle_config resource.
     */
    override suspend fun getPuzzleConfig(): Result<PuzzleConfig> {
        return withContext(Dispatchers.IO) {
            try {
                val jsonString = readRawText(context, R.raw.puzzle_config)
                if (jsonString.length > 0) {
                    Result.Success(gson.fromJson(jsonString, PuzzleConfig::class.java))
                } else {
                    Result.Error(NullPointerException())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext Result.Error(e)
            }
        }
    }

    override fun destroy() {

    }

    /**
     * Reads the cached file named from the page string, for example page "home" reads
     * "wallpapers_home". The text is parsed as an ApiResult envelope, and only its data is
     * returned.
     */
    override suspend fun getWallpapers(
        page: String,
        index: Int,
        count: Int
    ): Result<ApiWallpaper> = withContext(Dispatchers.IO) {
        val fileName = "wallpapers_$page"
        var result: Result<ApiWallpaper>
        try {
            val json = readCachedText(WallpaperApplication.getContext(), fileName)
            val apiResult =
                gson.fromJson<ApiResult<ApiWallpaper>>(
                    json,
                    object : TypeToken<ApiResult<ApiWallpaper>>() {}.type
                )
            val data = apiResult.data
            if (data != null) {
                result = Result.Success(data)
            } else {
                // A missing data field is turned into an exception carrying the envelope's
                // errorMsg; the catch below converts it to Result.Error.
                throw IllegalStateException(apiResult.errorMsg)
            }
        } catch (e: Exception) {
            result = Result.Error(e)
        }
        return@withContext result
    }

    /**
     * Always returns an Error, whatever the arguments.
     */
    override suspend fun getRecommendWallpapers(offset: Int, fetchSize: Int): Result<ApiWallpaper> =
        Result.Error(NullPointerException("local Recommend Wallpapers is null"))

    override suspend fun getWallpaper(map: String): Result<ApiItemWrapper> {
        throw IllegalStateException("本地不支持")
    }

    /**
     * Read-modify-write helper for liked.json: it loads the current list, lets the block edit it,
     * then writes the whole object back. If the read fails, it starts from an empty list, and that
     * empty-based result replaces the file.
     */
    private suspend fun saveLikedWallpaperInner(block: LikedWallpaper.() -> Unit) {
        var likedWallpaper = getLikedWallpapers().let {
            if (it is Result.Success) {
                it.data
            } else LikedWallpaper(ArrayList())
        }
        // The block runs on the caller's dispatcher, and only the file write is moved to IO.
        likedWallpaper.block()
        withContext(Dispatchers.IO) {
            try {
                // Write failures are swallowed, so callers get no signal that the file was not
                // updated.
                likedFile.writeText(writerGson.toJson(likedWallpaper))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A missing or empty file counts as an empty History rather than an error; only read or parse
     * exceptions yield Result.Error.
     */
    override suspend fun getWallpapersHistory(): Result<History> =
        withContext(Dispatchers.IO) {
            return@withContext try {
                if (!historyFile.exists()) {
                    return@withContext Result.Success(History(ArrayList()))
                }
                val jsonString = historyFile.readText()
                if (jsonString.isEmpty()) Result.Success(History(ArrayList()))
                else
                    Result.Success(
                        gson.fromJson(jsonString, History::class.java)
                    )
            } catch (e: Exception) {
                Result.Error(e)
            }
        }

    /**
     * Moves the wallpaper to the front, dropping any earlier entry with the same key. For example,
     * history [A, B, C] with B saved becomes [B, A, C]; the list has no size limit.
     */
    override suspend fun saveWallpaperHistory(wallpaper: Wallpaper) {
        var history = getWallpapersHistory().let {
            if (it is Result.Success) it.data else History(ArrayList())
        }.apply {
            // Removing by key before inserting keeps each key present at most once.
            wallpapers.removeAll { w -> w.key == wallpaper.key }
            wallpapers.add(0, wallpaper)
        }
        withContext(Dispatchers.IO) {
            try {
                historyFile.writeText(writerGson.toJson(history))
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Same dedupe-and-prepend rule as history, applied to the liked list.
     */
    override suspend fun saveLikedWallpaper(wallpaper: Wallpaper) = saveLikedWallpaperInner {
        wallpapers.removeAll { it.key == wallpaper.key }
        wallpapers.add(0, wallpaper)
    }

    /**
     * Removes every entry whose key matches; a key that is absent leaves the list unchanged, but
     * the file is still rewritten.
     */
    override suspend fun deleteLikedWallpaper(wallpaper: Wallpaper) = saveLikedWallpaperInner{
        wallpapers.removeAll { it.key == wallpaper.key }
    }

    /**
     * Mirrors getWallpapersHistory: a missing or empty liked.json gives an empty LikedWallpaper.
     */
    override suspend fun getLikedWallpapers(): Result<LikedWallpaper> =
        withContext(Dispatchers.IO) {
            return@withContext try {
                if (!likedFile.exists()) {
                    return@withContext Result.Success(LikedWallpaper(ArrayList()))
                }
                val jsonString = likedFile.readText()
                if (jsonString.isEmpty()) Result.Success(LikedWallpaper(ArrayList()))
                else
                    Result.Success(
                        gson.fromJson(jsonString, LikedWallpaper::class.java)
                    )
            } catch (e: Exception) {
                Result.Error(e)
            }
        }


    /**
     * Same read-then-parse pattern as getPuzzleConfig, for the promotion feed resource.
     */
    override suspend fun getPromotionFeedItem(): Result<PromotionFeed> {
        return withContext(Dispatchers.IO) {
            try {
                val jsonString = readRawText(context, R.raw.feed_promotion)
                if (jsonString.length > 0) {
                    Result.Success(
                        gson.fromJson(
                            jsonString,
                            PromotionFeed::class.java
                        )
                    )
                } else Result.Error(NullPointerException())
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext Result.Error(e)
            }
        }
    }

    /**
     * There is no empty-text check here: gson returns null for empty input, the data.tasks access
     * then throws, and the catch turns that into Result.Error.
     */
    override suspend fun getLocalNotificationTasks(): Result<List<LocalNotificationTask>> =
        withContext(Dispatchers.IO) {
            try {
                val jsonString =
                    readRawText(context, R.raw.local_notification)
                val data = gson.fromJson(jsonString, LocalNotificationConfig::class.java)
                return@withContext Result.Success(data.tasks)
            } catch (e: Exception) {
                return@withContext Result.Error(e)
            }
        }


    override suspend fun upload(file: File, type: Int, name: String, author: String): Boolean {
        throw IllegalStateException("本地不支持")
    }

    override suspend fun getCoinAcquisitionTasks(): Result<List<Task>> {
        throw IllegalStateException("本地不支持")
    }

    /**
     * readRawText sits outside the try, so a read failure propagates to the caller; only a parse
     * failure yields null.
     */
    override suspend fun getSubsConfig(): SubsConfig? {
        return withContext(Dispatchers.IO) {
            val jsonString =
                readRawText(context, R.raw.subs_config)
            return@withContext try {
                gson.fromJson(jsonString, SubsConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Same shape as getSubsConfig: read failures propagate, while parse failures return null.
     */
    override suspend fun getAdConfig(): AdConfig? {
        return withContext(Dispatchers.IO) {
            val jsonString = readRawText(context, R.raw.ad_config)
            return@withContext try {
                gson.fromJson(jsonString, AdConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    override suspend fun getServerTime(): Result<Long> {
        throw IllegalStateException("本地不支持")
    }

    /**
     * Returns 0 when the user has never checked in, and that 0 is never treated as today.
     */
    override suspend fun getLastDailyCheckInTime(): Long =
        SpUtils.getLong(KEY_LAST_DAILY_CHECK_IN_TIME, 0L)

    /**
     * Holds no value until dailyCheckIn or refreshDailyCheckInStatus sets it.
     */
    private val observableLastDailyCheckInTime = MutableLiveData<Long>()

    override fun observeLastDailyCheckInTime(): LiveData<Long> = observableLastDailyCheckInTime

    /**
     * Records the current wall-clock time both in LiveData and in SpUtils; LiveData.setValue
     * requires the main thread.
     */
    override fun dailyCheckIn() {
        val now = System.currentTimeMillis()
        observableLastDailyCheckInTime.value = now
        SpUtils.putLong(KEY_LAST_DAILY_CHECK_IN_TIME, now)
    }

    override suspend fun refreshDailyCheckInStatus() {
        observableLastDailyCheckInTime.value = getLastDailyCheckInTime()
    }

    override suspend fun getLastContinuousCheckInTime(): Long =
        SpUtils.getLong(KEY_LAST_CONTINUOUS_CHECK_IN_TIME, 0L)

    private val observableLastContinuousCheckInTime = MutableLiveData<Long>()

    override fun observeLastContinuousCheckInTime(): LiveData<Long> =
        observableLastContinuousCheckInTime

    /**
     * Stores the check-in time, then increments the day count starting from the in-memory value,
     * which is 0 when it has not been loaded. Callers should call refreshContinuousCheckInStatus
     * first, so the count continues from the stored value.
     */
    override fun continuousCheckIn() {
        val now = System.currentTimeMillis()
        observableLastContinuousCheckInTime.value = now
        SpUtils.putLong(KEY_LAST_CONTINUOUS_CHECK_IN_TIME, now)
        val newCheckInDays = (observableContinuousCheckInDays.value ?: 0) + 1
        observableContinuousCheckInDays.value = newCheckInDays
        SpUtils.putInt(KEY_CONTINUOUS_CHECK_IN_DAYS, newCheckInDays)
    }

    private val observableContinuousCheckInDays = MutableLiveData<Int>()

    override fun observeContinuousCheckInDays(): LiveData<Int> = observableContinuousCheckInDays

    /**
     * The streak is kept when the last check-in was today, or when adding one day to it lands in
     * today. Otherwise the stored count is reset to 0. A count of 7 or more is kept only on the
     * same day; the next day it resets. For example, yesterday with 3 returns 3, yesterday with 7
     * returns 0, and today with 7 returns 7.
     */
    override suspend fun getContinuousCheckInDays(): Int {
        val lastCheckInTime = getLastContinuousCheckInTime()
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an Int before being added to the
        // Long timestamp.
        return if (DateUtils.isToday(lastCheckInTime) || DateUtils.isToday(lastCheckInTime + 24 * 60 * 60 * 1000)) {
            SpUtils.getInt(KEY_CONTINUOUS_CHECK_IN_DAYS, 0).let {
                if (it < 7 || DateUtils.isToday(lastCheckInTime)) {
                    it
                } else {
                    // The reset here goes only to SpUtils; the LiveData sees it once
                    // refreshContinuousCheckInStatus assigns this return value.
                    SpUtils.putInt(KEY_CONTINUOUS_CHECK_IN_DAYS, 0)
                    0
                }
            }
        } else {
            SpUtils.putInt(KEY_CONTINUOUS_CHECK_IN_DAYS, 0)
            0
        }
    }

    /**
     * There is no dispatcher switch here, so callers must be on the main thread for these setValue
     * calls.
     */
    override suspend fun refreshContinuousCheckInStatus() {
        observableLastContinuousCheckInTime.value = getLastContinuousCheckInTime()
        observableContinuousCheckInDays.value = getContinuousCheckInDays()
    }

    /**
     * SpUtils keys and file names shared by the accessors above; renaming one orphans the data
     * already stored under the old name.
     */
    companion object {
        private const val TAG = "WallpapersLocalDataSour"
        private const val HISTORY_FILENAME = "history.json"
        private const val LIKED_FILENAME = "liked.json"
        private const val KEY_LAST_DAILY_CHECK_IN_TIME = "last_daily_check_in_time"
        private const val KEY_USER_COINS_BALANCE = "user_coins_balance"
        private const val KEY_LAST_CONTINUOUS_CHECK_IN_TIME = "last_continuous_check_in_time"
        private const val KEY_CONTINUOUS_CHECK_IN_DAYS = "continuous_check_in_days"
    }
}
