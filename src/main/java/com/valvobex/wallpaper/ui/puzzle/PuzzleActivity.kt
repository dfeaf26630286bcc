/*
 * Runs the jigsaw game: initView reads its arguments, builds PuzzleControl, which keeps the grade,
 * progress, health and props, and starts cutting the wallpaper image once the picture view is laid
 * out. The cut fills pieces and the board's slot coordinates; startPuzzleGame then deals the
 * pieces into the list, and each drop on the board draws the piece, removes it from the list and
 * reports it to PuzzleControl. Hint, live and extra-reward ads follow one pattern: the view model
 * is told which kind of ad is awaited, the ad is shown if ready or loaded otherwise, and a failed
 * load clears that wait and reports the error at once. Store choices are kept in the view model
 * until their ad ends.
 */
package com.valvobex.wallpaper.ui.puzzle

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.ads.placement.PuzzleHint
import app.ads.placement.PuzzleLive
import app.ads.placement.PuzzleMoreReward
import app.ads.placement.PuzzleNativeBanner
import app.ext.showSafely
import app.ext.showToast
import app.kvstore.KeyValueStore
import app.puzzle.cuter.PuzzleImageCuter
import app.puzzle.cuter.StartCuterCoroutine
import app.puzzle.drag.HintAdRetryAction
import app.puzzle.drag.LiveAdRetryAction
import app.puzzle.drag.LiveLoadFailureHintAction
import app.puzzle.drag.PieceDragStateListener
import app.puzzle.drag.PieceDropHandler
import app.puzzle.drag.PieceDropListener
import app.puzzle.drag.PieceDropOutsideListener
import app.puzzle.drag.PieceTouchListener
import com.valvobex.view.hide
import com.valvobex.view.show
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.PuzzleCompleteArgs
import com.valvobex.wallpaper.data.model.args.WallpaperArgs
import com.valvobex.wallpaper.data.model.puzzle.CoordItem
import com.valvobex.wallpaper.data.model.puzzle.PuzzleBitmap
import com.valvobex.wallpaper.data.model.puzzle.PuzzlePiece
import com.valvobex.wallpaper.data.model.puzzle.StoreItem
import com.valvobex.wallpaper.data.model.puzzle.StoreRewardState
import com.valvobex.wallpaper.databinding.ActivityPuzzleBinding
import com.valvobex.wallpaper.getViewModelFactory
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.dialog.GeneralAdDialogFragment
import com.valvobex.wallpaper.ui.puzzle.complete.PuzzleCompleteDialogFragment
import com.valvobex.wallpaper.ui.puzzle.store.PuzzleStoreDialogFragment
import com.valvobex.wallpaper.ui.views.ComerMarkLayout
import com.wallpapers.tech.hd.valvobex.R

/**
 * The jigsaw game that unlocks a puzzle-locked wallpaper. Started by the detail screen, which puts
 * "wallpaper_args" and "puzzle_play_mode" into KeyValueStore first; a finished puzzle returns
 * RESULT_OK with "result_code" 1 and the wallpaper's image url as "input_uri".
 */
class PuzzleActivity : BaseBindActivity<ActivityPuzzleBinding>() {

    val sharedViewModel: PuzzleSharedViewModel by ViewModelLazy(
        PuzzleSharedViewModel::class, ViewModelStoreProvider(0, this), ViewModelFactoryProvider(0, this)
    )
    val viewModel: PuzzleViewModel by ViewModelLazy(
        PuzzleViewModel::class, ViewModelStoreProvider(2, this), ViewModelFactoryProvider(2, this)
    )

    /**
     * Built in initView; the report extras, listeners and store and ad handlers all use it, so
     * none may run before initView.
     */
    private lateinit var puzzleControl: PuzzleControl
    /**
     * Holds the pieces not yet placed; a piece dropped on its slot is removed from it by tag.
     */
    private lateinit var pieceAdapter: PuzzlePieceListAdapter
    private val bottomAdControl = UpdateNativeAdControl<PuzzleNativeBanner>()

