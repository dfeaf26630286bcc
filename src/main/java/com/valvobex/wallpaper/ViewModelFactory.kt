/*
 * Supplies ViewModelProvider factories that pass the app-wide WallpapersRepository and the
 * Application, both taken from WallpaperApplication, into view model constructors. Activities and
 * fragments get a ViewModelFactory through the extension functions, the Java-facing wrappers or
 * appViewModelFactory. The feed fragment instead gets a WallpapersViewModelFactory bound to one
 * page. The provider calls create with the requested class, and the factory matches that class
 * against a fixed list; an unlisted class raises IllegalArgumentException.
 */
package com.valvobex.wallpaper

import android.app.Activity
import androidx.fragment.app.Fragment
import com.valvobex.wallpaper.ui.feed.WallpapersFragment
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingHolder
import com.valvobex.wallpaper.data.source.WallpapersRepository
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel
import com.valvobex.wallpaper.ui.coins.ContinuousCheckInViewModel
import com.valvobex.wallpaper.ui.coins.NewUserRewardViewModel
import com.valvobex.wallpaper.ui.coins.lucky.LuckyViewModel
import com.valvobex.wallpaper.ui.detail.WallpaperDetailViewModel
import com.valvobex.wallpaper.ui.diy.action.DiyActionViewModel
import com.valvobex.wallpaper.ui.diy.bg.DiyChoseViewModel
import com.valvobex.wallpaper.ui.diy.crop.CropViewModel
import com.valvobex.wallpaper.ui.diy.gravity.DiyGravityViewModel
import com.valvobex.wallpaper.ui.diy.parallax.DiyParallaxViewModel
import com.valvobex.wallpaper.ui.diy.photo.DiyPhotoViewModel
import com.valvobex.wallpaper.ui.diy.upload.DiyUploadViewModel
import com.valvobex.wallpaper.ui.feed.WallpapersViewModel
import com.valvobex.wallpaper.ui.main.MainViewModel
import com.valvobex.wallpaper.ui.my.MyMainViewModel
import com.valvobex.wallpaper.ui.my.like.WallpaperLikedViewModel
import com.valvobex.wallpaper.ui.my.saved.WallpaperSavedViewModel
import com.valvobex.wallpaper.ui.puzzle.PuzzleViewModel
import com.valvobex.wallpaper.ui.puzzle.store.PuzzleStoreViewModel
import com.valvobex.wallpaper.ui.setas.SetWpSuccessViewModel
import com.valvobex.wallpaper.ui.setas.WallpaperSetAsViewModel
import com.valvobex.wallpaper.ui.splash.SplashViewModel
import com.valvobex.wallpaper.ui.subscribe.SubscriptionViewModel

/**
 * requireContext throws unless the fragment is attached. The application context must also be a
 * WallpaperApplication, or the cast throws ClassCastException.
 */
fun WallpapersFragment.getViewModelFactory(page: String): WallpapersViewModelFactory {
    val repository = (requireContext().applicationContext as WallpaperApplication).wallpapersRepository
    return WallpapersViewModelFactory(page, repository)
}

/**
 * This throws ClassCastException if the running application class is not WallpaperApplication.
 */
fun Activity.getViewModelFactory(): ViewModelFactory {
    val application = applicationContext as WallpaperApplication
    val repository = application.wallpapersRepository
    return ViewModelFactory(repository, application)
}

/**
 * This works like the Activity version but goes through requireContext, so calling it before the
 * fragment is attached throws IllegalStateException.
 */
fun Fragment.getViewModelFactory(): ViewModelFactory {
    val application = requireContext().applicationContext as WallpaperApplication
    val repository = application.wallpapersRepository
    return ViewModelFactory(repository, application)
}

/**
 * Builds the app's view models that need the repository and/or the application.
 */
