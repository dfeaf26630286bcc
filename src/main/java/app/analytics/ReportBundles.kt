package app.analytics

import android.os.Bundle
import androidx.core.os.bundleOf
import com.valvobex.wallpaper.data.model.Wallpaper

/**
 * The parameter bundles of the analytics events. A builder given a bundle writes into it and
 * returns it; without one it returns a new bundle.
 */

/** The wallpaper an event is about: its key and type, and the source page that led to it. */
fun Wallpaper.wallpaperBundle(source: String, extra: Bundle? = null): Bundle =
    (extra ?: Bundle()).apply {
        putString("source", source)
        putString("key", key)
        putInt("type", type)
    }

@JvmName("wallpaperBundleOf")
fun wallpaperBundle(wallpaper: Wallpaper, source: String, extra: Bundle? = null): Bundle =
    wallpaper.wallpaperBundle(source, extra)

/** A wallpaper still locked, with its lock type and coin price. */
fun Wallpaper.buildLockedBundle(source: String): Bundle =
    wallpaperBundle(source).apply {
        putInt("lock", lock.type)
        putInt("coins", lock.coinCount)
    }

/** A wallpaper just unlocked, with the way it was unlocked. */
fun Wallpaper.buildUnlockBundle(source: String): Bundle =
    wallpaperBundle(source).apply {
        putInt("unlocked_by", state.unlockedBy)
    }

/** A wallpaper to unlock with coins, with its coin price. */
fun coinUnlockBundle(wallpaper: Wallpaper, source: String): Bundle =
    wallpaper.wallpaperBundle(source).apply {
        putInt("coins", wallpaper.lock.coinCount)
    }

/** The user's coin balance. */
fun withCoinBalance(balance: Int, bundle: Bundle? = null): Bundle =
    (bundle ?: Bundle()).apply { putInt("balance", balance) }

/** The user's coin balance in a new bundle that also holds the extras the page was opened with. */
fun coinsBundle(balance: Int, extraBundle: Bundle?): Bundle =
    Bundle().apply {
        extraBundle?.let { putAll(it) }
        putInt("balance", balance)
    }

/** Coins the user got. */
fun createCoinBundle(coins: Int): Bundle = bundleOf("coins" to coins)

fun addCoinInfo(coins: Int, bundle: Bundle): Bundle = bundle.apply { putInt("coins", coins) }

/** How many wallpapers a list holds. */
fun putTotal(total: Int, bundle: Bundle): Bundle = bundle.apply { putInt("total", total) }

/** These coins in a new bundle that also holds the extras the page was opened with. */
fun Int.toBundle(extras: Bundle?): Bundle =
    Bundle().apply {
        extras?.let { putAll(it) }
        putInt("coins", this@toBundle)
    }
