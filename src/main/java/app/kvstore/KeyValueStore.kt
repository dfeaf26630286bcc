/*
 * A process-wide map from string keys to values, backed by ConcurrentHashMap. Each typed getter
 * reads through get, which by default removes the entry, so a value put once is normally taken
 * once. A missing key gives the caller's default.
 */
package app.kvstore

import java.util.concurrent.ConcurrentHashMap

object KeyValueStore {

    private val cache: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()

    /**
     * Every stored entry; MainActivity clears them all when it is destroyed.
     */
    val pools: MutableMap<String, Any?>
        get() = cache

    fun <T> get(key: String, remove: Boolean): T? {
        val ret = cache[key]
        if (remove) cache.remove(key)
        @Suppress("UNCHECKED_CAST")
        return ret as? T
    }

    @JvmOverloads
    @Suppress("unused")
    fun put(key: String, value: Any): KeyValueStore {
        // ConcurrentHashMap rejects null values, so value is non-null.
        cache[key] = value
        return this
    }

    @JvmOverloads
    @Suppress("unused")
    fun getInt(key: String, defaultValue: Int = 0, remove: Boolean = true): Int {
        // With the defaults, a missing key gives 0, and a present key is removed after it is read.
        return get(key, remove) ?: defaultValue
    }

    @JvmOverloads
    @Suppress("unused")
    fun getBoolean(key: String, defaultValue: Boolean = false, remove: Boolean = true): Boolean {
        return get(key, remove) ?: defaultValue
    }

    @JvmOverloads
    @Suppress("unused")
    fun getString(key: String, defaultValue: String = "", remove: Boolean = true): String {
        return get(key, remove) ?: defaultValue
    }

    @JvmOverloads
    fun getObject(key: String, defaultValue: Any? = null, remove: Boolean = true): Any? {
        // Unlike the typed getters, defaultValue here may itself be null.
        return get(key, remove) ?: defaultValue
    }
}
