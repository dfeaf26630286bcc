package com.valvobex.wallpaper

import androidx.lifecycle.Observer
import app.data.ValueHolder

/**
 * A one-shot event is a ValueHolder: its value is handed out once, then it is marked consumed.
 */
typealias Event<T> = ValueHolder<T>

/**
 * Observer of one-shot events: onEvent runs only for a holder that has not been consumed yet, so a
 * re-delivered value (e.g. after a configuration change) is ignored.
 */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<ValueHolder<T>?> {
    override fun onChanged(holder: ValueHolder<T>?) {
        if (holder == null || holder.consumed) return
        holder.consumed = true
        onEvent(holder.value)
    }
}
