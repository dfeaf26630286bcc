package app.ads.placement

import app.ad.ids.AdIds
import com.wallpapers.tech.hd.valvobex.R

/**
 * Unlike AdLayoutUnlocked, no mediaViewId is overridden here.
 */
object CoinsCenterNativeLayout : AdIds {
    override val layoutRes: Int
        get() = R.layout.coins_center_ad_native_banner_max

    override val callToActionViewId: Int
        get() = R.id.adCta
    override val iconViewId: Int
        get() = R.id.adIcon
    override val bodyViewId: Int
        get() = R.id.adBody
    override val headlineViewId: Int
        get() = R.id.adHeadline
}
