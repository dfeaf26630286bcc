/*
 * Builds the navigation drawer's entries and turns taps on them into LiveData events for the
 * hosting screen to observe. refreshDrawerItems launches buildDrawerItems in viewModelScope;
 * buildDrawerItems loads icons and strings on a background dispatcher and returns the finished
 * list, which is then published through drawerItems. Each entry's click lambda calls one internal
 * handler. Every handler first posts closeDrawerEvent, then emits its own event or runs an outside
 * action such as opening the store or a web page, and some also log analytics. The list is fixed
 * when it is built, so it reflects a change in ad removal only after another refresh.
 */
package com.valvobex.wallpaper.ui.drawer

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.ValueHolder
import app.ui.item.DividerItem
import app.ui.item.IconItem
import app.ui.item.Item
import app.ui.item.LoadingItem
import app.ui.item.VersionItem
import app.subscribe.RemoveAdsCache
import app.analytics.AnalyticsEvents
import app.ext.openGooglePlay as openInStore
import app.ext.openUrl
import com.wallpapers.tech.hd.valvobex.BuildConfig
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.WallpaperApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each event is exposed as a read-only LiveData backed by a private MutableLiveData, so only this
 * class can emit them.
 */
class DrawerViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Every click handler sets this before its own action, so an observer can close the drawer
     * whichever entry was tapped.
     */
    private val _closeDrawerEvent = MutableLiveData<ValueHolder<Unit>>()
    val closeDrawerEvent: LiveData<ValueHolder<Unit>> = _closeDrawerEvent

    private val _getCoinsEvent = MutableLiveData<ValueHolder<Unit>>()
    val getCoinsEvent: LiveData<ValueHolder<Unit>> = _getCoinsEvent

    private val _showHistoryEvent = MutableLiveData<ValueHolder<Unit>>()
    val showHistoryEvent: LiveData<ValueHolder<Unit>> = _showHistoryEvent

    private val _rateUsEvent = MutableLiveData<ValueHolder<Unit>>()
    val rateUsEvent: LiveData<ValueHolder<Unit>> = _rateUsEvent

    private val _toParallaxWallpapersEvent = MutableLiveData<ValueHolder<Unit>>()
    val toParallaxWallpapersEvent: LiveData<ValueHolder<Unit>> = _toParallaxWallpapersEvent

    private val _toVideoWallpapersEvent = MutableLiveData<ValueHolder<Unit>>()
    val toVideoWallpapersEvent: LiveData<ValueHolder<Unit>> = _toVideoWallpapersEvent

    private val _toGravityWallpapersEvent = MutableLiveData<ValueHolder<Unit>>()
    val toGravityWallpapersEvent: LiveData<ValueHolder<Unit>> = _toGravityWallpapersEvent

    private val _toDiyWallpaperEvent = MutableLiveData<ValueHolder<Unit>>()
    val toDiyWallpaperEvent: LiveData<ValueHolder<Unit>> = _toDiyWallpaperEvent

    /**
     * Unlike the other events it carries a payload: whether ads were already removed at the moment
     * of the tap.
     */
    private val _subscribeEvent = MutableLiveData<ValueHolder<Boolean>>()
    val subscribeEvent: LiveData<ValueHolder<Boolean>> = _subscribeEvent

    /**
     * Holds no value until refreshDrawerItems has completed once.
     */
    private val _drawerItems = MutableLiveData<List<Item>>()
    val drawerItems: LiveData<List<Item>> = _drawerItems

    /**
     * Runs on Dispatchers.Default, so drawable and string loading stays off the main thread, and
     * the list is the block's return value. The resulting order is DividerItem, s, subscribe,
     * optional coins, s, history, DIY, s, rate, update, privacy policy, version, s, then video,
     * parallax and gravity.
     */
    private suspend fun buildDrawerItems() = withContext(Dispatchers.Default) {
        val drawerItems = ArrayList<Item>()
        drawerItems.add(DividerItem)
        // The same s object is added four times, once before each group of entries.
        val s = LoadingItem
        drawerItems.add(s)

        run {
            val d = toDrawable(R.drawable.ic_nav_subscribe)
            val t = toText(R.string.subscribe_nav)
            val v = IconItem(d, t) {
                goingSubscribe()
            }
            drawerItems.add(v)
        }

        // Coins are only offered while ads have not been removed
        if (!RemoveAdsCache.isRemoveAds()) {
            // Reached only if RemoveAdsCache reported no removal when the list was built; if that
            // changes later, the entry stays until the list is rebuilt.
            val d = toDrawable(R.drawable.ic_nav_get_coins)
            val t = toText(R.string.get_coins)
            val v = IconItem(d, t) {
                getCoins()
            }
            drawerItems.add(v)
        }

        drawerItems.add(s)
        run {
            val drawable = toDrawable(R.drawable.ic_nav_history)
            val text = toText(R.string.my_wallpaper_label)
            val i = IconItem(drawable, text) { showHistory() }
            drawerItems.add(i)
        }

        run {
            val d = toDrawable(R.drawable.ic_nav_diy)
            val t = toText(R.string.diy_action_title)
            val v = IconItem(d, t) {
                toDiyWallpaper()
            }
            drawerItems.add(v)
        }


        drawerItems.add(s)
        run {
            val drawable = toDrawable(R.drawable.ic_nav_rate)
            val text = toText(R.string.rate_us)
            val i = IconItem(drawable, text) { rateUs() }
            drawerItems.add(i)
        }

        run {
            val drawable = toDrawable(R.drawable.ic_nav_update)
            val text = toText(R.string.update)
            // Passes the tapped view's context, because updateApp and openPrivacyPolicy need a
            // Context for the store and URL helpers.
            val i = IconItem(drawable, text) { view -> updateApp(view.context) }
            drawerItems.add(i)
        }
        run {
            val drawable = toDrawable(R.drawable.ic_nav_privacy_policy)
            val text = toText(R.string.privacy_policy)
            val i = IconItem(drawable, text) { view ->
                openPrivacyPolicy(view.context)
            }
            drawerItems.add(i)
        }


        run {
            val app = getApplication<WallpaperApplication>()
            // Fills the about_version format string with BuildConfig.VERSION_NAME; unlike the
            // other entries, this item is given no click action.
            val i =
                VersionItem(app.getString(R.string.about_version, BuildConfig.VERSION_NAME))
            drawerItems.add(i)

        }


        drawerItems.add(s)
        run {
            val drawable = toDrawable(R.drawable.ic_nav_video)
            val text = toText(R.string.title_nav_video_wallpapers)
            val i = IconItem(drawable, text) {
                toVideoWallpapers()
            }
            drawerItems.add(i)
        }

        run {
            val drawable = toDrawable(R.drawable.ic_nav_parallax)
            val text = toText(R.string.title_nav_parallax_wallpapers)
            val i = IconItem(drawable, text) {
                toParallaxWallpapers()
            }
            drawerItems.add(i)
        }

        run {
            val drawable = toDrawable(R.drawable.ic_nav_gravity)
            val text = toText(R.string.title_nav_gravity_wallpapers)
            val i = IconItem(drawable, text) {
                toGravityWallpapers()
            }
            drawerItems.add(i)
        }

        drawerItems

    }

    /**
     * Like every handler here it writes LiveData.value directly, which must happen on the main
     * thread.
     */
    internal fun getCoins() {
        _closeDrawerEvent.value = ValueHolder(Unit)
        _getCoinsEvent.value = ValueHolder(Unit)
        AnalyticsEvents.logNaviItem("get_coins_click")
    }

    /**
     * Reads isRemoveAds at tap time rather than build time, so the payload is current even when
     * the drawer list is stale.
     */
    internal fun goingSubscribe() {
        _closeDrawerEvent.value = ValueHolder(Unit)
        _subscribeEvent.value = ValueHolder(RemoveAdsCache.isRemoveAds())
    }

    /**
     * Emits only closeDrawerEvent, then opens a fixed privacy policy page through openUrl with the
     * supplied context.
     */
    internal fun openPrivacyPolicy(context: Context) {
        _closeDrawerEvent.value = ValueHolder(Unit)
        openUrl(context, "https://app-docs.example/privacy_policy.html")
    }

    internal fun rateUs() {
        _closeDrawerEvent.value = ValueHolder(Unit)
        _rateUsEvent.value = ValueHolder(Unit)
        AnalyticsEvents.logNaviItem("rate_click")
    }

    internal fun showHistory() {
        _closeDrawerEvent.value = ValueHolder(Unit)
        _showHistoryEvent.value = ValueHolder(Unit)
        AnalyticsEvents.logNaviItem("history_click")
    }

    internal fun toDiyWallpaper() {
        _closeDrawerEvent.value = ValueHolder(Unit)
        _toDiyWallpaperEvent.value = ValueHolder(Unit)
        AnalyticsEvents.logLayoutItem("navi", "diy_click")
    }

    /**
     * ContextCompat.getDrawable returns a nullable Drawable, which is handed to IconItem
     * unchanged.
     */
    private fun toDrawable(@DrawableRes id: Int) =
        ContextCompat.getDrawable(getApplication(), id)

    internal fun toGravityWallpapers() {
        _closeDrawerEvent.value = ValueHolder(Unit)
        _toGravityWallpapersEvent.value = ValueHolder(Unit)
    }

    internal fun toParallaxWallpapers() {
        _closeDrawerEvent.value = ValueHolder(Unit)
        _toParallaxWallpapersEvent.value = ValueHolder(Unit)
    }

    private fun toText(@StringRes id: Int): CharSequence {
        return getApplication<WallpaperApplication>().getString(id)
    }

    internal fun toVideoWallpapers() {
        _closeDrawerEvent.value = ValueHolder(Unit)
        _toVideoWallpapersEvent.value = ValueHolder(Unit)
    }

    internal fun updateApp(context: Context) {
        _closeDrawerEvent.value = ValueHolder(Unit)

        // When openInStore returns false, a long toast is shown using the application context, so
        // it does not depend on the tapped view.
        if (!openInStore(context, "com.wallpapers.tech.hd.valvobex")) {
            Toast.makeText(
                context.applicationContext, R.string.cannot_find_play_store,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Each call starts a new coroutine and calls are not merged, so overlapping refreshes each
     * assign the list and the last to finish wins; the coroutine is cancelled when the ViewModel
     * is cleared.
     */
    fun refreshDrawerItems() {
        viewModelScope.launch {
            // Once withContext returns, this assignment runs back on viewModelScope's main
            // dispatcher, which setting value requires.
            _drawerItems.value = buildDrawerItems()
        }
    }
}