    private var source = ""
    private var wallpaper: Wallpaper? = null
    /**
     * 1 when the key is missing; the detail screen writes 1 for a first play and 2 for a replay,
     * and the value is returned in the result.
     */
    private var playMode = 1
    /**
     * Empty until the image cut succeeds, so startPuzzleGame does nothing before then.
     */
    private var pieces: List<PuzzlePiece> = emptyList()
    /**
     * Makes startPuzzleGame run once per activity.
     */
    private var gameStarted = false

    /** The report extras of the game so far together with the wallpaper's. */
    val puzzleAndWallpaperReportExtra: Bundle
        get() = puzzleControl.getPuzzleAndWallpaperReportExtra()

    private val dragStateListener = object : PieceDragStateListener {
        // The piece is drawn on the board and taken out of the list before PuzzleControl is told,
        // so whatever it starts sees the board already updated.
        override fun onPieceDropped(targetCoord: CoordItem) {
            binding.piecePath.puzzleBitmaps.add(
                PuzzleBitmap(
                    targetCoord.offsetX, targetCoord.offsetY, targetCoord.rect, targetCoord.bitmap,
                    targetCoord.mode, targetCoord.row, targetCoord.col,
                    targetCoord.horizontalGravity, targetCoord.verticalGravity
                )
            )
            binding.piecePath.invalidate()
            pieceAdapter.removeForPiece(targetCoord.tag)
            puzzleControl.onPiecesSuccess(targetCoord)
        }

        override fun onDropOutside(tag: String) {
            // A piece let go anywhere but its own slot costs one health point.
            puzzleControl.onPiecesFailed(tag)
        }

        override fun onDropMissed(tag: String) {
            // Let go over the piece list: the piece just stays in the list.
            pieceAdapter.notifyDataSetChanged()
        }
    }

    private val pieceTouchListener = object : PieceTouchListener {
        // Touching or starting to drag a piece hides the original picture, which a click on
        // sceneOrigin shows again.
        override fun onPieceTouched() {
            binding.ivOriginPuzzle.hide()
        }

        override fun onPieceDragStarted(tag: String) {
            binding.ivOriginPuzzle.hide()
        }
    }

    override fun getViewBinding(): ActivityPuzzleBinding {
        return ActivityPuzzleBinding.inflate(layoutInflater, null, false)
    }

