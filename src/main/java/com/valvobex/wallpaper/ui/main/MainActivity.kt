/*
 * Hosts the app's navigation graph inside a drawer layout with a toolbar, and keeps the toolbar
 * icon and drawer lock in step with the current destination. initView may show a splash
 * interstitial when launched with SHOW_INTER, and initObserves wires the navigation controller to
 * an AppBarConfiguration that both onSupportNavigateUp and the destination listener read. Back
 * presses on main_fragment open the drawer first, then warn, then exit. onDestroy clears
 * process-wide ad, store, repository and subscription holders so they do not outlive this
 * activity.
 */
package com.valvobex.wallpaper.ui.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.databinding.ActivityMainBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import kotlinx.coroutines.launch
import app.remote.config.RemoteConfigDefaults
import app.ad.AdManager
import app.ads.util.AdFlags
import ads.callbacks.AdRequest2
import app.data.RepositoryHolder
import app.kvstore.KeyValueStore
import app.subscribe.RemoveAdsCache
import app.sync.topic.TopicSubscriber
import app.ads.placement.SplashInter
import app.analytics.CrashCustomKeyInitializer
import app.geometry.AppScope
import wallpaper.analytics.TenjinHolder
import app.util.StatusBarUtils

class MainActivity : BaseBindActivity<ActivityMainBinding>() {

    /**
     * Intent extra and fragment-result keys; a fragment that posts a result under DRAWER_CLOSE
     * closes the drawer through the listener set in onPostCreate.
     */
    companion object {
        const val DRAWER_CLOSE = "drawer_close"
        const val SHOW_INTER = "show_inter"
    }

    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Zero means the exit toast has not been shown since the drawer was last opened by a back
     * press; one means the next back press on main_fragment exits.
     */
    private var backPressOnDrawerOpen = 0

    override fun getViewBinding(): ActivityMainBinding =
        ActivityMainBinding.inflate(layoutInflater)

    override fun initView() {
        // 插屏广告
        intent?.apply {
            if (getBooleanExtra(SHOW_INTER, false)) {
                // Removed once read, so a later check of this same intent object does not show the
                // interstitial a second time.
                removeExtra(SHOW_INTER)

                val splashInter = SplashInter

                // The ad is only shown if already loaded; nothing is requested or awaited here.
                if (splashInter.isAdReady()) {
                    splashInter.showAd(this@MainActivity, false)
                }
            }
        }

        setSupportActionBar(binding.toolbar)
    }

    override fun initObserves() {
        val navController =
            (supportFragmentManager.findFragmentById(R.id.host) as NavHostFragment).navController

        val drawerLayout = binding.drawerLayout
        // These three destinations count as top level and get the menu icon; the lambda returns
        // false, so when navigateUp cannot go up, onSupportNavigateUp falls back to super.
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.privacy_policy_dest,
                R.id.main_fragment,
                R.id.continuous_check_in_dialog,
            ),
            drawerLayout
        ) { false }
        setupActionBarWithNavController(navController, appBarConfiguration)

        // 切换fragment，toolbar的返回按钮修改
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (appBarConfiguration.topLevelDestinations.contains(destination.id))
                binding.toolbar.setNavigationIcon(R.drawable.ic_menu)
            else
                binding.toolbar.setNavigationIcon(R.drawable.ic_wallpaper_detail_back)

            // On every other destination the drawer is locked closed, so it cannot be swiped open.
            val isMainFragment = destination.id == R.id.main_fragment
            // 只有main_fragment可以打开侧边栏
            binding.drawerLayout.setDrawerLockMode(
                if (isMainFragment) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            )
        }
        AppScope.launch {
            // Builds the initializer and calls its invoke operator inside AppScope, so the work is
            // not tied to this activity's lifecycle.
            CrashCustomKeyInitializer()()
        }

        RemoteConfigDefaults.addListener(TopicSubscriber)
    }

    override fun onBackPressed() {
        val navController = findNavController(R.id.host)
        // Example: drawer closed, first back opens it; second back shows the toast; third back
        // exits. Closing the drawer without back does not reset the counter, but the next back
        // reopens it and resets it to zero.
        if (navController.currentDestination?.id == R.id.main_fragment) {
            if (!binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.openDrawer(GravityCompat.START)
                backPressOnDrawerOpen = 0
            } else {
                if (backPressOnDrawerOpen == 0) {
                    backPressOnDrawerOpen = 1
                    Toast.makeText(applicationContext, R.string.exit_app_toast, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    super.onBackPressed()
                }
            }
            return
        }

        super.onBackPressed()
    }

    override fun onDestroy() {
        KeyValueStore.pools.clear()
        // Each inner collection is emptied before the outer list is cleared and trimmed.
        AdManager.positions.apply {
            forEach { it.clear() }
            clear()
            trimToSize()
        }
        AdManager.tags.apply {
            clear()
            trimToSize()
        }
        AdManager.pending.clear()

        // Drop recycled ad loaders and stop tracking activity lifecycles
        AdRequest2.ActivityAdRegistry.activityAdLoaders.clear()
        val app = AdRequest2.ActivityAdRegistry.application
        val callbacks = AdRequest2.ActivityAdRegistry.callbacks
        // Callbacks are unregistered only when both the application and the callbacks are set;
        // both are then nulled either way.
        if (app != null && callbacks != null) {
            app.unregisterActivityLifecycleCallbacks(callbacks)
        }
        AdRequest2.ActivityAdRegistry.application = null
        AdRequest2.ActivityAdRegistry.callbacks = null
        if (AdFlags.enabled) {
            Log.v("AdLib", "recycledAdLoaders cleared")
        }

        RepositoryHolder.repository?.destroy()
        RepositoryHolder.repository = null
        RemoveAdsCache.removeAdsValue = null
        RemoveAdsCache.job?.cancel()

        // Called last, after all shared state has been released.
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        val destination = intent?.getStringExtra("destination")
        // Only the "destination" extra is copied into the existing intent; other extras of the new
        // intent are dropped, and a null intent stores a null destination.
        this.intent.putExtra("destination", destination)
        setIntent(this.intent)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val drawerLayout = binding.drawerLayout

        // Run after creation so that binding and window are set up before the drawer and status
        // bar are adjusted.
        drawerLayout.let { drawerLayout ->
            drawerLayout.isFocusableInTouchMode = false

            supportFragmentManager.setFragmentResultListener(
                DRAWER_CLOSE,
                this
            ) { _, _ -> drawerLayout.close() }

            binding.fakeStatusBar.let { fakeStatusBar ->
                window?.let { window ->
                    StatusBarUtils.applyStatusBarColorToWindow(window)

                    // With system window fitting turned off on the drawer and its direct children,
                    // content draws under the status bar, and fakeStatusBar, sized to the status
                    // bar height, fills that strip.
                    drawerLayout.fitsSystemWindows = false
                    for (child in drawerLayout.children) {
                        child.fitsSystemWindows = false
                    }

                    fakeStatusBar.layoutParams.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = StatusBarUtils.statusBarHeight
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The connect call runs on every resume while the remote flag is on; any exception is
        // printed and swallowed, so resume goes on.
        if (RemoteConfigDefaults.getBoolean("ten_jin_sdk_report")) {
            try {
                TenjinHolder.tenjin.value.connect()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.host)
        // The up arrow is handled with the same top-level set, so top-level screens open the
        // drawer instead of popping.
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }
}
