/*
 * Supplies this screen's layout binding, inflated with no parent, to the shared bound-activity
 * base; its view and observer setup hooks have empty bodies.
 */
package com.valvobex.wallpaper.ui.diy.video

import com.valvobex.wallpaper.databinding.ActivityDiyVideoBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity

class DiyVideoActivity : BaseBindActivity<ActivityDiyVideoBinding>() {
    override fun getViewBinding(): ActivityDiyVideoBinding {
        return ActivityDiyVideoBinding.inflate(layoutInflater, null, false)
    }

    override fun initView() {
    }

    override fun initObserves() {
    }
}
