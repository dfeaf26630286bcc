package app.subscribe

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * Emits true while at least one of the source flows reports true.
 */
@OptIn(InternalCoroutinesApi::class)
internal class SubscriptionStateFlow(
    private val sources: Array<Flow<Boolean>>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Emits only after every source has emitted once; an empty array completes without
        // emitting.
        combine(*sources) { values ->
            values.contains(true)
        }.collect(collector)
    }
}
