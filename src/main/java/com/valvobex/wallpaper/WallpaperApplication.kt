package com.valvobex.wallpaper

import android.app.Application
import android.content.Context
import app.ads.placement.AdPlacement
import app.ads.placement.init
import app.ads.placement.scope
import app.billing.BillingConfig
import app.billing.BillingHolder
import app.data.RepositoryHolder
import app.geometry.AppScope
import app.remote.config.RemoteConfigDefaults
import app.util.SpUtils
import com.valvobex.wallpaper.data.source.DefaultWallpapersRepository
import com.valvobex.wallpaper.data.source.WallpapersRepository
import com.valvobex.wallpaper.data.source.local.WallpapersLocalDataSource
import com.valvobex.wallpaper.data.source.remote.WallpapersRemoteDataSource
import com.wallpapers.tech.hd.valvobex.BuildConfig
import kotlinx.coroutines.launch

class WallpaperApplication : Application() {

    companion object {
        private lateinit var instance: WallpaperApplication

        /**
         * The application context; set in onCreate, before any activity, service or receiver runs.
         */
        val context: Context
            @JvmName("context") get() = instance

        fun getContext(): Context = instance
    }

    /**
     * The one repository shared through RepositoryHolder: built on first use, and built again after
     * MainActivity has destroyed and cleared it.
     */
    val wallpapersRepository: WallpapersRepository
        get() = RepositoryHolder.repository ?: DefaultWallpapersRepository(
            WallpapersLocalDataSource(applicationContext),
            WallpapersRemoteDataSource(applicationContext)
        ).also { RepositoryHolder.repository = it }

    override fun onCreate() {
        super.onCreate()
        instance = this

        SpUtils.init(this)

        // First use of the remote config applies the in-app defaults and the fetch settings.
        RemoteConfigDefaults.remoteConfig

        // BillingHolder reads its config when the billing repository is first used.
        BillingHolder.config = BillingConfig(BuildConfig.DEBUG).apply {
            publicKey = "YOUR_PLAY_LICENSE_KEY"
            application = this@WallpaperApplication
            defaultScope = AppScope
        }

        scope.launch {
            AdPlacement.init(this@WallpaperApplication)
        }
    }
}
