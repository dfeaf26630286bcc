/*
 * Appends each received key and value to the shared list as key=value, with the value URL-encoded
 * in UTF-8.
 */
package app.graph

import com.facebook.GraphRequest
import java.net.URLEncoder
import java.util.Locale

class ParameterCollector(private val parts: ArrayList<String>) : GraphRequest.e_2 {

    override fun a(key: String, value: String) {
        parts.add(
            String.format(
                Locale.US,
                "%s=%s",
                key, URLEncoder.encode(value, "UTF-8")
            )
        )
    }
}
