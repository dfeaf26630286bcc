/*
 * Adds view binding to BaseFragment, tied to the view lifecycle. createContentView stores the
 * binding from getViewBinding and returns its root, and onDestroyView nulls it.
 */
package com.valvobex.wallpaper.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseBindFragment<Bind : ViewBinding> : BaseFragment() {

    private var _binding: Bind? = null

    /**
     * Throws if read before createContentView or after onDestroyView.
     */
    val binding get() = _binding!!

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): Bind

    final override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = getViewBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
