/*
 * Top-level helpers for the DIY screens: decoding an image file into a bitmap, finding an image's
 * extension, copying a content Uri into a file, sizing and recoloring native ad containers,
 * preloading ad placements, mapping a DiyWallpaper subtype to a number, and sending the main
 * screen to its Diy page by local broadcast. bottomSheetBackgrounds and storagePermissions are
 * lazy, built once and then shared by all callers. The @JvmName functions at the end give each
 * extension a plain-call form under its own JVM name.
 */
package app.diy

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.activity.ActivityFinisher
import app.ads.placement.DiyEditEnterInter
import app.ads.placement.DiyPageEnterInter
import app.ads.placement.DiyPageExitInter
import app.ads.placement.DiyPreviewEnterInter
import app.ads.placement.DiySaveEnterInter
import app.ads.placement.MyHistoryPlacement
import app.subscribe.RemoveAdsCache
import app.util.FileTypeUtils
import app.util.StatusBarUtils
import app.ext.logError
import app.ext.orDefault
import com.google.android.gms.ads.nativead.NativeAdView
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.ui.diy.action.DiyActionActivity
import com.valvobex.wallpaper.ui.diy.bg.DiyChoseBgActivity
import com.valvobex.wallpaper.ui.diy.gravity.DiyGravityActivity
import com.valvobex.wallpaper.ui.diy.parallax.DiyParallaxActivity
import com.valvobex.wallpaper.ui.diy.photo.DiyPhotoActivity
import com.wallpapers.tech.hd.valvobex.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * PUBLICATION lets concurrent first readers each build an array, but every reader gets the first
 * one stored.
 */
val storagePermissions by lazy(LazyThreadSafetyMode.PUBLICATION) {
    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
}

val dataProjection = arrayOf(MediaStore.Files.FileColumns.DATA)
val dataSelection = arrayOf(MediaStore.Files.FileColumns.DATA)

/**
 * Matching is case-sensitive, so only these five spellings count; "jpeg" or "Png" would not.
 */
val imageExtensions = hashSetOf("jpg", "png", "JPEG", "JPG", "PNG")

/**
 * Reads uri.path as a file path on Dispatchers.IO, so a bitmap comes back only when that path
 * names a decodable file. Otherwise decodeFile returns null, and any exception is printed and also
 * gives null.
 */
