/*
 * Contract for a wallpaper data source that mixes remote lookups with locally kept user state:
 * check-in times and streak days, coin balance, history and liked wallpapers. Remote calls are
 * suspend functions that return Result wrappers. Much of the local state is exposed twice, once by
 * a suspend getter for a single read and once by a LiveData observer for ongoing updates. Several
 * configuration calls break the Result pattern. getSubsConfig and getAdConfig return nullable
 * values, and upload returns a Boolean. Callers therefore check each method's return type rather
 * than assume one error style.
 */
package com.valvobex.wallpaper.data.source

import androidx.lifecycle.LiveData

import com.valvobex.wallpaper.data.apimodel.ApiItemWrapper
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

interface WallpapersDataSource {

    suspend fun getWallpapers(
        folderName: String,
        offset: Int,
        fetchSize: Int
    ): Result<ApiWallpaper>

    /**
     * No folder name here, unlike getWallpapers, so the implementation picks the page itself.
     */
    suspend fun getRecommendWallpapers(
        offset: Int,
        fetchSize: Int
    ): Result<ApiWallpaper>

    suspend fun getServerTime(): Result<Long>
    suspend fun refreshDailyCheckInStatus()
    suspend fun refreshContinuousCheckInStatus()
    suspend fun getLastDailyCheckInTime(): Long
    fun observeLastDailyCheckInTime(): LiveData<Long>
    suspend fun getLastContinuousCheckInTime(): Long
    suspend fun getContinuousCheckInDays(): Int
    fun observeLastContinuousCheckInTime(): LiveData<Long>
    fun observeContinuousCheckInDays(): LiveData<Int>
    /**
     * continuousCheckIn, dailyCheckIn, consumeCoins and saveCoins are not suspend functions and
     * return nothing, so callers can invoke them outside a coroutine.
     */
    fun continuousCheckIn()
    fun dailyCheckIn()
    fun consumeCoins(consumeCount: Int)
    fun saveCoins(currentCoins: Int)
    fun observerCoinsBalance(): LiveData<Int>
    fun refreshCoinsBalance()
    suspend fun getCoinAcquisitionTasks(): Result<List<Task>>
    suspend fun getWallpapersHistory(): Result<History>
    suspend fun saveWallpaperHistory(wallpaper: Wallpaper)

    suspend fun saveLikedWallpaper(wallpaper: Wallpaper)

    suspend fun deleteLikedWallpaper(wallpaper: Wallpaper)

    suspend fun getLikedWallpapers(): Result<LikedWallpaper>

    suspend fun getWallpaper(key: String): Result<ApiItemWrapper>

    /**
     * Absence is signalled by null here, not by a Result error.
     */
    suspend fun getSubsConfig(): SubsConfig?

    suspend fun getPromotionFeedItem(): Result<PromotionFeed>

    suspend fun getPuzzleConfig(): Result<PuzzleConfig>

    suspend fun getLocalNotificationTasks(): Result<List<LocalNotificationTask>>

    suspend fun getConfigBgList(configType: Int): Result<ApiConfigBg>

    /**
     * Success or failure comes back as a plain Boolean, with no error detail.
     */
    suspend fun upload(file: File, type: Int, name: String, author: String): Boolean

    suspend fun getAdConfig(): AdConfig?
    fun destroy()

    companion object {

        // Push types are compared as strings, and "0" is the wallpaper push type.
        const val PUSH_TYPE_WALLPAPER = "0"

        // Two int codes, 11 and 12, tell the dialog layout apart from the detail layout.
        const val WALLPAPER_LAYOUT_DIALOG = 11
        const val WALLPAPER_LAYOUT_DETAIL = 12
    }
}
