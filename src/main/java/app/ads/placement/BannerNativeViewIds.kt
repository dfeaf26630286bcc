/*
 * View ids for the bottom banner native layout; unlike MediaNativeViewIds, it overrides no media
 * view id.
 */
package app.ads.placement

import app.ad.ids.AdIds
import com.wallpapers.tech.hd.valvobex.R

object BannerNativeViewIds : AdIds {
    override fun getLayoutRes(): Int = R.layout.ad_native_bottom_banner_max

    override fun getIconId(): Int = R.id.adIcon

    override fun getCallToActionId(): Int = R.id.adCta

    override fun getHeadlineId(): Int = R.id.adHeadline

    override fun getBodyId(): Int = R.id.adBody
}
