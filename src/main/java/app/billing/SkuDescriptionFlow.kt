/*
 * Maps a flow of optional SKU details to their descriptions; each collect runs the upstream
 * through a new SkuDescriptionCollector wrapping the caller's collector.
 */
package app.billing

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@OptIn(InternalCoroutinesApi::class)
internal class SkuDescriptionFlow(
    private val upstream: Flow<SkuDetails?>,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SkuDescriptionCollector(collector))
    }
}
