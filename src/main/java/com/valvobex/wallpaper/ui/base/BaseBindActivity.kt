/*
 * Adds view binding to BaseActivity. getContentView, which BaseActivity.onCreate calls before
 * initView, stores the binding from getViewBinding and returns its root. onDestroy drops the
 * nullable reference.
 */
package com.valvobex.wallpaper.ui.base

import android.view.View
import androidx.viewbinding.ViewBinding

abstract class BaseBindActivity<Bind : ViewBinding> : BaseActivity() {

    private var _binding: Bind? = null

    lateinit var binding: Bind

    final override fun getContentView(): View {
        _binding = getViewBinding()
        binding = _binding!!
        return binding.root
    }

    abstract fun getViewBinding(): Bind

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }
}
