/*
 * Maps the native ad view roles (CTA, icon, media, headline, body) to view ids in the
 * ad_native_unlocked_view_max layout.
 */
package app.ads.placement

import app.ad.ids.AdIds
import com.wallpapers.tech.hd.valvobex.R

object AdLayoutUnlocked : AdIds {
    override fun getLayoutRes(): Int = R.layout.ad_native_unlocked_view_max
    override fun getCallToActionId(): Int = R.id.adCta
    override fun getIconId(): Int = R.id.adIcon
    override fun getMediaId(): Int = R.id.adMedia
    override fun getHeadlineId(): Int = R.id.adHeadline
    override fun getBodyId(): Int = R.id.adBody
}
