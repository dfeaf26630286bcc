/*
 * Carries an activity-scoped event telling dialogs to show or hide their bottom ad view; each
 * onRefreshBottomAdState call posts the flag in a new ValueHolder, and LiveData's value setter
 * must run on the main thread.
 */
package com.valvobex.wallpaper.ui.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.ValueHolder

class DialogSharedViewModel : ViewModel() {
    companion object {
        private const val TAG = "DialogSharedViewModel"
    }

    private val _refreshBottomAdStateEvent = MutableLiveData<ValueHolder<Boolean>>()
    val refreshBottomAdStateEvent: LiveData<ValueHolder<Boolean>> = _refreshBottomAdStateEvent

    fun onRefreshBottomAdState(isShow: Boolean) {
        _refreshBottomAdStateEvent.value = ValueHolder(isShow)
    }

}
