package app.billing

import app.billing.play.data.BillingLog

/**
 * The billing log switch, as read by the purchase tasks.
 */
internal object BillingDebug {
    val isEnabled: Boolean
        get() = BillingLog.enabled
}
