/*
 * Gives the view ids for CTA, icon, body and headline inside the coins_center_ad_native_banner_max
 * layout; the media id is not overridden.
 */
package app.ads.placement

import app.ad.ids.AdIds
import com.wallpapers.tech.hd.valvobex.R

object CoinsCenterNativeLayout : AdIds {
    override fun getLayoutRes(): Int = R.layout.coins_center_ad_native_banner_max

    override fun getCallToActionId(): Int = R.id.adCta
    override fun getIconId(): Int = R.id.adIcon
    override fun getBodyId(): Int = R.id.adBody
    override fun getHeadlineId(): Int = R.id.adHeadline
}
