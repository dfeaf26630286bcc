/*
 * Functional interface that hands one result of type O to a caller.
 */
package app.ad

/**
 * result callback
 */
fun interface ResultCallback<O> {
    fun onFunCallBack(result: O)
}
