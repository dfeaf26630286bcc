/*
 * Callback that receives a named ad event with an id and optional Bundle parameters.
 */
package app.ads.util

import android.os.Bundle

interface AdEventListener {

    fun onEvent(name: String, id: String, params: Bundle?)

}