    override fun initView() {
        // Without stored arguments the source is empty and the wallpaper null, and cutPuzzle then
        // finishes the activity.
        val args = KeyValueStore.getObject("wallpaper_args") as WallpaperArgs?
        source = args?.source ?: ""
        wallpaper = args?.wallpaper
        playMode = KeyValueStore.getInt("puzzle_play_mode", 1)

        puzzleControl = PuzzleControl(this, lifecycleScope).apply {
            source = this@PuzzleActivity.source
            currentWallpaper = wallpaper
            // Starting props come from the wallpaper's puzzle settings, which may be null.
            setDefaultProps(wallpaper?.lock?.puzzle?.props)
            onGradeListener = PuzzleProgressUpdater(0, this@PuzzleActivity)
            onProgressListener = PuzzleProgressUpdater(1, this@PuzzleActivity)
            onSceneOriginListener = PuzzleCompletionObserver(0, this@PuzzleActivity)
            onCompletePuzzleListener = PuzzleCompletionObserver(1, this@PuzzleActivity)
            onSceneLiveListener = SceneStyleUpdater(0, this@PuzzleActivity)
            onSceneHintListener = SceneStyleUpdater(1, this@PuzzleActivity)
            // The health count is shown every time it changes; when it reports game over, the
            // resurrect dialog opens.
            onHealthListener = { health, gameOver ->
                binding.tvPuzzleHealth.text = health.toString()
                if (gameOver) showResurrectDialog()
            }
        }

        pieceAdapter = PuzzlePieceListAdapter(pieceTouchListener)
        binding.recyclerPiece.adapter = pieceAdapter
        // The board, the piece list and the root view around them all send drag results to
        // dragStateListener.
        binding.piecePath.setOnDragListener(PieceDropHandler(binding.piecePath, dragStateListener))
        binding.recyclerPiece.setOnDragListener(PieceDropListener(dragStateListener))
        binding.puzzleRootView.setOnDragListener(PieceDropOutsideListener(dragStateListener))

        binding.ivOriginPuzzle.setOnClickListener { OriginPuzzleClickAction(this).invoke() }
        binding.sceneOrigin.onComerMakeClickListener = { binding.ivOriginPuzzle.show() }
        binding.sceneHint.onComerMakeClickListener = SceneClickReporter(0, this)
        binding.sceneLiveBox.onComerMakeClickListener = SceneClickReporter(1, this)
        binding.ivStopPuzzle.setOnClickListener { finishCurrentActivity() }
        binding.ivPuzzleStore.setOnClickListener { showPuzzleStoreDialog() }

        viewModel.initPuzzleLiveFunction(
            LifeFinishingDispatcher(2, this), LifeFinishingDispatcher(1, this),
            LifeFinishingBoolDispatcher(1, this)
        )
        viewModel.initPuzzleHintFunction(
            LifeFinishingDispatcher(3, this), LifeFinishingDispatcher(0, this),
            LifeFinishingBoolDispatcher(0, this)
        )
        // A rewarded close pays gradeForRewardCoin a second time, on top of the payment made at
        // completion. The balance is read before saving, so the store dialog gets the old balance
        // and the reward separately; an unrewarded close resets its button instead.
        viewModel.initPuzzleMoreAdFunction(PuzzleAdCallback(1, this), PuzzleAdCallback(2, this)) { rewarded ->
            lifeFinishing {
                viewModel.closeWaitGetMoreAd()
                if (rewarded) {
                    val balance = viewModel.coinsBalance.value ?: 0
                    val reward = puzzleControl.gradeForRewardCoin
                    viewModel.saveCoins(reward)
                    sharedViewModel.tryGetMoreCompleteForCoin(balance, reward)
                } else {
                    sharedViewModel.tryGetMoreButtonStateEvent(0)
                }
            }
        }

        // The cut is started last, after the adapter and the drag and click listeners are in
        // place.
        cutPuzzle()
    }

    override fun initObserves() {
        viewModel.puzzleConfigEvent.observe(this) { puzzleControl.setPuzzleConfig(it) }
        sharedViewModel.consumeCoinsEvent.observe(this, EventObserver { viewModel.consumeCoins(it) })
        // Type 1 is a hint and type 2 a life, the same numbers used in StoreRewardState.
        sharedViewModel.buyStoreHintEvent.observe(this) { buyStoreItem(1, it) }
        sharedViewModel.buyStoreLiveEvent.observe(this) { buyStoreItem(2, it) }

        supportFragmentManager.setFragmentResultListener(
            PuzzleStoreDialogFragment.REQUEST_STORE_CODE, this
        ) { _, bundle ->
            if (bundle.getString(PuzzleStoreDialogFragment.RESULT_STORE_CODE) != PuzzleStoreDialogFragment.REWARD_ITEM_TYPE) {
                return@setFragmentResultListener
            }
            // These three values are stored before the ad so that the closing or failing ad can
            // report the same item back to the store.
            viewModel.storeType = bundle.getInt(PuzzleStoreDialogFragment.RESULT_STORE_TYPE)
            viewModel.itemPosition = bundle.getInt(PuzzleStoreDialogFragment.RESULT_ITEM_POSITION)
            viewModel.amount = bundle.getInt(PuzzleStoreDialogFragment.RESULT_ITEM_AMOUNT)
            // Store type 2 watches a live ad; any other type watches a hint ad.
            if (viewModel.storeType == 2) {
                showAddHealthAd(PuzzleViewModel.LIVE_STORE_TYPE)
            } else {
                showHintAd(PuzzleViewModel.HINT_STORE_TYPE)
            }
        }
        supportFragmentManager.setFragmentResultListener(
            PuzzleCompleteDialogFragment.PUZZLE_REQUEST_CODE, this
        ) { _, bundle ->
            when (bundle.getString(PuzzleCompleteDialogFragment.PUZZLE_RESULT_CODE)) {
                // Getting more rewards starts the extra-reward ad; continuing closes the puzzle,
                // and any other answer does nothing.
                PuzzleCompleteDialogFragment.RESULT_GET_REWARDS -> showGetMoreAd()
                PuzzleCompleteDialogFragment.RESULT_CONTINUE -> finishCurrentActivity()
            }
        }
    }

