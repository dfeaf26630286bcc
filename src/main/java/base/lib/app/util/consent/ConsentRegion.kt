package base.lib.app.util.consent

import android.content.Context
import app.core.data.device.region.RegionUtils

/**
 * The privacy-consent region: a device outside the EU is exempt from asking for consent.
 */
object ConsentRegion {

    fun isExempt(context: Context): Boolean = !RegionUtils.isEu(context)
}
