/*
 * Holds a fragment-owned reference and drops it when the fragment's view is destroyed, and is used
 * as a property delegate through getValue and setValue. On the fragment's ON_CREATE it starts
 * observing viewLifecycleOwnerLiveData. For each new view lifecycle it adds an onDestroy observer
 * that nulls the stored value. A read after the view is destroyed and before the next set throws,
 * so callers must set the value again after each view is created.
 */
package com.valvobex.wallpaper.misc.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KProperty

/**
 * A value holder that automatically clears the reference if the Fragment's view is destroyed.
 */
class AutoClearedValue<T : Any>(private val fragment: Fragment) {
    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(
                    fragment
                ) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            value = null
                        }
                    })
                }
            }
        })
    }

    operator fun getValue(
        thisRef: Fragment,
        property: KProperty<*>
    ): T {
        return value
            ?: throw IllegalStateException("should never call auto-cleared-value get when it might not be available")
    }

    operator fun setValue(
        thisRef: Fragment,
        property: KProperty<*>, value: T
    ) {
        this.value = value
    }
}

/**
 * Creates an [AutoClearedValue] tied to this fragment's view lifecycle.
 */
fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)

/**
 * JvmName keeps this function from clashing on the JVM with the extension above, whose compiled
 * static method also takes a single Fragment.
 */
@JvmName("autoClearedFor")
fun <T : Any> autoCleared(fragment: Fragment) = AutoClearedValue<T>(fragment)