    private fun cutPuzzle() {
        // Without a wallpaper there is no image to cut, so the activity finishes.
        val wallpaper = wallpaper ?: run {
            finishCurrentActivity()
            return
        }
        val puzzle = wallpaper.lock.puzzle
        val cuter = PuzzleImageCuter(this, lifecycleScope).apply {
            originImageView = binding.ivOriginPuzzle
            imgUrl = wallpaper.imageUrl
            // Rows and columns are set only when the wallpaper has puzzle settings; otherwise the
            // cutter keeps its own values.
            puzzle?.let {
                rows = it.rows
                cols = it.cols
            }
            // A successful cut stores the pieces and slot coordinates and shows the original
            // picture; the game itself is not started here.
            onResult = { pieces, coord ->
                lifeFinishing {
                    this@PuzzleActivity.pieces = pieces
                    binding.piecePath.pieceCoord = coord
                    binding.piecePath.invalidate()
                    binding.ivOriginPuzzle.show()
                }
            }
            // A failed cut shows the network error and closes the puzzle.
            onFailure = {
                lifeFinishing {
                    showToast(R.string.network_error)
                    finishCurrentActivity()
                }
            }
        }
        // The cut measures the laid-out image view, so it waits for the first layout.
        binding.ivOriginPuzzle.doOnLayout {
            // The cut runs in the activity's lifecycle scope, only while the activity is at least
            // created.
            lifecycleScope.launchWhenCreated { StartCuterCoroutine(cuter).run() }
        }
    }

    /** Deals the pieces and starts the game clock; later calls (after viewing the original) do nothing. */
    fun startPuzzleGame() {
        // Also does nothing before the cut has produced any pieces.
        if (gameStarted || pieces.isEmpty()) return
        gameStarted = true
        pieceAdapter.setPieceList(pieces)
        puzzleControl.startGame(pieces.size)
        lifeFinishing(PuzzleAdCallback(0, this))
    }

    fun loadPuzzleBottomAd() {
        bottomAdControl.initParams(this, binding.adLayout, PuzzleNativeBanner)
    }

    fun onSceneHintPuzzle(state: Int) {
        // showHintAd puts the hint scene into state 8, the same value on which this returns, so a
        // second tap while the ad is awaited does nothing.
        if (state == 8) return
        if (puzzleControl.isCanUseSceneHint()) {
            // A hint puts the first piece of the list into its slot.
            val piece = pieceAdapter.getPiecesTagForPieces(0) ?: return
            val coord = binding.piecePath.pieceCoord?.items?.firstOrNull { it.tag == piece.tag } ?: return
            puzzleControl.accumulationSceneHintSubtractNumber()
            dragStateListener.onPieceDropped(coord)
        } else {
            showHintAd(PuzzleViewModel.HINT_SCENE_TYPE)
        }
    }

    fun onSceneLive(state: Int) {
        // Same guard as for hints: showAddHealthAd puts the live box into state 8.
        if (state == 8) return
        if (puzzleControl.isCanUseSceneLive()) {
            puzzleControl.consumeSceneLive()
        } else {
            showAddHealthAd(PuzzleViewModel.LIVE_SCENE_TYPE)
        }
    }

