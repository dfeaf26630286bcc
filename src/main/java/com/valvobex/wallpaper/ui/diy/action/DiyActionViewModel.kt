/*
 * Builds the list of entries for the DIY action screen and publishes it to observers through
 * LiveData. Construction launches a coroutine in viewModelScope that assembles the list on the IO
 * dispatcher, then stores it back on the scope's main dispatcher. The list is a title entry, then
 * photo and video items, then up to two more items depending on remote switches. The list is built
 * once per ViewModel instance.
 */
package com.valvobex.wallpaper.ui.diy.action

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ext.getDrawableRes
import app.ext.getStringRes
import app.remote.config.isFeatureEnabled
import com.valvobex.wallpaper.data.model.Multiple
import com.valvobex.wallpaper.data.model.diy.DiyActionItem
import com.valvobex.wallpaper.data.model.diy.DiyActionTitle
import com.wallpapers.tech.hd.valvobex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiyActionViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Only this class writes the mutable holder; the UI observes the read-only view below.
     */
    private val _diyActionListEvent = MutableLiveData<List<Multiple>>()
    val diyActionListEvent: LiveData<List<Multiple>> = _diyActionListEvent

    init {
        // The list is built only at construction, so a switch that changes later shows up only in
        // a new ViewModel.
        fetchDiyList()
    }

    private fun fetchDiyList() = viewModelScope.launch {
        val diyActionList = getDiyActionList()
        // This assignment runs after withContext returns, back on viewModelScope's main
        // dispatcher, as setting value requires the main thread.
        _diyActionListEvent.value = diyActionList
    }

    private suspend fun getDiyActionList(): List<Multiple> {
        return withContext(Dispatchers.IO) {
            // With both switches off the list holds three entries (title, 1, 2); with both on it
            // holds five.
            val result = ArrayList<Multiple>()
            result.add(DiyActionTitle())
            // Each item gets a distinct numeric id from 1 to 4, followed by its label, background
            // and icon resources.
            result.add(
                DiyActionItem(
                    1,
                    getStringRes(R.string.diy_action_item_photo),
                    getDrawableRes(R.drawable.bg_diy_action_photo),
                    getDrawableRes(R.drawable.ic_diy_action_photo)
                )
            )
            result.add(
                DiyActionItem(
                    2,
                    getStringRes(R.string.diy_action_item_video),
                    getDrawableRes(R.drawable.bg_diy_action_video),
                    getDrawableRes(R.drawable.ic_diy_action_video)
                )
            )
            // The parallax and gravity entries are shown only when their switches are on
            if (isFeatureEnabled("diy_parallax_action")) {
                result.add(
                    DiyActionItem(
                        3,
                        getStringRes(R.string.diy_action_item_parallax),
                        getDrawableRes(R.drawable.bg_diy_action_4d),
                        getDrawableRes(R.drawable.ic_diy_action_4d)
                    )
                )
            }
            if (isFeatureEnabled("diy_gravity_action")) {
                result.add(
                    DiyActionItem(
                        4,
                        getStringRes(R.string.diy_action_item_gravity),
                        getDrawableRes(R.drawable.bg_diy_action_gravity),
                        getDrawableRes(R.drawable.ic_diy_action_gravity)
                    )
                )
            }
            return@withContext result
        }
    }
}
