/*
 * Robolectric tests of the puzzle unlock flow started from the wallpaper detail screen.
 * startPuzzle clicks the detail's unlock button, launches the PuzzleActivity that was requested
 * and waits until the board is cut. drop fakes dragging a piece's tag onto a slot's centre. The
 * tests cover the cutter's grid, scoring, health, coin-bought hints, rewarded hints and failing ad
 * loads. DetailFixtures.freshRepository runs before and after each test, so every test starts and
 * ends on the same repository state.
 */
package com.valvobex.wallpaper.puzzle

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.graphics.Rect
import android.view.DragEvent
import android.view.View
import app.ads.placement.AdPlacement
import app.util.SpUtils
import com.google.gson.Gson
import com.valvobex.wallpaper.data.model.Lock
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.puzzle.CoordItem
import com.valvobex.wallpaper.data.model.puzzle.PuzzleProps
import com.valvobex.wallpaper.detail.DetailFixtures
import com.valvobex.wallpaper.detail.DetailFixtures.idle
import com.valvobex.wallpaper.detail.DetailFixtures.idleUntil
import com.valvobex.wallpaper.detail.DetailFixtures.openDetail
import com.valvobex.wallpaper.detail.DetailFixtures.photo
import com.valvobex.wallpaper.misc.ad.AdConfig
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.valvobex.wallpaper.ui.puzzle.PuzzleActivity
import com.valvobex.wallpaper.ui.puzzle.complete.PuzzleCompleteDialogFragment
import com.valvobex.wallpaper.ui.puzzle.store.PuzzleStoreDialogFragment
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.DragEventBuilder
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PuzzleActivityTest {
    @Before
    fun setUp() = DetailFixtures.freshRepository()

    @After
    fun tearDown() = DetailFixtures.freshRepository()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * With the defaults, the board is 4 rows x 3 cols = 12 pieces, with 1 hint and 3 health.
     */
    private fun puzzleWallpaper(rows: Int = 4, cols: Int = 3, hint: Int = 1, health: Int = 3): Wallpaper {
        val puzzle = DetailFixtures.puzzle(rows, cols).apply {
            props = PuzzleProps().apply { this.hint = hint; this.health = health }
        }
        return photo("photo_3", Lock(Lock.LOCK_PUZZLE, puzzle = puzzle))
    }

    /** From the detail screen's unlock button to a started PuzzleActivity whose board is cut. */
    private fun startPuzzle(wallpaper: Wallpaper): Pair<WallpaperDetailActivity, PuzzleActivity> {
        val detail = openDetail(wallpaper).get()
        detail.binding.llFunction.performClick()
        idle()
        // The detail screen starts the puzzle for a result, so its intent is taken from the
        // for-result queue and built into a real PuzzleActivity.
        val started = shadowOf(detail).nextStartedActivityForResult
        assertEquals(PuzzleActivity::class.java.name, started.intent.component!!.className)
        val puzzle = Robolectric.buildActivity(PuzzleActivity::class.java, started.intent).setup().get()
        // pieceCoord stays null until the board has been cut; waits up to 10 s for it.
        assertTrue(puzzle.idleUntil(10000) { puzzle.binding.piecePath.pieceCoord != null })
        puzzle.binding.ivOriginPuzzle.performClick()
        idle()
        return detail to puzzle
    }

    /**
     * Builds a drop at the exact centre of the slot's rect, carrying the piece tag as plain-text
     * clip data, and dispatches it to the board view that judges drops.
     */
    private fun PuzzleActivity.drop(slot: CoordItem, tag: String) {
        val clip = ClipData(tag, arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN), ClipData.Item(tag))
        val event = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
            .setX(slot.rect.exactCenterX()).setY(slot.rect.exactCenterY()).setClipData(clip).build()
        binding.piecePath.dispatchDragEvent(event)
        idle(2)
    }

    @Test
    fun solvingThePuzzleUnlocksTheWallpaperAndPaysTheReward() {
        // Starting from 0 means the balance afterwards is exactly the reward.
        SpUtils.putInt("user_coins_balance", 0)
        val wallpaper = puzzleWallpaper()
        val (detail, puzzle) = startPuzzle(wallpaper)
        val slots = puzzle.binding.piecePath.pieceCoord!!.items!!
        assertEquals(12, slots.size)
        // Every slot receives its own tag, so all 12 drops are right ones.
        slots.forEach { puzzle.drop(it, it.tag) }
        idle()
        // Each right drop removes its piece from the tray, so the tray ends empty.
        assertEquals(0, puzzle.binding.recyclerPiece.adapter!!.itemCount)
        assertNotNull(puzzle.supportFragmentManager.fragments.filterIsInstance<PuzzleCompleteDialogFragment>().firstOrNull())
        // 12 right drops in a row: 50 + 60 + 70 + 9 x 100 = 1080 points, 10 coins.
        assertEquals("1080", puzzle.binding.tvPuzzleGrade.text.toString())
        assertEquals(10, SpUtils.getInt("user_coins_balance", 0))
        val result = shadowOf(puzzle)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Besides RESULT_OK, the result intent must carry result_code 1 for the detail screen to
        // act on.
        assertEquals(1, result.resultIntent.getIntExtra("result_code", 0))

        // The detail screen reads the result through its launcher (WallpaperDetailViewModel.onHandlePuzzleResult).
        shadowOf(detail).receiveResult(puzzle.intent, result.resultCode, result.resultIntent)
        idle()
        // The wallpaper is unlocked only after the detail screen has handled the puzzle's result.
        assertTrue(wallpaper.unlocked)
    }

    @Test
    fun cutterTilesTheBoardWithRowsTimesColsInterlockingPieces() {
        // 5 rows x 4 cols gives the 20 pieces asserted below.
        val (_, puzzle) = startPuzzle(puzzleWallpaper(rows = 5, cols = 4))
        val coord = puzzle.binding.piecePath.pieceCoord!!
        val slots = coord.items!!
        val w = coord.piecesWidth
        val h = coord.piecesHeight
        assertEquals(20, slots.size)
        // Tags are unique, so a tag picks out exactly one slot.
        assertEquals(20, slots.map { it.tag }.toSet().size)
        // The board spans whole cells, e.g. width 4 * w for 4 columns, with no extra border.
        assertEquals(4 * w, coord.pathViewWidth)
        assertEquals(5 * h, coord.pathViewHeight)
        // Each slot covers its own cell: col 1, row 2 spans left w, top 2h, right 2w, bottom 3h.
        slots.forEach { slot ->
            assertEquals(Rect(slot.col * w, slot.row * h, (slot.col + 1) * w, (slot.row + 1) * h), slot.rect)
            // Every neighbour has the other mode, so each tab meets a notch.
            slots.filter { (it.row == slot.row && it.col == slot.col + 1) || (it.col == slot.col && it.row == slot.row + 1) }
                .forEach { assertTrue(it.mode != slot.mode) }
            // A piece is its cell plus the tabs it borrows from its neighbours.
            assertTrue(slot.bitmap.width >= w && slot.bitmap.height >= h)
        }
        // Before any drop, the tray holds every piece.
        assertEquals(20, puzzle.binding.recyclerPiece.adapter!!.itemCount)
    }

    @Test
    fun dropOnOwnSlotFixesPieceAndElsewhereCostsHealth() {
        // Health 2 leaves room for exactly two wrong drops.
        val (_, puzzle) = startPuzzle(puzzleWallpaper(health = 2))
        val slots = puzzle.binding.piecePath.pieceCoord!!.items!!
        assertEquals("2", puzzle.binding.tvPuzzleHealth.text.toString())
        // Slot 0 gets slot 1's tag, a wrong drop: health 2 -> 1 and the piece stays in the tray.
        puzzle.drop(slots[0], slots[1].tag)
        assertEquals("1", puzzle.binding.tvPuzzleHealth.text.toString())
        assertEquals(slots.size, puzzle.binding.recyclerPiece.adapter!!.itemCount)
        // The right tag on its own slot removes one piece and leaves health as it was.
        puzzle.drop(slots[1], slots[1].tag)
        assertEquals(slots.size - 1, puzzle.binding.recyclerPiece.adapter!!.itemCount)
        assertEquals("1", puzzle.binding.tvPuzzleHealth.text.toString())
        // The streak was broken by the wrong drop: one right drop is worth 50.
        assertEquals("50", puzzle.binding.tvPuzzleGrade.text.toString())
        // A second wrong drop takes health from 1 to 0.
        puzzle.drop(slots[2], slots[3].tag)
        assertEquals("0", puzzle.binding.tvPuzzleHealth.text.toString())
    }

    @Test
    fun storeHintBoughtWithCoinsTakesTheCoins() {
        // 150 coins cover one 100-coin purchase but not two.
        SpUtils.putInt("user_coins_balance", 150)
        val (_, puzzle) = startPuzzle(puzzleWallpaper(hint = 0))
        puzzle.binding.ivPuzzleStore.performClick()
        idle()
        val store = puzzle.supportFragmentManager.fragments.filterIsInstance<PuzzleStoreDialogFragment>().first()
        val root = store.requireView()
        // Hint page, row 1: 3 hints for 100 coins.
        clickStoreCoinButton(root, 1)
        // Advances the looper clock 5 s so delayed posts from the purchase run too.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        idle()
        // 150 - 100 = 50 coins left after the purchase.
        assertEquals(50, SpUtils.getInt("user_coins_balance", 0))
        assertEquals("+3", puzzle.binding.sceneHint.findViewById<android.widget.TextView>(R.id.tv_mark_number)!!.text.toString())
        // Too few coins for the next row: nothing is taken.
        clickStoreCoinButton(root, 1)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        idle()
        assertEquals(50, SpUtils.getInt("user_coins_balance", 0))
        // The balance opens the coins center.
        root.findViewById<View>(R.id.coin_layout)!!.performClick()
        assertEquals(CoinsCenterActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    /**
     * ViewPager2's first child is its inner RecyclerView; position 0 is the page used here. The
     * row list inside that page is measured and laid out by hand, since view holders exist only
     * for laid-out items and findViewHolderForAdapterPosition would return null.
     */
    private fun clickStoreCoinButton(root: View, row: Int) {
        val pages = (root.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)!!.getChildAt(0)
                as androidx.recyclerview.widget.RecyclerView)
        val page = pages.findViewHolderForAdapterPosition(0)!!.itemView
        val rows = findRecycler(page)!!
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.tv_coin_action)!!.performClick()
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * RecyclerView found, or null when there is none.
     */
    private fun findRecycler(v: View): androidx.recyclerview.widget.RecyclerView? {
        if (v is androidx.recyclerview.widget.RecyclerView) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findRecycler(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun rewardedHintAddsHints() {
        DetailFixtures.adsReadyAsAfterSplash()
        val (_, puzzle) = startPuzzle(puzzleWallpaper(hint = 0))
        val count = { puzzle.binding.sceneHint.findViewById<android.widget.TextView>(R.id.tv_mark_number)!!.text.toString() }
        // With 0 starting hints the count label is empty, not "0".
        assertEquals("", count())
        puzzle.binding.sceneHint.getChildAt(0).performClick()
        // raw/puzzle_config: the ad-paid hint item gives 1 hint.
        assertTrue(puzzle.idleUntil { count() == "+1" })
        // Once the reward has been paid, the view model is no longer waiting for a hint ad.
        assertFalse(puzzle.viewModel.isWaitHintAd())
    }

    @Test
    fun sceneHintAndLiveAdsThatFailToLoadMarkTheirButtonsAndSaySo() {
        DetailFixtures.adsReadyAsAfterSplash()
        // The hint and live ads have only an id of a format no SDK serves, so their loads fail later.
        AdPlacement.applyConfig(Gson().fromJson(
            """{"ad_positions": [{"oid": "puzzle_hint", "ads": [[{"format": 7, "value": "unsupported"}]]},
                {"oid": "puzzle_live", "ads": [[{"format": 7, "value": "unsupported"}]]}]}""",
            AdConfig::class.java
        ))
        // Health 0 as well, so both the hint and the live buttons start empty.
        val (_, puzzle) = startPuzzle(puzzleWallpaper(hint = 0, health = 0))
        val error = puzzle.getString(R.string.puzzle_live_ad_error_hint)
        for (button in listOf(puzzle.binding.sceneHint, puzzle.binding.sceneLiveBox)) {
            // Cleared for each button, so a toast left by the previous button cannot satisfy the
            // wait.
            ShadowToast.reset()
            button.getChildAt(0).performClick()
            assertTrue(puzzle.idleUntil { ShadowToast.getTextOfLatestToast() == error })
            assertEquals(4, button.currentState)
        }
    }
}