    private fun showHintAd(type: Int) {
        // The awaited type is recorded before showing or loading, so the ad's callbacks know
        // whether it was for the scene or the store.
        viewModel.waitHintAd(type)
        if (type == PuzzleViewModel.HINT_SCENE_TYPE) binding.sceneHint.setCurrentState(8)
        if (PuzzleHint.isAdReady()) {
            HintAdRetryAction(this, type).invoke()
        } else if (!PuzzleHint.loadAd(this)) {
            viewModel.closeWaitHintAd()
            loadHintAdError(type)
        }
    }

    /** Watches a live ad: type 1 brings the player back after a game over, 3 and 5 buy lives. */
    fun showAddHealthAd(type: Int) {
        // Same steps as showHintAd, using the live placement and its error handler.
        viewModel.waitLiveAd(type)
        if (type == PuzzleViewModel.LIVE_SCENE_TYPE) binding.sceneLiveBox.setCurrentState(8)
        if (PuzzleLive.isAdReady()) {
            LiveAdRetryAction(this, type).invoke()
        } else if (!PuzzleLive.loadAd(this)) {
            viewModel.closeWaitLiveAd()
            onHandleLiveLoadError(type)
        }
    }

    fun loadHintAdError(type: Int) {
        LiveLoadFailureHintAction(this, type).invoke()
        // For a store item the failure is also reported to the store, with the item saved from its
        // result and rewarded false.
        if (type == PuzzleViewModel.HINT_STORE_TYPE) {
            sharedViewModel.tryStoreRewardStateEvent(StoreRewardState(1, viewModel.itemPosition, false, viewModel.amount))
        }
    }

    fun onHandleLiveLoadError(type: Int) {
        when (type) {
            PuzzleViewModel.LIVE_SCENE_TYPE ->
                loadFailedShowAdMark(binding.sceneLiveBox, R.string.puzzle_live_ad_error_hint)

            PuzzleViewModel.LIVE_STORE_TYPE -> {
                showToast(R.string.puzzle_live_ad_error_hint)
                sharedViewModel.tryStoreRewardStateEvent(StoreRewardState(2, viewModel.itemPosition, false, viewModel.amount))
            }

            // A failed revive ad brings the resurrect dialog back, so the player can try again or
            // quit.
            PuzzleViewModel.LIVE_RESURGENCE_TYPE -> {
                showToast(R.string.puzzle_live_ad_error_hint)
                showResurrectDialog()
            }
        }
    }

    fun onHandleLiveClosed(type: Int, rewarded: Boolean) {
        when (type) {
            // A rewarded revive adds health; closing early shows the resurrect dialog again.
            PuzzleViewModel.LIVE_RESURGENCE_TYPE ->
                if (rewarded) puzzleControl.accumulationHealthNumber() else showResurrectDialog()

            PuzzleViewModel.LIVE_SCENE_TYPE ->
                if (rewarded) puzzleControl.accumulationSceneLiveNumber() else binding.sceneLiveBox.setCurrentState(4)

            PuzzleViewModel.LIVE_STORE_TYPE ->
                sharedViewModel.tryStoreRewardStateEvent(StoreRewardState(2, viewModel.itemPosition, rewarded, viewModel.amount))
        }
    }

    fun onHandleHintAdClosed(type: Int, rewarded: Boolean) {
        when (type) {
            PuzzleViewModel.HINT_SCENE_TYPE ->
                if (rewarded) puzzleControl.accumulationSceneHintNumber() else binding.sceneHint.setCurrentState(4)

            PuzzleViewModel.HINT_STORE_TYPE ->
                sharedViewModel.tryStoreRewardStateEvent(StoreRewardState(1, viewModel.itemPosition, rewarded, viewModel.amount))
        }
    }

    /** Tells the player the ad could not load and puts the ad mark back on the prop. */
    fun loadFailedShowAdMark(view: ComerMarkLayout, strRes: Int) {
        showToast(strRes)
        view.setCurrentState(4)
    }

