/*
 * Turns a privacy-dialog answer into a LiveData event that PrivacyDialogFragment observes, and
 * logs which button was chosen.
 */
package com.valvobex.wallpaper.ui.privacy

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.ValueHolder
import app.core.data.device.region.RegionUtils
import app.analytics.AnalyticsLogger
import com.valvobex.wallpaper.WallpaperApplication

class PrivacyPolicyViewModel : ViewModel() {

    /**
     * Only this class writes the backing LiveData; observers get the read-only resultEvent, with
     * each value wrapped in ValueHolder.
     */
    private val _resultEvent = MutableLiveData<ValueHolder<Boolean>>()
    internal val resultEvent: LiveData<ValueHolder<Boolean>> = _resultEvent

    fun onResult(res: Boolean) {
        // The result is posted before logging, and setting value needs the main thread. A true
        // answer logs button_click and a false one logs no_button_click, each with eu set to "0"
        // in EU regions and "1" elsewhere.
        _resultEvent.value = ValueHolder(res)
        if (res) {
            AnalyticsLogger.logEvent(
                "privacy_pop",
                "button_click",
                Bundle().apply {
                    putString(
                        "eu",
                        if (RegionUtils.isEu(WallpaperApplication.getContext())) "0" else "1"
                    )
                }
            )
        } else {
            AnalyticsLogger.logEvent(
                "privacy_pop",
                "no_button_click",
                Bundle().apply {
                    putString(
                        "eu",
                        if (RegionUtils.isEu(WallpaperApplication.getContext())) "0" else "1"
                    )
                }
            )
        }
    }

    companion object
}
