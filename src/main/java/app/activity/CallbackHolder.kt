/*
 * Shares one BaseMultipleItemCallBack, built by the lambda given to AppCoroutines.lazy in
 * PUBLICATION mode.
 */
package app.activity

import app.geometry.AppCoroutines
import com.valvobex.wallpaper.ui.base.BaseMultipleItemCallBack

object CallbackHolder {

    val callbackLazy: Lazy<BaseMultipleItemCallBack> = AppCoroutines.lazy(LazyThreadSafetyMode.PUBLICATION) {
        BaseMultipleItemCallBack()
    }

}
