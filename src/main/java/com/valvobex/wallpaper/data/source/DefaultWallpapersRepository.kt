/*
 * Combines a remote and a local WallpapersDataSource behind WallpapersRepository. Config reads
 * (ads, subscription, backgrounds, notification tasks, promotion feed, puzzle) try remote first,
 * then local, and some end in a built-in empty value. Catalog, server-time and upload calls go
 * only to remote, while coins, check-ins, history and likes go only to local. Three
 * MutableLiveData fields stay empty until the matching refresh call fills them. A push message can
 * store one wallpaper, which getPushWallpaper hands out once and then clears.
 */
package com.valvobex.wallpaper.data.source

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.apimodel.ApiWallpaper
import com.valvobex.wallpaper.data.apimodel.toWallpaper
import com.valvobex.wallpaper.data.model.History
import com.valvobex.wallpaper.data.model.LikedWallpaper
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.data.model.diy.ApiConfigBg
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import com.valvobex.wallpaper.data.model.promotion.PromotionFeed
import com.valvobex.wallpaper.data.model.puzzle.PuzzleConfig
import com.valvobex.wallpaper.data.model.puzzle.emptyPuzzleConfig
import com.valvobex.wallpaper.data.model.updateStateFromHistory
import com.valvobex.wallpaper.data.model.updateStateFromLiked
import com.valvobex.wallpaper.misc.ad.AdConfig
import com.valvobex.wallpaper.ui.subscribe.SubsConfig
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("TooManyFunctions")
class DefaultWallpapersRepository(
    private val wallpapersLocalDataSource: WallpapersDataSource,
    private val wallpapersRemoteDataSource: WallpapersDataSource
) : WallpapersRepository {

    /**
     * Only refreshWallpapersHistory writes this. saveWallpaperHistory does not, so observers see a
     * new entry only after a refresh.
     */
    private val observableWallpapersHistory = MutableLiveData<Result<History>>()

    /**
     * Filled only by refreshCoinAcquisitionTasks. Until then observers receive no value at all.
     */
    private val observableCoinAcquisitionTasks = MutableLiveData<Result<List<Task>>>()

    private val localNotificationTasks = MutableLiveData<Result<List<LocalNotificationTask>>>()

    /**
     * Written on the IO dispatcher by onPushDataReceived and read-and-cleared by getPushWallpaper,
     * so it holds at most one pending wallpaper.
     */
    private var pushWallpaperSingle: Wallpaper? = null

    private var pushWallpapers: List<Wallpaper>? = null

    /**
     * Memo for getSubsConfig. It stays null when both sources returned null, so the next call
     * fetches again. destroy() resets it.
     */
    private var subsConfigCache: SubsConfig? = null

    /**
     * Companion state is shared by every instance of this repository, so destroy() does not reset
     * the gyroscope answer.
     */
    companion object {
        private const val TAG = "WallpapersRepository"

        // Cached result of the gyroscope lookup
        private var gyroscopeSensorExist: Boolean? = null
    }

    override suspend fun getServerTime(): Result<Long> {
        return wallpapersRemoteDataSource.getServerTime()
    }

    override suspend fun getCoinAcquisitionTasks(): Result<List<Task>> {
        return wallpapersRemoteDataSource.getCoinAcquisitionTasks()
    }

    /**
     * Nothing is cached here, so each call asks remote again. The result is still null when both
     * sources return null.
     */
    override suspend fun getAdConfig(): AdConfig? {
        var adConfigRemote = wallpapersRemoteDataSource.getAdConfig()
        if (adConfigRemote == null) {
            adConfigRemote = wallpapersLocalDataSource.getAdConfig()
        }
        return adConfigRemote
    }

    /**
     * The first non-null config is served for the rest of this instance's life, or until
     * destroy(). This holds even if it came from the local fallback after a remote failure.
     */
    override suspend fun getSubsConfig(): SubsConfig? {
        if (subsConfigCache != null) {
            return subsConfigCache
        }
        var subsConfigRemote = wallpapersRemoteDataSource.getSubsConfig()
        if (subsConfigRemote == null) {
            subsConfigRemote = wallpapersLocalDataSource.getSubsConfig()
        }
        subsConfigCache = subsConfigRemote
        return subsConfigCache

    }

    /**
     * The same version goes to both sources. If neither succeeds, callers get an ApiConfigBg with
     * an empty list rather than an error.
     */
    override suspend fun getConfigBgList(version: Int): ApiConfigBg {
        val result =
            wallpapersRemoteDataSource.getConfigBgList(version)
        if (result is Result.Success) return result.data

        val localResult =
            wallpapersLocalDataSource.getConfigBgList(version)
        if (localResult is Result.Success) return localResult.data
        return ApiConfigBg(emptyList())
    }

    /**
     * Only a remote Success short-circuits. Otherwise the local Result is returned as-is, so
     * callers may still receive a failure.
     */
    override suspend fun getLocalNotificationTasks(): Result<List<LocalNotificationTask>> {
        var result = wallpapersRemoteDataSource.getLocalNotificationTasks()
        if (result is Result.Success) return result
        return wallpapersLocalDataSource.getLocalNotificationTasks()
    }

    override suspend fun getRecommendWallpapers(offset: Int, fetchSize: Int): Result<ApiWallpaper> {
        return wallpapersRemoteDataSource.getRecommendWallpapers(offset, fetchSize)
    }

    /**
     * Remote, then local, then a feed built from an empty string and an empty list, so callers
     * always get a PromotionFeed back.
     */
    override suspend fun getPromotionFeedItem(): PromotionFeed {
        var remoteResult = wallpapersRemoteDataSource.getPromotionFeedItem()
        if (remoteResult is Result.Success) {
            return remoteResult.data
        }
        val localResult = wallpapersLocalDataSource.getPromotionFeedItem()
        if (localResult is Result.Success) {
            return localResult.data
        }
        return PromotionFeed("", emptyList())
    }

    override fun observerCoinsBalance(): LiveData<Int> {
        return wallpapersLocalDataSource.observerCoinsBalance()
    }

    override fun refreshCoinsBalance() {
        wallpapersLocalDataSource.refreshCoinsBalance()
    }

    override fun observeCoinAcquisitionTasks(): LiveData<Result<List<Task>>> {
        return observableCoinAcquisitionTasks
    }

    override fun observeLocalNotificationTasks(): LiveData<Result<List<LocalNotificationTask>>> {
        return localNotificationTasks
    }

    /**
     * LiveData.value may only be set on the main thread. Call this from a main-dispatcher
     * coroutine; the fetch suspends before the assignment.
     */
    override suspend fun refreshCoinAcquisitionTasks() {
        observableCoinAcquisitionTasks.value = getCoinAcquisitionTasks()
    }

    /**
     * Same main-thread rule as refreshCoinAcquisitionTasks. The stored Result may be a failure
     * from the local fallback.
     */
    override suspend fun refreshLocalNotificationTasks() {
        localNotificationTasks.value = getLocalNotificationTasks()
    }

    override suspend fun getWallpapers(
        folderName: String,
        offset: Int,
        fetchSize: Int
    ): Result<ApiWallpaper> {
        return wallpapersRemoteDataSource.getWallpapers(folderName, offset, fetchSize)
    }

    override suspend fun saveWallpaperHistory(wallpaper: Wallpaper) {
        wallpapersLocalDataSource.saveWallpaperHistory(wallpaper)
    }

    override suspend fun getWallpapersHistory(): Result<History> {
        return wallpapersLocalDataSource.getWallpapersHistory()
    }

    /**
     * Reads straight from local, not through getWallpapersHistory, and must run on the main thread
     * because it sets LiveData.value.
     */
    override suspend fun refreshWallpapersHistory() {
        observableWallpapersHistory.value = wallpapersLocalDataSource.getWallpapersHistory()
    }

    override fun observeWallpapersHistory(): LiveData<Result<History>> {
        return observableWallpapersHistory
    }

    override fun consumeCoins(coins: Int) {
        wallpapersLocalDataSource.consumeCoins(coins)
    }

    override fun saveCoins(amount: Int) {
        wallpapersLocalDataSource.saveCoins(amount)
    }

    override suspend fun upload(file: File, type: Int, name: String, author: String): Boolean {
        return wallpapersRemoteDataSource.upload(file, type, name, author)
    }

    override suspend fun refreshDailyCheckInStatus() {
        wallpapersLocalDataSource.refreshDailyCheckInStatus()
    }

    override suspend fun refreshContinuousCheckInStatus() {
        wallpapersLocalDataSource.refreshContinuousCheckInStatus()
    }

    override suspend fun getLastDailyCheckInTime(): Long {
        return wallpapersLocalDataSource.getLastDailyCheckInTime()
    }

    override suspend fun getLastContinuousCheckInTime(): Long {
        return wallpapersLocalDataSource.getLastContinuousCheckInTime()
    }

    override suspend fun getContinuousCheckInDays(): Int {
        return wallpapersLocalDataSource.getContinuousCheckInDays()
    }

    override fun dailyCheckIn() {
        wallpapersLocalDataSource.dailyCheckIn()
    }

    override fun continuousCheckIn() {
        wallpapersLocalDataSource.continuousCheckIn()
    }

    override fun observeLastDailyCheckInTime(): LiveData<Long> {
        return wallpapersLocalDataSource.observeLastDailyCheckInTime()
    }

    override fun observeContinuousCheckInDays(): LiveData<Int> {
        return wallpapersLocalDataSource.observeContinuousCheckInDays()
    }

    override fun observeLastContinuousCheckInTime(): LiveData<Long> {
        return wallpapersLocalDataSource.observeLastContinuousCheckInTime()
    }

    override suspend fun saveLikedWallpaper(wallpaper: Wallpaper) {
        wallpapersLocalDataSource.saveLikedWallpaper(wallpaper)
    }

    override suspend fun getLikedWallpapers(): Result<LikedWallpaper> {
        return wallpapersLocalDataSource.getLikedWallpapers()
    }

    override suspend fun deleteLikedWallpaper(wallpaper: Wallpaper) {
        wallpapersLocalDataSource.deleteLikedWallpaper(wallpaper)
    }

    /**
     * Same remote, local, default chain as the promotion feed, ending in emptyPuzzleConfig().
     */
    override suspend fun getPuzzleConfig(): PuzzleConfig {
        var remoteResult = wallpapersRemoteDataSource.getPuzzleConfig()
        if (remoteResult is Result.Success) {
            return remoteResult.data
        }
        val localResult = wallpapersLocalDataSource.getPuzzleConfig()
        if (localResult is Result.Success) {
            return localResult.data
        }
        return emptyPuzzleConfig()
    }

    /**
     * Only pushType "0" with a non-empty key is handled. For anything else it returns without
     * touching pushWallpaperSingle, so an unconsumed earlier wallpaper remains.
     */
    override suspend fun onPushDataReceived(pushType: String?, wallpaperKey: String?) {
        withContext(Dispatchers.IO) {
            if (pushType != "0") {
                return@withContext
            }
            if (wallpaperKey.isNullOrEmpty()) {
                return@withContext
            }
            // Any exception from the sources or the conversion is printed and swallowed. In that
            // case the previously pending wallpaper is kept.
            try {
                val remoteResult = wallpapersRemoteDataSource.getWallpaper(wallpaperKey)
                if (remoteResult !is Result.Success) {
                    return@withContext
                }
                val apiInterestingWallpaper = remoteResult.data
                val context = WallpaperApplication.getContext()
                // The sensor scan runs only while the shared flag is null. A missing SensorManager
                // yields false, and that false is cached too.
                val isGyroscopeSensorExist = gyroscopeSensorExist ?: run {
                    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
                    val exist = sensorManager?.getSensorList(Sensor.TYPE_ALL)
                        ?.any { it.type == Sensor.TYPE_GYROSCOPE } ?: false
                    gyroscopeSensorExist = exist
                    exist
                }
                // A response with a null item stops here, and nothing is stored.
                val wallpaper = apiInterestingWallpaper.item?.toWallpaper(isGyroscopeSensorExist)
                    ?: return@withContext
                // History and like state are applied before storing. If either lookup fails, that
                // part is skipped but the wallpaper is still stored.
                val wallpaperHistoryResult = wallpapersLocalDataSource.getWallpapersHistory()
                if (wallpaperHistoryResult is Result.Success) {
                    wallpaperHistoryResult.data.updateStateFromHistory(wallpaper)
                }
                val likedResult = wallpapersLocalDataSource.getLikedWallpapers()
                if (likedResult is Result.Success) {
                    likedResult.data.updateStateFromLiked(wallpaper)
                }
                // Replaces any wallpaper not yet taken by getPushWallpaper.
                pushWallpaperSingle = wallpaper
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }
    }

    /**
     * One-shot read: a second call returns null until another push stores a wallpaper.
     */
    override fun getPushWallpaper(): Wallpaper? {
        val tmp = pushWallpaperSingle
        pushWallpaperSingle = null
        return tmp
    }

    /**
     * Same take-and-clear pattern as getPushWallpaper.
     */
    override fun getPushWallpapers(): List<Wallpaper>? {
        val tmp = pushWallpapers
        pushWallpapers = null
        return tmp
    }

    /**
     * Only the subscription cache is cleared. LiveData values, the pending push wallpaper and the
     * shared gyroscope flag keep their contents.
     */
    override fun destroy() {
        wallpapersLocalDataSource.destroy()
        wallpapersRemoteDataSource.destroy()
        subsConfigCache = null
    }
}
