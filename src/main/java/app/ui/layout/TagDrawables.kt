/*
 * Loads three tag drawables once each and keeps them in this object so that later calls reuse the
 * same instances.
 */
package app.ui.layout

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.wallpapers.tech.hd.valvobex.R

object TagDrawables {
    /**
     * Public and mutable, so code elsewhere can replace or clear a cached drawable; a null value
     * makes the next getter call load it again.
     */
    var videoTag: Drawable? = null
    var parallaxTag: Drawable? = null
    var gravityTag: Drawable? = null

    fun getGravityTag(context: Context): Drawable? {
        if (gravityTag == null) {
            // Loading through the application context keeps the cached drawable from referring to
            // the caller's context, such as an activity.
            gravityTag = ContextCompat.getDrawable(context.applicationContext, R.drawable.ic_gravity_tag)
        }
        // Every caller gets the same Drawable object, so changes to its bounds or alpha are shared
        // unless a caller mutates a copy.
        return gravityTag
    }

    fun getParallaxTag(context: Context): Drawable? {
        if (parallaxTag == null) {
            parallaxTag = ContextCompat.getDrawable(context.applicationContext, R.drawable.ic_parallax_tag)
        }
        return parallaxTag
    }

    fun getVideoTag(context: Context): Drawable? {
        if (videoTag == null) {
            videoTag = ContextCompat.getDrawable(context.applicationContext, R.drawable.ic_video_tag)
        }
        return videoTag
    }
}
