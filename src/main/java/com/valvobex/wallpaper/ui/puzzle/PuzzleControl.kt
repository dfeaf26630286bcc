/*
 * Runs the game state of one puzzle session: it keeps score, progress, health, hints and lives,
 * and pushes each change to nullable listener lambdas that the screen sets. The host sets defaults
 * and store config, calls startGame with the piece count, then reports each placement through
 * onPiecesSuccess or onPiecesFailed, and each call recalculates the affected values and invokes
 * the listeners. As a lifecycle observer it loads purchased hint and live counts from a JSON file
 * on ON_CREATE, writes them back on ON_STOP, and resets counters and most listeners on ON_DESTROY.
 * Store purchases are logged as analytics events whose bundles merge game stats with wallpaper
 * extras.
 */
package com.valvobex.wallpaper.ui.puzzle

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.AnalyticsEvents
import app.geometry.AppScope
import app.geometry.ErrorLogger
import app.ext.formatPlayTime
import app.ext.logError
import app.ext.vibrate
import app.analytics.wallpaperBundle as wallpaperReportBundle
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.puzzle.CoordItem
import com.valvobex.wallpaper.data.model.puzzle.PuzzleCache
import com.valvobex.wallpaper.data.model.puzzle.PuzzleConfig
import com.valvobex.wallpaper.data.model.puzzle.PuzzleProps
import com.valvobex.wallpaper.data.model.puzzle.emptyPuzzleCache
import com.valvobex.wallpaper.misc.util.SoundPoolCompat
import com.wallpapers.tech.hd.valvobex.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Creating an instance registers it and its sound pool as observers of the activity lifecycle, so
 * lifecycle callbacks start without further setup.
 */