class ViewModelFactory(
    private val repository: WallpapersRepository,
    private val application: Application
) : ViewModelProvider.Factory {

    /**
     * Each check asks whether modelClass is the listed class or one of its supertypes, and the
     * first match wins. For example, a request for ViewModel::class.java matches the first branch
     * and returns a SplashViewModel, so the order decides the result for shared supertypes. The
     * result is cast to T unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = with(modelClass) {
        when {
            isAssignableFrom(SplashViewModel::class.java) -> SplashViewModel(application, repository)
            isAssignableFrom(MainViewModel::class.java) -> MainViewModel(repository)
            isAssignableFrom(WallpaperDetailViewModel::class.java) -> WallpaperDetailViewModel(application, repository)
            // BillingHolder.repository is read each time this view model is created rather than
            // held by the factory, so it must be ready by then.
            isAssignableFrom(SubscriptionViewModel::class.java) -> SubscriptionViewModel(repository, BillingHolder.repository)
            isAssignableFrom(MyMainViewModel::class.java) -> MyMainViewModel(application)
            isAssignableFrom(WallpaperLikedViewModel::class.java) -> WallpaperLikedViewModel(repository)
            isAssignableFrom(WallpaperSavedViewModel::class.java) -> WallpaperSavedViewModel(repository)
            isAssignableFrom(LuckyViewModel::class.java) -> LuckyViewModel(application, repository)
            isAssignableFrom(CoinsCenterViewModel::class.java) -> CoinsCenterViewModel(repository)
            isAssignableFrom(NewUserRewardViewModel::class.java) -> NewUserRewardViewModel(repository)
            isAssignableFrom(ContinuousCheckInViewModel::class.java) -> ContinuousCheckInViewModel(repository)
            isAssignableFrom(DiyActionViewModel::class.java) -> DiyActionViewModel(application)
            isAssignableFrom(DiyChoseViewModel::class.java) -> DiyChoseViewModel(application, repository)
            isAssignableFrom(DiyPhotoViewModel::class.java) -> DiyPhotoViewModel(application, repository)
            isAssignableFrom(DiyGravityViewModel::class.java) -> DiyGravityViewModel(application)
            isAssignableFrom(DiyParallaxViewModel::class.java) -> DiyParallaxViewModel(application)
            isAssignableFrom(CropViewModel::class.java) -> CropViewModel(application)
            isAssignableFrom(DiyUploadViewModel::class.java) -> DiyUploadViewModel(repository)
            isAssignableFrom(PuzzleViewModel::class.java) -> PuzzleViewModel(repository, application)
            isAssignableFrom(PuzzleStoreViewModel::class.java) -> PuzzleStoreViewModel(repository)
            isAssignableFrom(WallpaperSetAsViewModel::class.java) -> WallpaperSetAsViewModel(repository)
            isAssignableFrom(SetWpSuccessViewModel::class.java) -> SetWpSuccessViewModel(application, repository)
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    } as T
}

/**
 * Builds the feed view model of one page (home, live, 4d, gravity).
 */
class WallpapersViewModelFactory(
    private val page: String,
    private val repository: WallpapersRepository
) : ViewModelProvider.Factory {

    /**
     * The page is fixed when the factory is built, so each page needs its own factory instance.
     * Any class other than WallpapersViewModel or its supertypes throws IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(WallpapersViewModel::class.java)) {
            return WallpapersViewModel(page, repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}

/**
 * On the JVM the extension Activity.getViewModelFactory() already takes the Activity as its single
 * parameter, so this wrapper needs a different JVM name to avoid a clashing signature. Java
 * callers call it as getViewModelFactoryFor(Activity).
 */
@JvmName("getViewModelFactoryFor")
fun getViewModelFactory(activity: Activity): ViewModelFactory = activity.getViewModelFactory()

/**
 * This wrapper shares its JVM name with the Activity wrapper, but the parameter types differ, so
 * the two stay separate overloads.
 */
@JvmName("getViewModelFactoryFor")
fun getViewModelFactory(fragment: Fragment): ViewModelFactory = fragment.getViewModelFactory()

/**
 * This is a getter with no stored value, so each access builds a new ViewModelFactory around the
 * same repository and application.
 */
val Fragment.appViewModelFactory: ViewModelFactory
    get() = getViewModelFactory()
