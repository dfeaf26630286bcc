/*
 * Passes store and reward actions between the screens that share this ViewModel. Each try method
 * builds a value and sets it on its own private MutableLiveData, and observers read it through a
 * read-only LiveData getter. Four streams wrap their value in ValueHolder, and the two store-item
 * streams carry a StoreItem directly. Setting a value this way must be done on the main thread,
 * and each call notifies observers even if the value equals the last one.
 */
package com.valvobex.wallpaper.ui.puzzle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.ValueHolder
import com.valvobex.wallpaper.data.model.puzzle.StoreItem
import com.valvobex.wallpaper.data.model.puzzle.StoreRewardState

class PuzzleSharedViewModel : ViewModel() {

    /**
     * These getters read the private fields declared below only when called, so declaring them
     * first never exposes an uninitialised field.
     */
    val storeRewardStateEvent: LiveData<ValueHolder<StoreRewardState>>
        get() = _storeRewardStateEvent

    val buyStoreHintEvent: LiveData<StoreItem>
        get() = _buyStoreHintEvent
    val buyStoreLiveEvent: LiveData<StoreItem>
        get() = _buyStoreLiveEvent
    val consumeCoinsEvent: LiveData<ValueHolder<Int>>
        get() = _consumeCoinsEvent
    val getMoreRewardEvent: LiveData<ValueHolder<Pair<Int, Int>>>
        get() = _getMoreRewardEvent
    val getMoreStateEvent: LiveData<ValueHolder<Int>>
        get() = _getMoreStateEvent

    private val _buyStoreHintEvent = MutableLiveData<StoreItem>()
    private val _buyStoreLiveEvent = MutableLiveData<StoreItem>()
    private val _consumeCoinsEvent = MutableLiveData<ValueHolder<Int>>()
    private val _getMoreRewardEvent = MutableLiveData<ValueHolder<Pair<Int, Int>>>()
    private val _getMoreStateEvent = MutableLiveData<ValueHolder<Int>>()
    private val _storeRewardStateEvent = MutableLiveData<ValueHolder<StoreRewardState>>()

    /**
     * Each request gets a fresh StoreItem with loading cleared.
     */
    private fun createStoreItem(type: Int, amount: Int, price: Int): StoreItem {
        return StoreItem().also {
            it.type = type
            it.amount = amount
            it.price = price
            it.loading = false
        }
    }

    fun tryBuyStoreHint(type: Int, amount: Int, price: Int) {
        _buyStoreHintEvent.value = createStoreItem(type, amount, price)
    }

    /**
     * Takes the same input as tryBuyStoreHint but posts to a separate stream, so observers tell
     * the two purchases apart by the stream they watch.
     */
    fun tryBuyStoreLive(type: Int, amount: Int, price: Int) {
        _buyStoreLiveEvent.value = createStoreItem(type, amount, price)
    }

    fun tryConsumeCoins(coins: Int) {
        _consumeCoinsEvent.value = ValueHolder(coins)
    }

    fun tryGetMoreButtonStateEvent(state: Int) {
        _getMoreStateEvent.value = ValueHolder(state)
    }

    fun tryGetMoreCompleteForCoin(coins: Int, coolDown: Int) {
        // The pair holds the coins first and the cool-down second.
        _getMoreRewardEvent.value = ValueHolder(Pair(coins, coolDown))
    }

    fun tryStoreRewardStateEvent(state: StoreRewardState) {
        _storeRewardStateEvent.value = ValueHolder(state)
    }
}
