/*
 * Hosts the navigation graph under a toolbar and a start-side drawer, and handles back and up for
 * the whole app. `onCreate` wires the nav controller to the action bar with a fixed set of
 * top-level destinations. A destination listener unlocks the drawer and shows the menu icon only
 * on `main_fragment`, and it skips dialog destinations. Back and up from `wallpaper_detail_dest`
 * first call `DetailExitInterAd.show`. `backPressOnDrawerOpen` is shared by the listener and
 * `onBackPressed`, and it drives a two-step exit from the main screen while the drawer is open.
 */
package com.valvobex.wallpaper.ui

import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import app.util.transparentStatusBar4Drawer
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.databinding.ActivityMainBinding
import com.valvobex.wallpaper.misc.ad.DetailExitInterAd
import com.valvobex.wallpaper.misc.util.isApkIncomplete

class MainActivity : AppCompatActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var viewDataBinding: ActivityMainBinding
    /**
     * Back presses seen while the drawer is open on the main screen: 0 means none yet, and 1 means
     * the exit toast has been shown.
     */
    private var backPressOnDrawerOpen = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity finishes before any binding is inflated, so `appBarConfiguration` and
        // `viewDataBinding` are left unset on this path.
        if (applicationContext.isApkIncomplete()) {
            finish()
            return
        }
        viewDataBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(viewDataBinding.root)
        val toolbar = viewDataBinding.toolbar
        setSupportActionBar(toolbar)
        val drawerLayout = viewDataBinding.drawerLayout
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.host) as NavHostFragment
        val navController = navHostFragment.navController

        // Destinations in this set count as top-level, so the action bar shows no up arrow for
        // them. With the openable layout set, `navigateUp` on one of them opens the drawer. The
        // fallback returns false, so `onSupportNavigateUp` then falls through to `super`.
        appBarConfiguration = AppBarConfiguration
            .Builder(
                setOf(
                    R.id.privacy_policy_dest,
                    R.id.splash_dest,
                    R.id.main_fragment,
                    R.id.instruction_dest,
                    R.id.wallpaper_dialog,
                    R.id.continuous_check_in_dialog
                )
            )
            .setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener { false }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        // The toolbar click handler is replaced on every destination change, so a click on the
        // navigation icon always runs `onBackOrUpEvent` before `navigateUp`.
        navController.addOnDestinationChangedListener { controller, destination, _ ->
            toolbar.setNavigationOnClickListener {
                onBackOrUpEvent()
                controller.navigateUp(appBarConfiguration)
            }
            when (destination.id) {
                // For dialogs the listener returns early. The drawer lock, the icon and the back
                // counter then keep the values set for the destination underneath.
                R.id.add_to_favorite_dialog,
                R.id.add_to_custom_collection_dialog,
                R.id.report_question_dialog,
                R.id.report_status_dialog,
                R.id.connection_error_dialog,
                R.id.user_agreement_dialog,
                R.id.unlock_setting_dialog,
                R.id.unlock_setting_purchase_dialog,
                R.id.continuous_check_in_dialog,
                R.id.wallpaper_dialog -> return@addOnDestinationChangedListener

                else -> {}
            }
            // Any real screen change restarts the two-step exit.
            backPressOnDrawerOpen = 0
            if (destination.id == R.id.main_fragment) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                toolbar.setNavigationIcon(R.drawable.ic_menu_drawer)
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                toolbar.navigationIcon = null
            }
        }

        // Any `DRAWER_CLOSE` result posted on `supportFragmentManager` closes the drawer. The
        // bundle is ignored, and the listener is bound to this activity's lifecycle.
        supportFragmentManager.setFragmentResultListener(
            DRAWER_CLOSE,
            this
        ) { _, _ ->
            drawerLayout.closeDrawer(GravityCompat.START)
        }

        transparentStatusBar4Drawer(this, drawerLayout, viewDataBinding.fakeStatusBar)
    }

    /**
     * Reads the current destination, so it must run before navigation pops it, as both callers do.
     */
    fun onBackOrUpEvent() {
        val navController = findNavController(R.id.host)
        if (navController.currentDestination?.id == R.id.wallpaper_detail_dest) {
            DetailExitInterAd.show(this)
        }
    }

    /**
     * On the main screen with the counter at 0, the first press opens the drawer and the second
     * shows the toast and sets the counter to 1. A third press reaches `super` and leaves.
     * Elsewhere, `onBackOrUpEvent` runs before the normal back handling.
     */
    override fun onBackPressed() {
        val navController = findNavController(R.id.host)
        if (navController.currentDestination?.id == R.id.main_fragment) {
            if (!viewDataBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                viewDataBinding.drawerLayout.openDrawer(GravityCompat.START)
                backPressOnDrawerOpen = 0
            } else {
                if (backPressOnDrawerOpen == 0) {
                    backPressOnDrawerOpen = 1
                    Toast.makeText(applicationContext, R.string.exit_app_toast, Toast.LENGTH_SHORT).show()
                } else {
                    super.onBackPressed()
                }
            }
        } else {
            onBackOrUpEvent()
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackOrUpEvent()
            }
        }
        // `super` decides the return value, so home clicks still get AppCompat's normal up
        // handling after the ad check.
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.host)
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    companion object {
        const val DRAWER_CLOSE = "drawer_close"
    }
}
