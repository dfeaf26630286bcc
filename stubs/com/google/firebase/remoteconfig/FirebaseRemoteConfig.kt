// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig).
// The in-app defaults are set with setDefaultsAsync, read from the app's XML resource
// (<defaultsMap><entry><key/><value/></entry>...). The config server is the API stand-in
// (stubs/server): a fetch reads its JSON object of key → string value from the URL in the system
// property wallpaper.config.url and activates those values over the defaults. With no such setting,
// or no answer, a fetch completes with nothing new to activate.
package com.google.firebase.remoteconfig

import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.CompletedTask
import com.google.android.gms.tasks.PendingTask
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseContext
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import java.net.URL
import kotlin.concurrent.thread

class FirebaseRemoteConfig private constructor() {

    private val defaults = HashMap<String, String>()

    private val activated = HashMap<String, String>()

    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    /**
     * Reads the defaults from the XML resource through the app's resources; they replace the
     * defaults set before.
     */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parsed = HashMap<String, String>()
        FirebaseContext.application.resources.getXml(resourceId).use { parser ->
            readEntries(parser, parsed)
        }
        synchronized(defaults) {
            defaults.clear()
            defaults.putAll(parsed)
        }
        return CompletedTask<Void?>()
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return CompletedTask<Void?>()
    }

    /**
     * Fetches the values off the main thread and activates them. With no server setting, or no
     * answer, nothing new is activated and the values in force stay.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val url = System.getProperty("wallpaper.config.url") ?: return CompletedTask<Boolean>()
        val task = PendingTask<Boolean>()
        thread(name = "remote-config-fetch") {
            val fetched = HashMap<String, String>()
            try {
                val json = JSONObject(URL(url).readText())
                json.keys().forEach { fetched[it] = json.getString(it) }
            } catch (e: Exception) {
                fetched.clear()
            }
            synchronized(defaults) { activated.putAll(fetched) }
            task.complete()
        }
        return task
    }

    /** The value for key: the activated one, else the default, else "". */
    fun getString(key: String): String = value(key) ?: ""

    /** The value for key as a Long; 0 when there is none or it is not a whole number. */
    fun getLong(key: String): Long = value(key)?.trim()?.toLongOrNull() ?: 0L

    /**
     * True for the values "1", "true", "t", "yes", "y", "on" (any case); false for any other value
     * or none.
     */
    fun getBoolean(key: String): Boolean = value(key)?.trim()?.lowercase() in TRUE_VALUES

    private fun value(key: String): String? = synchronized(defaults) { activated[key] ?: defaults[key] }

    private fun readEntries(parser: XmlResourceParser, into: MutableMap<String, String>) {
        var key: String? = null
        var value: String? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "entry" -> {
                        key = null
                        value = null
                    }
                    "key" -> key = parser.nextText()
                    "value" -> value = parser.nextText()
                }
            } else if (event == XmlPullParser.END_TAG && parser.name == "entry") {
                val entryKey = key
                val entryValue = value
                if (entryKey != null && entryValue != null) {
                    into[entryKey] = entryValue
                }
            }
            event = parser.next()
        }
    }

    companion object {
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")

        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
