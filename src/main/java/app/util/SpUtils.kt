/*
 * Wraps one private SharedPreferences file, named after the package, with typed getters and
 * chainable putters. Every call goes through runIfReady. When init has not run, runIfReady logs an
 * error and returns the given default, or SpUtils itself for putters, so early calls do nothing
 * instead of throwing.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

object SpUtils {
    private lateinit var mPrefs: SharedPreferences

    /**
     * Called once by the Application's onCreate, before any other function here.
     */
    fun init(context: Context) {
        mPrefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    /**
     * Runs block only after init. Otherwise it returns default, so a read before init gives the
     * caller's defaultValue and a write is dropped.
     */
    private fun<T> runIfReady(default: T, block: () -> T):T{
        if (!this::mPrefs.isInitialized) {
            Log.e("SPUtils", "init SHOULD called before any other functions!")
        } else {
            return block()
        }
        return default
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    = runIfReady(defaultValue){
        return@runIfReady mPrefs.getBoolean(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int): Int
            = runIfReady(defaultValue){
        return@runIfReady mPrefs.getInt(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long): Long
            = runIfReady(defaultValue){
        return@runIfReady mPrefs.getLong(key, defaultValue)
    }

    fun putBoolean(key: String, value: Boolean): SpUtils
    = runIfReady(this){
        return@runIfReady this.also {
            // apply() writes to disk in the background, but mPrefs returns the new value
            // immediately.
            mPrefs.edit().putBoolean(key, value).apply()
        }
    }

    fun putInt(key: String, value: Int): SpUtils
            = runIfReady(this){
        return@runIfReady this.also {
            mPrefs.edit().putInt(key, value).apply()
        }
    }

    fun putLong(key: String, value: Long): SpUtils
            = runIfReady(this){
        return@runIfReady this.also {
            mPrefs.edit().putLong(key, value).apply()
        }
    }
}