class PuzzleControl(
    private val appCompatActivity: AppCompatActivity,
    private val coroutineScope: CoroutineScope
) : LifecycleEventObserver {

    /**
     * Holds "Successful" and "Failed" marks, but a failure clears the list inside calculateGrade,
     * so between calls its size is the current run of successes since the last failure.
     */
    private val gradeStateList = arrayListOf<String>()
    var isComplete = false
        private set
    private var soundPool: SoundPoolCompat? = null
    private var vibrator: Vibrator? = null

    // Count
    var currentGrade = 0
        private set
    private var currentProgress = 0
    private var totalPieces = 0
    private var errorPieceSize = 0
    private var hintCount = 0
    private var healthCount = 0
    private var liveCount = 0
    private var playerGameTime = ""
    var source = ""
    var currentWallpaper: Wallpaper? = null
        set(value) {
            field = value
            // The report bundle is built from the source value at the moment of assignment, so
            // source must be set before currentWallpaper for the bundle to carry it.
            reportWallpaperForExtra = value?.wallpaperReportBundle(source) ?: Bundle()
        }
    private var reportWallpaperForExtra = Bundle()
    var gradeForRewardCoin: Int = 0

    // Listener
    var onCompletePuzzleListener: ((Boolean) -> Unit)? = null
    var onGameOverListener: (() -> Unit)? = null
    var onGradeListener: ((Int) -> Unit)? = null
    var onProgressListener: ((Int) -> Unit)? = null
    var onHealthListener: ((Int, Boolean) -> Unit)? = null
    var onSceneHintListener: ((Int, Boolean, Boolean, Boolean) -> Unit)? = null
    var onSceneLiveListener: ((Int, Boolean, Boolean, Boolean) -> Unit)? = null
    var onSceneOriginListener: ((Boolean) -> Unit)? = null

    // Start Game Time
    private var startGameTimeMillis = 0L

    /**
     * Each success adds points based on the current run length, for example three successes in a
     * row give 50 + 60 + 70 = 180, and every further one adds 100. With an empty list it only
     * republishes the current grade.
     */
    private fun calculateGrade() {
        if (gradeStateList.isEmpty()) {
            onGradeListener?.invoke(currentGrade)
            return
        }
        val lastState = gradeStateList.last()
        if (lastState == "Failed") {
            //clear grade
            gradeStateList.clear()
            //grade not plus
        } else {
            var successSize = 0
            gradeStateList.forEach {
                if (it == "Successful") successSize++
            }
            val plusGrade = when {
                //success 4 piece plus 100
                successSize >= 4 -> {
                    100
                }
                //success 3 piece plus 70
                successSize >= 3 -> {
                    70
                }
                //success 2 piece plus 60
                successSize >= 2 -> {
                    60
                }
                else -> {
                    //success 1 piece plus 50
                    50
                }
            }
            //plus grade
            currentGrade += plusGrade
        }
        // Integer division, so 180 points give 1 reward coin; the value is left unchanged while
        // the grade is 0.
        if (currentGrade > 0)
            gradeForRewardCoin = currentGrade / 100
        onGradeListener?.invoke(currentGrade)
    }

    private fun calculateProgress() {
        // Integer percentage, for example 7 of 20 pieces gives 35. totalPieces must be non-zero,
        // so startGame has to run before any piece success or this throws ArithmeticException.
        currentProgress = completePieceSize * 100 / totalPieces
        onProgressListener?.invoke(currentProgress)
    }

    private fun checkPuzzleComplete() {
        val isComplete = completePieceSize >= totalPieces
        this.isComplete = isComplete
        onCompletePuzzleListener?.invoke(isComplete)
    }

    fun isCanPlayerGame(): Boolean {
        return healthCount >= MIN_PUZZLE_HEALTH_VALUE
    }

    private fun calculateHealthCount() {
        onHealthListener?.invoke(healthCount, !isCanPlayerGame())
    }

    fun isCanUseSceneHint(): Boolean {
        return hintCount >= MIN_USE_HINT_VALUE_SIZE
    }

    private fun calculateHintCount(isErrorTriggered: Boolean) {
        // The guide is shown only when a failure triggered the call and at least one error has
        // been counted.
        val isShowGuide = isErrorTriggered && errorPieceSize >= 1
        val isFreeUse = giveHintSize > 0
        // Free hints take priority: while any are left the shown count is the free amount alone,
        // and purchased hints show only after the free ones reach 0; the two are never added.
        hintCount = if (isFreeUse) {
            giveHintSize
        } else {
            buyStoreHintCount
        }
        onSceneHintListener?.invoke(
            hintCount, isFreeUse, isShowGuide, !isCanUseSceneHint()
        )
    }

    fun isCanUseSceneLive(): Boolean {
        return liveCount >= MIN_USE_LIVE_VALUE_SIZE
    }

    private fun calculateSceneLiveCount() {
        // The live guide appears once health drops below 2.
        val isShowGuide = healthCount < MIN_LIVE_ANIME_VALUE_SIZE
        val isFreeUse = giveLiveSize > 0
        liveCount = if (isFreeUse) {
            giveLiveSize
        } else {
            buyStoreLiveCount
        }
        onSceneLiveListener?.invoke(
            liveCount, isFreeUse, isShowGuide, !isCanUseSceneLive()
        )
    }

    /**
     * Tells the listener to show the origin scene one second after start; startGame does not keep
     * the returned job.
     */
    private fun calculateSceneOriginAnime(): Job {
        return coroutineScope.launch(Dispatchers.Main + ErrorLogger) {
            delay(DELAY_SCENE_ORIGIN_TIME)
            onSceneOriginListener?.invoke(true)
        }
    }

    /**
     * Null props keep the previous free amounts. Health is always reset to the free health value,
     * and the free hint and live amounts are copied for reports before play spends them.
     */
    fun setDefaultProps(props: PuzzleProps?) {
        if (props != null) {
            giveHintSize = props.hint
            giveLiveSize = props.live
            giveHealthSize = props.health
        }
        healthCount = giveHealthSize
        reportGiveHintSize = giveHintSize
        reportGiveLiveSize = giveLiveSize
    }

    fun setPuzzleConfig(config: PuzzleConfig) {
        if (config.isEmpty()) return
        val puzzleStore = config.store ?: return
        val puzzleHintConfig = puzzleStore.findStoreTypeItem(1, 1)
        val puzzleLiveConfig = puzzleStore.findStoreTypeItem(2, 1)
        // A store entry that is missing leaves the reward at 2 per claim.
        configHintAdAmount = puzzleHintConfig?.amount ?: DEFAULT_REWARD_HINT_AMOUNT
        configLiveAdAmount = puzzleLiveConfig?.amount ?: DEFAULT_REWARD_LIVE_AMOUNT
    }

    fun startGame(totalPieces: Int) {
        // Must be stored before the recalculation below, because calculateProgress divides by it.
        this.totalPieces = totalPieces
        checkGameParamsAndCallBack()
        // Play time in reports is measured from this moment.
        startGameTimeMillis = System.currentTimeMillis()
        calculateSceneOriginAnime()
    }

    /**
     * Pushes every current value to its listener once at start; hints are computed with no error
     * trigger, so no guide shows yet.
     */
    private fun checkGameParamsAndCallBack() {
        calculateGrade()
        calculateProgress()
        checkPuzzleComplete()
        calculateHealthCount()
        calculateHintCount(false)
        calculateSceneLiveCount()
    }

    private fun accumulationCompletePiecesNumber() {
        completePieceSize++
        calculateProgress()
    }

    private fun accumulationHealthSubtractNumber() {
        // Health never goes below 0, for example 0 stays 0 after another failure.
        var tempHealthCount = healthCount - 1
        if (tempHealthCount < 0) tempHealthCount = 0
        healthCount = tempHealthCount
        calculateHealthCount()
        calculateSceneLiveCount()
    }

    fun accumulationHealthNumber() {
        // A reward adds the configured live amount (2 when unset) straight to health, without
        // spending any lives.
        healthCount += getConfigLiveAdAmount()
        calculateHealthCount()
        calculateSceneLiveCount()
    }

    private fun accumulationErrorSize() {
        errorPieceSize++
    }

    /**
     * The grade is updated before the piece count; the completion check runs after the increment
     * so the final piece sets isComplete and plays the completion sound instead of the normal one.
     */
    fun onPiecesSuccess(item: CoordItem) {
        gradeStateList.add("Successful")
        calculateGrade()
        accumulationCompletePiecesNumber()
        checkPuzzleComplete()
        playSound(if (isComplete) SOUND_PUZZLE_COMPLETE else SOUND_PIECES_RIGHT)
        vibrate(vibrator, 80)
    }

    /**
     * A failure resets the success run, costs one health, counts an error and may show the hint
     * guide. The sound is picked after the health drop, so the failure that takes health to 0
     * plays the health-over sound.
     */
    fun onPiecesFailed(reason: String?) {
        gradeStateList.add("Failed")
        calculateGrade()
        accumulationHealthSubtractNumber()
        accumulationErrorSize()
        calculateHintCount(true)
        playSound(
            if (isCanPlayerGame()) {
                SOUND_PIECES_ERROR
            } else {
                SOUND_HEALTH_OVER
            }
        )
    }

    fun accumulationSceneHintNumber() {
        // Reason -1 is reported as "button" and the price as 0.
        buyStoreAmount(1, -1, getConfigHintAdAmount(), 0)
    }

    fun accumulationSceneLiveNumber() {
        buyStoreAmount(2, -1, getConfigLiveAdAmount(), 0)
    }

    fun accumulationSceneHintSubtractNumber() {
        // Free hints are spent before purchased ones. Unlike consumeSceneLive, there is no
        // availability check here, and the counts are clamped at 0.
        if (giveHintSize >= 1) {
            giveHintSize--
            if (giveHintSize < 0) giveHintSize = 0
        } else {
            var tempBuyHintCount = buyStoreHintCount
            buyStoreHintCount = --tempBuyHintCount
            if (buyStoreHintCount < 0) buyStoreHintCount = 0
        }
        calculateHintCount(false)
    }

    fun consumeSceneLive() {
        // Without a usable live nothing changes; otherwise one free or purchased live is spent and
        // turned into one health point.
        if (!isCanUseSceneLive()) return
        if (giveLiveSize >= 1) {
            giveLiveSize--
            if (giveLiveSize < 0) giveLiveSize = 0
        } else {
            buyStoreLiveCount--
            if (buyStoreLiveCount < 0) buyStoreLiveCount = 0
        }
        healthCount++
        calculateHealthCount()
        calculateSceneLiveCount()
    }

    /**
     * @param type 1：hint 2：live
     * @param reason 1：Ad 2 : coin
     */
    fun buyStoreAmount(type: Int, reason: Int, amount: Int, price: Int) {
        // An unknown type changes no count, but the analytics event is still sent. A negative
        // stored count is treated as 0 before adding, for example 3 plus an amount of 2 gives 5.
        when (type) {
            1 -> {
                buyStoreHintCount = (if (buyStoreHintCount < 0) 0 else buyStoreHintCount) + amount
                calculateHintCount(false)
            }

            2 -> {
                buyStoreLiveCount = (if (buyStoreLiveCount < 0) 0 else buyStoreLiveCount) + amount
                calculateSceneLiveCount()
            }
        }
        // Logged after the count update, so props_cnt reports the new total.
        AnalyticsEvents.logLayoutItemExtra("puzzle_props_store", "buy", getReportPopsBundle(
            type, reason, amount, price
        ).apply {
            putAll(getPuzzleAndWallpaperReportExtra())
        })
    }

    //===========report ======//


    private var completePieceSize = 0
    private var giveHintSize = 0

    private var configHintAdAmount = 0

    private var reportGiveHintSize = 0

    private var configLiveAdAmount = 0
    private var giveLiveSize = 0

    private var reportGiveLiveSize = 0
    private var giveHealthSize = 0

    private fun getConfigHintAdAmount(): Int {
        // A configured amount of 0 or less falls back to the default of 2.
        return configHintAdAmount.takeIf { it > 0 } ?: DEFAULT_REWARD_HINT_AMOUNT
    }

    private fun getConfigLiveAdAmount(): Int {
        return configLiveAdAmount.takeIf { it > 0 } ?: DEFAULT_REWARD_LIVE_AMOUNT
    }

    private fun getReportWallpaperForExtra(): Bundle {
        // Uses the bundle cached by the currentWallpaper setter unless it is empty; otherwise it
        // is rebuilt from the current wallpaper, or left empty when there is none.
        return reportWallpaperForExtra.takeUnless { it.isEmpty }
            ?: this.currentWallpaper?.wallpaperReportBundle(source) ?: Bundle()
    }

    /**
     * The hint and live fields report the free amounts copied in setDefaultProps, not what
     * remains. Time is measured from startGameTimeMillis, which stays 0 before startGame.
     */
    fun getReportExtra(): Bundle {
        return Bundle().apply {
            putString("right_piece", completePieceSize.toString())
            putString("error_cnt", errorPieceSize.toString())
            putString("score", currentGrade.toString())
            putString("time", getPlayerGameTime())
            putString("health", healthCount.toString())
            putString("hint", reportGiveHintSize.toString())
            putString("live", reportGiveLiveSize.toString())
        }
    }

    fun getPuzzleAndWallpaperReportExtra(): Bundle {
        return getReportExtra().apply {
            putAll(getReportWallpaperForExtra())
        }
    }

    /**
     * These purchased counts are the only game values that persist across sessions, through
     * puzzleCache.
     */
    var buyStoreHintCount = 0
        private set
    var buyStoreLiveCount = 0
        private set

    private val puzzleCache = PuzzleCache()
    /**
     * Leaves purchased counts, completion and origin listeners, piece and error counts as they
     * are.
     */
    private fun clearData() {
        healthCount = 0
        liveCount = 0
        hintCount = 0
        currentGrade = 0
        currentProgress = 0

        onGradeListener = null
        onHealthListener = null
        onProgressListener = null
        onSceneHintListener = null
        onSceneLiveListener = null
        onGameOverListener = null
    }

    /**
     * @param type: 1 hint  2 live
     * @param reason 1 ad 2 coin
     */
    private fun getReportPopsBundle(
        type: Int, reason: Int, amount: Int, price: Int
    ): Bundle {
        // The constructor argument is only an initial capacity for the bundle.
        return Bundle(5).apply {
            when (type) {
                1 -> {
                    putString("props_type", "hint")
                    putString("props_cnt", buyStoreHintCount.toString())
                }

                2 -> {
                    putString("props_type", "live")
                    putString("props_cnt", buyStoreLiveCount.toString())
                }
            }
            // Any reason other than 1 or 2, such as the -1 used by reward claims, is reported as
            // "button".
            putString("props_reason", if (reason == 1) "ad" else if (reason == 2) "coin" else "button")
            putString("amount", amount.toString())
            putString("price", price.toString())
        }
    }

    private fun playSound(type: Int) {
        val audio = when (type) {
            SOUND_PIECES_RIGHT -> R.raw.sound_pieces_right
            SOUND_PIECES_ERROR -> R.raw.sound_pieces_error
            SOUND_PUZZLE_COMPLETE -> R.raw.sound_puzzle_complete
            SOUND_HEALTH_OVER -> R.raw.sound_health_over
            else -> -1
        }
        // Unknown sound codes, and a missing sound pool, play nothing.
        if (audio != -1) soundPool?.play(audio)
    }

    private fun getPlayerGameTime(): String {
        return try {
            // The formatted time is also kept in playerGameTime; if formatting throws, an empty
            // string is returned.
            formatPlayTime(System.currentTimeMillis() - startGameTimeMillis).also {
                playerGameTime = it
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    private fun syncCacheToPuzzleData() {
        buyStoreHintCount = puzzleCache.sceneHint
        buyStoreLiveCount = puzzleCache.sceneLive
    }

    private fun syncDataToCache() {
        // Stamps the save time before copying the purchased counts.
        puzzleCache.time = System.currentTimeMillis()
        puzzleCache.sceneHint = buyStoreHintCount
        puzzleCache.sceneLive = buyStoreLiveCount
    }

    /**
     * Only these five events are handled; ON_START and the rest are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                onCreate()
            }

            Lifecycle.Event.ON_RESUME -> {
                onResume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                onPause()
            }

            Lifecycle.Event.ON_STOP -> {
                onStop()
            }

            Lifecycle.Event.ON_DESTROY -> {
                onDestroy()
            }

            else -> {}
        }
    }

    private fun onCreate() {
        // The load finishes asynchronously, so until it completes the purchased counts keep their
        // earlier values. Only fields are updated, and listeners see the loaded counts at the next
        // recalculation.
        coroutineScope.launch(Dispatchers.Main + ErrorLogger) {
            getPuzzleCache().also {
                puzzleCache.copyFrom(it)
            }
            syncCacheToPuzzleData()
        }
    }

    private fun onResume() {}

    private fun onPause() {}

    private fun onStop() {
        // Counts are copied into the cache first, so the file gets the current values.
        syncDataToCache()
        savePuzzleDataToCache()
    }

    private fun onDestroy() {
        clearData()
    }

    /**
     * A missing file, a JSON parse that returns null, or any thrown error all give an empty cache.
     */
    private suspend fun getPuzzleCache(): PuzzleCache = withContext(Dispatchers.IO) {
        try {
            val file = File(appCompatActivity.filesDir, PUZZLE_CACHE_NAME)
            if (!file.exists()) {
                return@withContext emptyPuzzleCache()
            }
            return@withContext gson.fromJson(
                file.readText(), PuzzleCache::class.java
            ) ?: emptyPuzzleCache()
        } catch (e: Throwable) {
            logError(e)
            return@withContext emptyPuzzleCache()
        }
    }

    private fun savePuzzleDataToCache() {
        // The write runs in AppScope rather than the activity's coroutineScope.
        AppScope.launch {
            try {
                File(appCompatActivity.filesDir, PUZZLE_CACHE_NAME).writeText(
                    gson.toJson(puzzleCache)
                )
            } catch (e: Exception) {
                logError(e)
            }
        }
    }

    companion object {
        private const val TAG = "PuzzleControl"
        private const val DEFAULT_REWARD_HINT_AMOUNT = 2
        private const val DEFAULT_REWARD_LIVE_AMOUNT = 2
        private const val MIN_PUZZLE_HEALTH_VALUE = 1
        private const val MIN_USE_HINT_VALUE_SIZE = 1
        private const val MIN_USE_LIVE_VALUE_SIZE = 1
        private const val MIN_LIVE_ANIME_VALUE_SIZE = 2
        private const val SOUND_PIECES_RIGHT = 10
        private const val SOUND_PIECES_ERROR = 12
        private const val SOUND_HEALTH_OVER = 16
        private const val SOUND_PUZZLE_COMPLETE = 14
        private const val PUZZLE_CACHE_NAME = "puzzle_cache.json"
        private const val DELAY_SCENE_ORIGIN_TIME = 1000L
    }

    /**
     * Initializers run in the order they are declared, so puzzleCache above is ready here, while
     * the gson delegate below is not and must not be used from this block.
     */
    init {
        appCompatActivity.lifecycle.also { lifecycle ->
            soundPool = SoundPoolCompat(appCompatActivity, coroutineScope)
            lifecycle.addObserver(this@PuzzleControl)
            soundPool?.let {
                lifecycle.addObserver(it)
            }
        }
        // The safe cast leaves vibrator null if the service is not a Vibrator.
        vibrator = appCompatActivity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        // Starts from an empty cache until the ON_CREATE load replaces it.
        puzzleCache.clear()
    }

    /**
     * Built on first use by getPuzzleCache or savePuzzleDataToCache and reused after that.
     */
    private val gson: Gson by lazy { GsonBuilder().create() }
}
