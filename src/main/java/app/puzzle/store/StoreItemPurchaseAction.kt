/*
 * Callback that starts the fragment's purchase animation for the item at index, then asks the
 * shared view model to consume the item's price in coins.
 */
package app.puzzle.store

import com.valvobex.wallpaper.data.model.puzzle.StoreItem
import com.valvobex.wallpaper.ui.puzzle.store.PuzzleStoreDialogFragment

class StoreItemPurchaseAction(
    private val fragment: PuzzleStoreDialogFragment,
    private val index: Int,
    private val item: StoreItem,
    private val amount: Int
) : () -> Unit {

    override fun invoke() {
        fragment.startActionLayoutAnime(index, item.type, amount, item.price)
        fragment.puzzleSharedViewModel.tryConsumeCoins(item.price)
    }

}
