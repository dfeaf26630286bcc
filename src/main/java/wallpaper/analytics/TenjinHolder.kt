/*
 * Creates the TenjinSDK instance with the application context on the first read of tenjin.value.
 * lazy's default synchronized mode runs the initializer only once.
 */
package wallpaper.analytics

import com.tenjin.android.TenjinSDK
import com.valvobex.wallpaper.WallpaperApplication

object TenjinHolder {
    val tenjin: Lazy<TenjinSDK> = lazy(TenjinInitializer)

    private object TenjinInitializer : () -> TenjinSDK {
        override fun invoke(): TenjinSDK {
            return TenjinSDK.getInstance(
                WallpaperApplication.getContext(),
                "YOUR_TENJIN_API_KEY"
            )
        }
    }
}
