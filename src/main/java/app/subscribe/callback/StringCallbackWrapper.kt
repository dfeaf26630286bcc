/*
 * Wraps a string callback as a function object, forwarding each argument unchanged.
 */
package app.subscribe.callback

internal class StringCallbackWrapper(
    private val callback: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        callback(p1)
    }
}
