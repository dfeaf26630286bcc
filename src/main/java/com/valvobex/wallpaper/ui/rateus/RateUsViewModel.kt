/*
 * Holds the selected star count and turns a submit into one-shot ValueHolder events that the
 * dialog consumes. A five-star rating routes to the store only once per install and only when the
 * stored version code is below the current one. Any other rating shows the feedback panel. Each
 * submit also records the version code and logs an analytics event with the source and the score.
 */
package com.valvobex.wallpaper.ui.rateus

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.data.ValueHolder
import app.analytics.AnalyticsLogger
import app.util.SpUtils

class RateUsViewModel : ViewModel() {

    companion object {
        private const val RATE_DIALOG_SHOWN = "rate_dialog_shown"
        private const val KEY_RATED_FIVE_STAR = "rated_five_star"
        private const val KEY_RATED_VERSION_CODE = "rated_version_code"
    }

    /**
     * The dialog overwrites this with the argument source, or with an empty string when there is
     * none.
     */
    internal var source = "navi"

    private val _rateScore = MutableLiveData(0)
    val rateScore: LiveData<Int> = _rateScore
    /**
     * Becomes true as soon as any star is chosen and stays false at the initial 0.
     */
    val rated: LiveData<Boolean> = rateScore.map { it > 0 }

    private val _showFeedbackEvent = MutableLiveData<ValueHolder<Unit>>()
    val showFeedbackEvent: LiveData<ValueHolder<Unit>> = _showFeedbackEvent

    private val _closeEvent = MutableLiveData<ValueHolder<Unit>>()
    val closeEvent: LiveData<ValueHolder<Unit>> = _closeEvent

    private val _openGooglePlayEvent = MutableLiveData<ValueHolder<Unit>>()
    val openGooglePlayEvent: LiveData<ValueHolder<Unit>> = _openGooglePlayEvent

    private val _openFeedBackEvent = MutableLiveData<ValueHolder<Unit>>()
    val openFeedBackEvent: LiveData<ValueHolder<Unit>> = _openFeedBackEvent

    fun close() {
        _closeEvent.value = ValueHolder(Unit)
    }

    fun feedback() {
        _openFeedBackEvent.value = ValueHolder(Unit)
        // The feedback event is set before the close event, so the dialog handles the feedback
        // action before it dismisses.
        _closeEvent.value = ValueHolder(Unit)
    }

    fun rate() {
        // Returns without logging when no score is set. The initial value is 0, so this only
        // happens if the score is set to null.
        val rateScore = rateScore.value ?: return
        // 28 is the version code of this build
        if (rateScore == 5 && !SpUtils.getBoolean(KEY_RATED_FIVE_STAR, false)
            && 28 > SpUtils.getInt(KEY_RATED_VERSION_CODE, 0)
        ) {
            SpUtils.putBoolean(KEY_RATED_FIVE_STAR, true)
            _openGooglePlayEvent.value = ValueHolder(Unit)
            _closeEvent.value = ValueHolder(Unit)
        } else {
            _showFeedbackEvent.value = ValueHolder(Unit)
        }
        // Written on every submit. A second five-star submit on this build therefore fails the
        // version check (28 > 28 is false) and goes to feedback instead of the store.
        SpUtils.putInt(KEY_RATED_VERSION_CODE, 28)
        val params = Bundle()
        params.putString("source", source)
        // The score is logged as text, for example "5".
        params.putString("cnt", rateScore.toString())
        AnalyticsLogger.logEvent(
            "rate",
            "button_click",
            params
        )
    }

    fun rateScore(score: Int) {
        _rateScore.value = score
    }
}
