/*
 * Passes the description of each SKU details value downstream, skipping null values and null
 * descriptions without emitting anything.
 */
package app.billing

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.FlowCollector

internal class SkuDescriptionCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<SkuDetails?> {

    override suspend fun emit(value: SkuDetails?) {
        val description = value?.description
        if (description != null) {
            downstream.emit(description)
        }
    }
}
