package com.valvobex.wallpaper.ui.puzzle

import app.ext.showToast
import app.ads.placement.PuzzleMoreReward
import com.wallpapers.tech.hd.valvobex.R

internal class PuzzleAdCallback(
    private val kind: Int,
    private val activity: PuzzleActivity
) : Function0<Unit> {
    override fun invoke() {
        // Kind 1 shows the error toast, then resets the more-button state with 0. Kind 2 shows
        // the ad.
        when (kind) {
            0 -> activity.loadPuzzleBottomAd()

            1 -> {
                activity.showToast(R.string.puzzle_live_ad_error_hint)
                activity.sharedViewModel.tryGetMoreButtonStateEvent(0)
            }

            // A shown ad keeps the wait open until it is closed.
            2 -> PuzzleMoreReward.showAd(activity)

            else -> throw NullPointerException()
        }
    }
}
