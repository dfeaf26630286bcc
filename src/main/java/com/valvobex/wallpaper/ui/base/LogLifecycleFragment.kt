/*
 * Base fragment that writes one debug log line, tagged "Lifecycle", for each of eight lifecycle
 * callbacks. Every override calls super first and logs afterwards, so each line appears once the
 * framework has finished that step.
 */
package com.valvobex.wallpaper.ui.base

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.wallpapers.tech.hd.valvobex.BuildConfig

/**
 * Fragment that logs its lifecycle callbacks, in debug builds only.
 */
abstract class LogLifecycleFragment : Fragment() {

    private fun logLifecycle(event: String) {
        // javaClass is the runtime subclass, so each screen is logged under its own simple name;
        // in release builds nothing is logged.
        if (BuildConfig.DEBUG) Log.d("Lifecycle", "${javaClass.simpleName} $event")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logLifecycle("onCreate")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logLifecycle("onViewCreated")
    }

    override fun onStart() {
        super.onStart()
        logLifecycle("onStart")
    }

    override fun onResume() {
        super.onResume()
        logLifecycle("onResume")
    }

    override fun onPause() {
        super.onPause()
        logLifecycle("onPause")
    }

    override fun onStop() {
        super.onStop()
        logLifecycle("onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logLifecycle("onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        logLifecycle("onDestroy")
    }
}
