/*
 * Carries billing settings: a debug flag from the constructor, plus three properties that callers
 * must assign after construction.
 */
package app.billing

import android.app.Application
import kotlinx.coroutines.CoroutineScope

data class BillingConfig(val isDebug: Boolean = false) {
    lateinit var publicKey: String
    lateinit var application: Application
    lateinit var defaultScope: CoroutineScope

    /**
     * Reading any unassigned lateinit property here throws.
     */
    override fun toString(): String =
        "BillingConfig(isDebug=$isDebug, publicKey='$publicKey', application=$application, defaultScope=$defaultScope)"
}
