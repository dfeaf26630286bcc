/*
 * Holds the dialog's accept-or-decline choice, which onResult wraps in an Event for the fragment
 * to observe.
 */
package com.valvobex.wallpaper.ui.instruction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valvobex.wallpaper.Event

class InstructionsViewModel : ViewModel() {
    private val _resultEvent = MutableLiveData<Event<Boolean>>()

    internal val resultEvent: LiveData<Event<Boolean>> = _resultEvent

    fun onResult(accepted: Boolean) {
        // Uses setValue, so it must be called on the main thread.
        _resultEvent.value = Event(accepted)
    }
}
