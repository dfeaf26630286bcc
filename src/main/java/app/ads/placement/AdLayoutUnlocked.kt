package app.ads.placement

import app.ad.ids.AdIds
import com.wallpapers.tech.hd.valvobex.R

/**
 * Unlike CoinsCenterNativeLayout, this also maps mediaViewId, for the ad's media content.
 */
object AdLayoutUnlocked : AdIds {
    override val layoutRes: Int
        get() = R.layout.ad_native_unlocked_view_max
    override val callToActionViewId: Int
        get() = R.id.adCta
    override val iconViewId: Int
        get() = R.id.adIcon
    override val mediaViewId: Int
        get() = R.id.adMedia
    override val headlineViewId: Int
        get() = R.id.adHeadline
    override val bodyViewId: Int
        get() = R.id.adBody
}
