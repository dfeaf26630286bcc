/*
 * Callback that plays the fragment's action animation with the reward's storeType, the value 1,
 * its amount and a zero price.
 */
package app.puzzle.store

import com.valvobex.wallpaper.data.model.puzzle.StoreRewardState
import com.valvobex.wallpaper.ui.puzzle.store.PuzzleStoreDialogFragment

class StoreRewardAction(
    private val fragment: PuzzleStoreDialogFragment,
    private val state: StoreRewardState
) : () -> Unit {

    override fun invoke() {
        fragment.startActionLayoutAnime(state.storeType, 1, state.amount, 0)
    }

}
