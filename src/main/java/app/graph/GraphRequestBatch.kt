/*
 * Wraps a mutable list of GraphRequest objects as a java.util.List. Every list operation is
 * forwarded to a private copy of the collection it was built with. Each instance takes a
 * process-wide unique batchId from a shared atomic counter. Callers can attach callbacks, and the
 * secondary constructor accepts requests as varargs.
 */
package app.graph

import android.os.Handler
import com.facebook.GraphRequest
import java.util.AbstractList
import java.util.concurrent.atomic.AtomicInteger

class GraphRequestBatch(requests: Collection<GraphRequest>) : AbstractList<GraphRequest>() {

    var callbacks = mutableListOf<Callback>()
    /**
     * The counter is incremented atomically and shared by all instances, so batches get the
     * distinct ids "1", "2" and so on, even when created on several threads.
     */
    val batchId = idCounter.incrementAndGet().toString()

    /**
     * Copied into a new ArrayList, so later changes to the caller's collection do not reach this
     * batch, nor batch changes the caller's.
     */
    private var requests: MutableList<GraphRequest> = ArrayList(requests)
    private var handler: Handler? = null

    interface Callback {
        fun a(batch: GraphRequestBatch)
    }

    interface ProgressCallback : Callback {
        fun b(batch: GraphRequestBatch, current: Long, total: Long)
    }

    override fun get(index: Int) = requests[index]
    override fun set(index: Int, element: GraphRequest) = requests.set(index, element)
    override fun add(element: GraphRequest) = requests.add(element)
    override fun add(index: Int, element: GraphRequest) = requests.add(index, element)
    override fun removeAt(index: Int) = requests.removeAt(index)
    override fun clear() {
        requests.clear()
    }
    override val size: Int
        get() = requests.size


    fun getRequest(index: Int): GraphRequest = requests[index]

    constructor(vararg requests: GraphRequest) : this(requests.asList())

    companion object {
        private val idCounter = AtomicInteger()
    }
}
