/*
 * Callback interface that receives one Int result per call.
 */
package app.lucky.draw.view

interface LuckyResultListener {
    fun onResult(result: Int)
}
