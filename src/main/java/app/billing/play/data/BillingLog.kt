package app.billing.play.data

import app.billing.BillingHolder

/**
 * Billing logging is on in debug configurations only.
 */
object BillingLog {
    val enabled: Boolean
        get() = BillingHolder.config.isDebug
}
