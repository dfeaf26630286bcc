package com.valvobex.wallpaper

import android.app.Activity
import androidx.fragment.app.Fragment
import com.valvobex.wallpaper.ui.feed.WallpapersFragment

/**
 * Each call builds a new factory around the single repository held by WallpaperApplication;
 * requireContext throws while the fragment is detached.
 */
fun WallpapersFragment.getViewModelFactory(page: String): WallpapersViewModelFactory {
    val repository = (requireContext().applicationContext as WallpaperApplication).wallpapersRepository
    return WallpapersViewModelFactory(page, repository)
}

fun Activity.getViewModelFactory(): ViewModelFactory {
    // This cast throws ClassCastException unless the application class is WallpaperApplication.
    val application = applicationContext as WallpaperApplication
    val repository = application.wallpapersRepository
    return ViewModelFactory(repository, application)
}

fun Fragment.getViewModelFactory(): ViewModelFactory {
    val application = requireContext().applicationContext as WallpaperApplication
    val repository = application.wallpapersRepository
    return ViewModelFactory(repository, application)
}
