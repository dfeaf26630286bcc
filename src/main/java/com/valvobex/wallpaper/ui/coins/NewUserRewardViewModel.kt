/*
 * Holds the reward amount, exposes the repository's coin balance and performs a claim at most once
 * per guard reset. claim() sets the guard, saves the coins, fires the start-animator event and
 * then stores a preference flag, in that order.
 */
package com.valvobex.wallpaper.ui.coins

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.ValueHolder
import app.analytics.AnalyticsLogger
import app.util.SpUtils
import com.valvobex.wallpaper.data.source.WallpapersRepository
import kotlinx.coroutines.launch

class NewUserRewardViewModel(private val wallpapersRepository: WallpapersRepository) : ViewModel() {

    val coinBalance: LiveData<Int> = wallpapersRepository.observerCoinsBalance()
    private val _rewardCount = MutableLiveData<Int>()
    private val _startAnimatorEvent = MutableLiveData<ValueHolder<Unit>>()
    val startAnimatorEvent: LiveData<ValueHolder<Unit>> = _startAnimatorEvent
    /**
     * Claim guard; the dialog resets it to false when its view is created.
     */
    val hasBeingClaimEvent = MutableLiveData<Boolean>()
    internal var source: String = "unknown"

    private fun startCheckedInAnimator() {
        _startAnimatorEvent.value = ValueHolder(Unit)
    }

    fun claim() {
        // Rejects repeat taps once a claim has begun.
        if (hasBeingClaimEvent.value == true) {
            return
        }
        // viewModelScope runs on Dispatchers.Main.immediate, so the guard is set before claim()
        // returns when it is called on the main thread.
        viewModelScope.launch {
            hasBeingClaimEvent.value = true

            // If no reward value was set, nothing is saved and neither the event nor the
            // preference flag is written.
            wallpapersRepository.saveCoins(_rewardCount.value ?: return@launch)
            startCheckedInAnimator()

            SpUtils.putBoolean(COIN_NEW_USER_REWARD_CLAIMED, true)
        }
        // Logged on every call that passes the guard, even when the launched claim later stops
        // because the reward is unset.
        AnalyticsLogger.logEvent("new_reward_dialog", "button_click", bundleOf("source" to source))
    }

    fun setRewardValue(reward: Int) {
        _rewardCount.value = reward
    }

    companion object {
        const val COIN_NEW_USER_REWARD_CLAIMED = "coin_new_user_reward_claimed"
    }
}
