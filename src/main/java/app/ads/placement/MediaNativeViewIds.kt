/*
 * View ids for the native layout with a media view; NativeAdRenderer returns this object from
 * getAdIds.
 */
package app.ads.placement

import app.ad.ids.AdIds
import com.wallpapers.tech.hd.valvobex.R

object MediaNativeViewIds : AdIds {

    override fun getLayoutRes(): Int = R.layout.ad_native_with_media_view_max

    override fun getIconId(): Int = R.id.adIcon

    override fun getMediaId(): Int = R.id.adMedia

    override fun getCallToActionId(): Int = R.id.adCta

    override fun getHeadlineId(): Int = R.id.adHeadline

    override fun getBodyId(): Int = R.id.adBody
}
