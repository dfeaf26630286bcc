/*
 * Holds the app's single FirebaseRemoteConfig, set up on first access with defaults from an XML
 * resource and a minimum fetch interval. Its getters read the currently active values, which are
 * the defaults until a fetch is activated. addListener starts a fetch-and-activate.
 */
package app.remote.config

import android.annotation.SuppressLint
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.wallpapers.tech.hd.valvobex.R

@SuppressLint("StaticFieldLeak")
object RemoteConfigDefaults {
    /**
     * 86400 seconds is 24 hours; within that window, fetches are served from the cache.
     */
    private const val REMOTE_CONFIG_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 86400L

    @JvmStatic
    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance().also { config ->
        config.setDefaultsAsync(R.xml.remote_config_defaults)
        config.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(REMOTE_CONFIG_MINIMUM_FETCH_INTERVAL_IN_SECONDS)
                .build()
        )
    }

    /**
     * The long value is narrowed to Int, so values outside the Int range wrap.
     */
    fun getInt(key: String) = remoteConfig.getLong(key).toInt()

    fun getString(key: String) = remoteConfig.getString(key)

    fun getBoolean(key: String) = remoteConfig.getBoolean(key)

    /** Runs listener once the config has been fetched and activated. */
    fun addListener(listener: () -> Unit) {
        // The listener also runs when the fetch fails, because it is attached as a completion
        // listener.
        remoteConfig.fetchAndActivate().addOnCompleteListener { listener() }
    }
}

/** Whether the remote config switches the feature named key on. */
fun isFeatureEnabled(key: String): Boolean = RemoteConfigDefaults.getBoolean(key)