suspend fun decodeBitmapForUri(uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
    return@withContext try {
        val option = BitmapFactory.Options()
        option.apply {
            inTargetDensity = 0
        }
        BitmapFactory.decodeFile(uri.path, option)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Returns the text after the last dot: "a/b.png" gives "png". A null or empty path, or one whose
 * file name has no dot such as "a.b/c", reaches FileTypeUtils.
 */
suspend fun String?.getImageFileExtName(): String {
    val path = this.orDefault("")
    if (path.isNotEmpty() && File(path).name.contains(".")) {
        val startIndex = path.lastIndexOf(".") + 1
        return path.substring(startIndex)
    }
    // Only this fallback switches to Dispatchers.IO; a name with a dot returns without leaving the
    // caller's context.
    return withContext(Dispatchers.IO) {
        FileTypeUtils.getFileExtension(File(path))
    }
}

/**
 * Holds the peek height in pixels, bg_shape_translucent as second and bg_shape_diy_bottom as
 * third. It is built once, so the same two Drawable objects go to every sheet using it, and either
 * may be null.
 */
val bottomSheetBackgrounds by lazy(LazyThreadSafetyMode.PUBLICATION) {
    val context = WallpaperApplication.getContext()
    val peekHeight =
        context.resources.getDimensionPixelSize(R.dimen.diy_bottom_peek_view_height)
    val expandBg =
        ContextCompat.getDrawable(context, R.drawable.bg_shape_translucent)
    val notExpandBg = ContextCompat.getDrawable(
        context,
        R.drawable.bg_shape_diy_bottom
    )
    Triple(
        peekHeight,
        expandBg,
        notExpandBg
    )
}

fun setDiyStatusBarColor(activity: Activity) {
    val statusColor = ContextCompat.getColor(activity, R.color.common_while_status_color)
    val window: Window? = activity.window
    if (window != null) {
        StatusBarUtils.applyStatusBarColor(window, statusColor)
    }
}

/**
 * Preloads six ad placements with this activity, or none when the activity is already finishing;
 * it touches no views.
 */
fun releaseDiyViews(activity: Activity) {
    if (activity.isFinishing) {
        return
    }
    DiyPageEnterInter.loadAd(activity)
    DiyPreviewEnterInter.loadAd(activity)
    DiySaveEnterInter.loadAd(activity)
    MyHistoryPlacement.loadAd(activity)

    DiyPageExitInter.loadAd(activity)
    DiyEditEnterInter.loadAd(activity)
}

/**
 * Height is the dimenRes size only while ads are shown and the container has a child. With ads
 * removed the container is emptied, and an empty container gets height 0. This needs existing
 * layoutParams, and assigning them back requests a new layout.
 */
fun ViewGroup.updateNativeAdLayout(
    @DimenRes dimenRes: Int = R.dimen.diy_action_native_ad_height
) {
    var nativeAdHeight = 0
    if (RemoveAdsCache.isRemoveAds()) {
        this.removeAllViews()
    } else if (this.childCount != 0) {
        nativeAdHeight = this.context.resources.getDimensionPixelSize(dimenRes)
    }
    val layoutParams = this.layoutParams
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    layoutParams.height = nativeAdHeight
    this.layoutParams = layoutParams
}

/**
 * Recolors an ad laid out as a NativeAdView around a RelativeLayout with adHeadline and adBody,
 * then sets the DIY banner image. It returns at the first missing level, skips the text colors
 * when the inner view is not a RelativeLayout, and prints any exception.
 */
fun ViewGroup.styleNativeAd(
    doUpdateLayout: Boolean = true
) {
    try {
        if (doUpdateLayout) {
            updateNativeAdLayout(R.dimen.diy_action_native_ad_height)
        }
        // Checked after the resize because updateNativeAdLayout may have removed every child.
        if (childCount == 0) {
            return
        }
        val adView = this.getChildAt(0) as? NativeAdView ?: return
        adView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_diy_bottom_native_color))
        if (adView.childCount == 0) {
            return
        }
        val contentView = adView.getChildAt(0) as? RelativeLayout
        if (contentView != null) {
            val tvTitle = contentView.findViewById<TextView>(R.id.adHeadline)
            val tvDesc = contentView.findViewById<TextView>(R.id.adBody)
            tvTitle?.setTextColor(ContextCompat.getColor(context, R.color.bg_diy_bottom_header_color))
            tvDesc?.setTextColor(ContextCompat.getColor(context, R.color.bg_diy_bottom_body_color))
        }

        val bannerView = adView.findViewById<ImageView>(R.id.iv_banner_ad)
        bannerView?.setImageResource(R.drawable.ic_diy_banner_ad)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Returns true only if a stream opened and the whole copy finished. A null stream gives false
 * without creating destFile. A failure while copying gives false even though res was already set.
 * destFile is overwritten, both streams are closed by use, and data moves in 16384-byte chunks.
 */
fun copyUriToFile(context: Context, contentUri: Uri, destFile: File): Boolean {
    return try {
        var res = false
        val result = context.applicationContext.contentResolver.openInputStream(contentUri)
        result?.use { iStream ->
            res = true
            destFile.outputStream().use { out ->
                iStream.copyTo(out, 16384)
            }
        }
        res
    } catch (e: Exception) {
        logError(e)
        false
    }
}

// 1: photo, 2: video, 3: parallax, 4: gravity
fun DiyWallpaper?.getWallpaperType(): Int {
    // A null wallpaper or any unlisted subtype falls to 1.
    return when (this) {
        is DiyVideoWallpaper -> 2
        is DiyParallaxWallpaper -> 3
        is DiyGravityWallpaper -> 4
        else -> 1
    }
}

/**
 * Closes three DIY activities, then one more by type; type 2, video, has no branch. The broadcast
 * only has an effect if a receiver for this action is registered with LocalBroadcastManager.
 */
fun openMyWallpaperDiy(context: Context, wallpaper: DiyWallpaper?) {
    ActivityFinisher.finishActivities(DiyActionActivity::class.java)
    ActivityFinisher.finishActivities(DiyPhotoActivity::class.java)
    ActivityFinisher.finishActivities(DiyChoseBgActivity::class.java)

    when (wallpaper.getWallpaperType()) {
        3 -> ActivityFinisher.finishActivities(DiyParallaxActivity::class.java)
        4 -> ActivityFinisher.finishActivities(DiyGravityActivity::class.java)
        1 -> ActivityFinisher.finishActivities(DiyPhotoActivity::class.java)
    }

    val mainStart = Intent("action_main_delegate_start_my_wallpaper")
    mainStart.putExtra("select_pager", "Diy")
    LocalBroadcastManager.getInstance(context).sendBroadcast(mainStart)
}

/**
 * Gives a file-scheme Uri string built from this file's path.
 */
fun File.fileToUriString(): String {
    return Uri.fromFile(this).toString()
}

@JvmName("fileToUriStringOf")
fun fileToUriString(file: File): String = file.fileToUriString()

@JvmName("decodeBitmapForUriOf")
suspend fun Uri.decodeBitmapForUri(): Bitmap? = decodeBitmapForUri(this)

@JvmName("getImageFileExtNameOf")
suspend fun getImageFileExtName(path: String?): String = path.getImageFileExtName()

@JvmName("getStoragePermissionsArray")
fun getStoragePermissions(): Array<String> = storagePermissions

@JvmName("setDiyStatusBarColorOf")
fun Activity.setDiyStatusBarColor() = setDiyStatusBarColor(this)

@JvmName("releaseDiyViewsOf")
fun Activity.releaseDiyViews() = releaseDiyViews(this)

fun updateNativeAdLayout(adLayout: ViewGroup) = adLayout.updateNativeAdLayout()

@JvmName("getWallpaperTypeOf")
fun getWallpaperType(wallpaper: DiyWallpaper?): Int = wallpaper.getWallpaperType()
