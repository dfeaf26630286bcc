/*
 * Contract the rest of the app uses for wallpaper data. It repeats most of WallpapersDataSource
 * and adds observe and refresh pairs for coin tasks, wallpaper history and local notification
 * tasks, together with handling of push data. Each pair gives a non-suspend method returning
 * LiveData of a Result and a suspend refresh, next to a suspend getter for a single read. Several
 * methods unwrap the data source's Result: getPromotionFeedItem, getPuzzleConfig and
 * getConfigBgList return bare non-null values, so their signatures have no Result error case. Push
 * handling is split into a suspend entry point that takes a nullable type and key, and plain
 * getters that read the pushed wallpaper or wallpapers.
 */
package com.valvobex.wallpaper.data.source

import androidx.lifecycle.LiveData

import com.valvobex.wallpaper.data.apimodel.ApiWallpaper
import com.valvobex.wallpaper.data.model.History
import com.valvobex.wallpaper.data.model.LikedWallpaper
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.data.model.diy.ApiConfigBg
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import com.valvobex.wallpaper.data.model.promotion.PromotionFeed
import com.valvobex.wallpaper.data.model.puzzle.PuzzleConfig
import com.valvobex.wallpaper.misc.ad.AdConfig
import com.valvobex.wallpaper.ui.subscribe.SubsConfig

import java.io.File

interface WallpapersRepository {

    fun observeLastContinuousCheckInTime(): LiveData<Long>

    fun observeContinuousCheckInDays(): LiveData<Int>

    suspend fun refreshContinuousCheckInStatus()

    suspend fun refreshDailyCheckInStatus()

    fun continuousCheckIn()

    fun dailyCheckIn()

    suspend fun getServerTime(): Result<Long>

    suspend fun getLastDailyCheckInTime(): Long

    fun observeLastDailyCheckInTime(): LiveData<Long>

    suspend fun getLastContinuousCheckInTime(): Long

    suspend fun getContinuousCheckInDays(): Int

    fun consumeCoins(consumeCount: Int)

    fun saveCoins(currentCoins: Int)

    fun observerCoinsBalance(): LiveData<Int>

    fun refreshCoinsBalance()

    /**
     * Observing is not suspend, so UI code can subscribe at once. refreshCoinAcquisitionTasks is
     * the suspend call paired with it.
     */
    fun observeCoinAcquisitionTasks(): LiveData<Result<List<Task>>>

    suspend fun refreshCoinAcquisitionTasks()

    suspend fun getCoinAcquisitionTasks(): Result<List<Task>>

    suspend fun saveWallpaperHistory(wallpaper: Wallpaper)

    /**
     * Paired with observeWallpapersHistory, in the same split between suspend refresh and
     * non-suspend observe.
     */
    suspend fun refreshWallpapersHistory()

    fun observeWallpapersHistory(): LiveData<Result<History>>

    suspend fun getWallpapersHistory(): Result<History>

    suspend fun getWallpapers(folderName: String, offset: Int, fetchSize: Int): Result<ApiWallpaper>

    suspend fun getRecommendWallpapers(offset: Int, fetchSize: Int): Result<ApiWallpaper>

    suspend fun getSubsConfig(): SubsConfig?

    suspend fun getPromotionFeedItem(): PromotionFeed

    /**
     * Returns the config directly, whereas the data source wraps it in a Result.
     */
    suspend fun getPuzzleConfig(): PuzzleConfig

    suspend fun saveLikedWallpaper(wallpaper: Wallpaper)

    suspend fun deleteLikedWallpaper(wallpaper: Wallpaper)

    suspend fun getLikedWallpapers(): Result<LikedWallpaper>

    /**
     * Suspend refresh paired with observeLocalNotificationTasks below.
     */
    suspend fun refreshLocalNotificationTasks()

    suspend fun getLocalNotificationTasks(): Result<List<LocalNotificationTask>>

    /**
     * Takes the same configType as the data source call but returns ApiConfigBg without its Result
     * wrapper.
     */
    suspend fun getConfigBgList(configType: Int): ApiConfigBg

    fun observeLocalNotificationTasks(): LiveData<Result<List<LocalNotificationTask>>>

    fun destroy()

    /**
     * Nullable list, so callers must handle null as well as an empty list.
     */
    fun getPushWallpapers(): List<Wallpaper>?

    suspend fun onPushDataReceived(pushType: String?, wallpaperKey: String?)

    /**
     * Same signature as the data source's upload, reporting success only as a Boolean.
     */
    suspend fun upload(file: File, type: Int, name: String, author: String): Boolean

    suspend fun getAdConfig(): AdConfig?

    fun getPushWallpaper(): Wallpaper?
}