    /** A store item bought with coins (price > 0) or with an ad, after the store has animated it. */
    private fun buyStoreItem(type: Int, item: StoreItem) {
        // Mode 2 is a coin purchase and mode 1 an ad reward; for example price 30 and amount 2
        // gives buyStoreAmount(type, 2, 2, 30), while price 0 gives mode 1.
        puzzleControl.buyStoreAmount(type, if (item.price > 0) 2 else 1, item.amount, item.price)
    }

    private fun showPuzzleStoreDialog() {
        val dialog = PuzzleStoreDialogFragment().apply {
            arguments = bundleOf(
                "source" to source,
                "puzzle_store" to viewModel.getPuzzleStore(),
                "store_hint" to puzzleControl.buyStoreHintCount,
                "store_live" to puzzleControl.buyStoreLiveCount,
            )
        }
        dialog.showSafely(supportFragmentManager, "PuzzleStoreDialog")
    }

    private fun showResurrectDialog() {
        // The click handlers and bundle are static on GeneralAdDialogFragment, so they are set
        // before each show and the last caller's values are used.
        GeneralAdDialogFragment.negativeClick = ResurrectDialogAction(0, this)
        GeneralAdDialogFragment.positiveClick = ResurrectDialogAction(1, this)
        // The bundle gets the dimension resource id, not a pixel size.
        GeneralAdDialogFragment.bundle.putInt("bottomAdHeight", R.dimen.puzzle_bottom_ad_height)
        val dialog = GeneralAdDialogFragment()
        dialog.arguments = bundleOf(
            "content" to getString(R.string.puzzle_resurrect_content),
            "negative" to getString(R.string.puzzle_resurrect_quit),
            "positive" to getString(R.string.puzzle_resurrect_sure),
        )
        dialog.showSafely(supportFragmentManager, "PuzzleResurrectDialog")
    }

    /** The puzzle is done: the wallpaper unlocks (result_code 1) and the reward coins are paid. */
    fun showPuzzleCompleteDialog() {
        // Without a wallpaper no result is set and no dialog is shown.
        val wallpaper = wallpaper ?: return
        // The balance is read before the reward is saved, so the dialog gets the old balance and
        // the reward separately.
        val balance = viewModel.coinsBalance.value ?: 0
        val reward = puzzleControl.gradeForRewardCoin
        viewModel.saveCoins(reward)
        // The result is set before the dialog, so the unlock is returned however the activity is
        // closed afterwards.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("result_code", 1)
            putExtra("input_uri", wallpaper.imageUrl)
            putExtra("puzzle_play_mode", playMode)
        })
        // A puzzle without reward settings gives a vitality reward of 0.
        val args = PuzzleCompleteArgs(
            source, balance, puzzleControl.currentGrade, reward,
            wallpaper.lock.puzzle?.reward?.vitalityReward ?: 0,
            wallpaper.imageUrl, puzzleAndWallpaperReportExtra
        )
        val dialog = PuzzleCompleteDialogFragment().apply {
            arguments = bundleOf("arguments_args" to args)
        }
        dialog.showSafely(supportFragmentManager, "PuzzleCompleteDialog")
    }

    private fun showGetMoreAd() {
        viewModel.waitGetMoreAd()
        if (PuzzleMoreReward.isAdReady()) {
            // A ready ad is handed to the same callback that initPuzzleMoreAdFunction received
            // second.
            PuzzleAdCallback(2, this).invoke()
        } else if (!PuzzleMoreReward.loadAd(this)) {
            // A load that did not start clears the wait at once and runs the callback
            // initPuzzleMoreAdFunction received first.
            viewModel.closeWaitGetMoreAd()
            PuzzleAdCallback(1, this).invoke()
        }
    }

    fun finishCurrentActivity() {
        // Before the puzzle is completed no result has been set, so the detail screen gets
        // RESULT_CANCELED.
        finish()
    }

    override fun onBackPressed() {
        // The back key leaves the game at once, with whatever result has been set so far.
        finishCurrentActivity()
    }
}
