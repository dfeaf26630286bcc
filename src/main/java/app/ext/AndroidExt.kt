package app.ext

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.lifecycleScope
import app.ads.placement.AdState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.wallpapers.tech.hd.valvobex.R
import util.text.toSignature
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

private const val TAG = "AndroidExt"

// ---- Toasts ----

fun Context.showToast(@StringRes resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(text: CharSequence) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

// ---- Starting screens ----

/**
 * Starts the activity and returns true, or returns false when no app handles the intent. A
 * context that is not an activity starts it in a new task.
 */
fun Context.startActivitySafely(intent: Intent): Boolean {
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    return try {
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        e.logError()
        false
    }
}

/**
 * A null context starts nothing.
 */
@JvmName("startActivitySafelyWith")
fun startActivitySafely(context: Context?, intent: Intent): Boolean =
    context?.startActivitySafely(intent) ?: false

/**
 * Starts the activity sliding in from the bottom.
 */
fun Activity.startActivityWithAnim(intent: Intent) {
    startActivity(intent)
    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
}

@JvmName("startActivityWithAnimFrom")
fun startActivityWithAnim(activity: Activity, intent: Intent) =
    activity.startActivityWithAnim(intent)

/**
 * The closing screen slides out to the bottom.
 */
fun Activity.applyFinishTransition() {
    overridePendingTransition(0, R.anim.slide_out_bottom)
}

/**
 * Launches the launcher's contract; an input no app can handle is logged instead of crashing.
 */
fun <I> ActivityResultLauncher<I>.launchSafely(input: I) {
    try {
        launch(input)
    } catch (e: ActivityNotFoundException) {
        e.logError()
    }
}

@JvmName("launchSafelyWith")
fun <I> launchSafely(launcher: ActivityResultLauncher<I>, input: I) = launcher.launchSafely(input)

fun Activity.openAppSettings() {
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", packageName, null)
    )
    startActivitySafely(intent)
}

@JvmName("openAppSettingsOf")
fun openAppSettings(activity: Activity) = activity.openAppSettings()

/**
 * The live wallpaper currently set, or null when the wallpaper is a plain image.
 */
fun Context.wallpaperInfo(): WallpaperInfo? = WallpaperManager.getInstance(this).wallpaperInfo

fun getWallpaperInfo(context: Context): WallpaperInfo? = context.wallpaperInfo()

/**
 * Opens the package's page in the Play Store app, with the install referrer when one is given
 * (already URL-encoded). False when the Play Store is not there.
 */
fun Context.openGooglePlay(packageName: String, referrer: String? = null): Boolean {
    val uri = StringBuilder("market://details?id=").append(packageName)
    if (!referrer.isNullOrEmpty()) {
        uri.append("&referrer=").append(referrer)
    }
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))
        .setPackage("com.android.vending")
    return startActivitySafely(intent)
}

@JvmName("openGooglePlayWith")
fun openGooglePlay(context: Context, packageName: String, referrer: String? = null): Boolean =
    context.openGooglePlay(packageName, referrer)

fun openUrl(context: Context, url: String) {
    context.startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * Opens an email app addressed to [address] with the subject filled in; false when there is none.
 */
fun Context.sendEmail(address: String, subject: String): Boolean {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
    return startActivitySafely(intent)
}

@JvmName("sendEmailFrom")
fun sendEmail(context: Context, address: String, subject: String): Boolean =
    context.sendEmail(address, subject)

/**
 * Runs the task now, on the caller's thread.
 */
fun runTask(task: () -> Unit) = task()

// ---- Dialogs ----

/**
 * Shows the dialog unless it is already added or the manager can no longer commit.
 */
fun DialogFragment.showSafely(manager: FragmentManager, tag: String?) {
    if (isAdded || manager.isStateSaved || manager.isDestroyed) {
        return
    }
    show(manager, tag)
}

@JvmName("showSafelyWith")
fun showSafely(dialog: DialogFragment, manager: FragmentManager, tag: String?) =
    dialog.showSafely(manager, tag)

/**
 * Dismisses even after the state is saved. A dialog that was never shown has no manager, and the
 * call then does nothing.
 */
fun DialogFragment.dismissSafely() {
    try {
        dismissAllowingStateLoss()
    } catch (e: IllegalStateException) {
        // never shown: nothing to dismiss
    }
}

@JvmName("dismissSafelyOf")
fun dismissSafely(dialog: DialogFragment) = dialog.dismissSafely()

/**
 * Runs [block] once the fragment's view is at least STARTED; with no view it is dropped, and it
 * is cancelled if the view goes away first.
 */
fun Fragment.runWhenReady(block: () -> Unit) {
    val owner = viewLifecycleOwnerLiveData.value ?: return
    owner.lifecycleScope.launchWhenStarted { block() }
}

/**
 * Runs [block] once the ad SDKs are ready (at once when they already are); dropped if the fragment
 * is destroyed first.
 */
fun Fragment.runAfterAd(block: () -> Unit) {
    lifecycleScope.launch {
        AdState.readyState.first { it }
        block()
    }
}

// ---- Permissions, packages, notifications, device ----

fun Context.hasPermissions(permissions: Array<String>): Boolean =
    permissions.all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

@JvmName("hasPermissionsOf")
fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
    context.hasPermissions(permissions)

fun String.isPackageInstalled(packageManager: PackageManager): Boolean =
    try {
        packageManager.getPackageInfo(this, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

@JvmName("isPackageInstalledOf")
fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean =
    packageName.isPackageInstalled(packageManager)

fun createNotificationChannel(context: Context, channelId: String, name: String, description: String) {
    // Channels exist from Android 8.0; earlier versions post without one.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT)
    channel.description = description
    context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
}

/**
 * False when the app's notifications are off, or the channel is missing or blocked.
 */
fun isChannelEnabled(context: Context, channelId: String): Boolean {
    if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return false
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
    val channel = context.getSystemService(NotificationManager::class.java)
        ?.getNotificationChannel(channelId) ?: return false
    return channel.importance != NotificationManager.IMPORTANCE_NONE
}

/**
 * Does nothing without a vibrator.
 */
fun vibrate(vibrator: Vibrator?, milliseconds: Long) {
    if (vibrator == null || !vibrator.hasVibrator()) return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(
            VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE)
        )
    } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(milliseconds)
    }
}

// ---- Resources ----

fun AndroidViewModel.getStringRes(@StringRes resId: Int): String =
    getApplication<Application>().getString(resId)

fun AndroidViewModel.getDrawableRes(@DrawableRes resId: Int): Drawable? =
    ContextCompat.getDrawable(getApplication(), resId)

fun Context.readRawText(@RawRes resId: Int): String =
    resources.openRawResource(resId).bufferedReader().use { it.readText() }

@JvmName("readRawTextOf")
fun readRawText(context: Context, @RawRes resId: Int): String = context.readRawText(resId)

/**
 * Text of a file kept in the cache folder under [fileName]; throws if it is not there.
 */
fun readCachedText(context: Context, fileName: String): String =
    File(context.cacheDir, fileName).readText()

/**
 * The content with [linkText] (its first occurrence) turned into a link to [url] in [color]. The
 * text view needs LinkMovementMethod for taps to open it.
 */
fun buildLinkText(
    content: String,
    linkText: String,
    @ColorInt color: Int,
    url: String
): SpannableStringBuilder {
    val builder = SpannableStringBuilder(content)
    val start = content.indexOf(linkText)
    if (linkText.isNotEmpty() && start >= 0) {
        val end = start + linkText.length
        builder.setSpan(URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return builder
}

fun ImageView.setLikedState(likedState: Int) {
    // The icon's drawable is a selector: its selected state is the liked heart.
    isSelected = likedState == 1
}

// ---- Strings, files, time ----

/**
 * [default] when the string is null or empty.
 */
fun String?.orDefault(default: String): String = if (isNullOrEmpty()) default else this

/**
 * A cache file name that is the same for the same URL: the URL's MD5 plus the extension of its
 * last path segment, e.g. "…/a/layer_1.png" gives "<32 hex>.png".
 */
fun String.urlToFileName(): String {
    val lastSegment = Uri.parse(this).lastPathSegment.orEmpty()
    val dot = lastSegment.lastIndexOf('.')
    val extension = if (dot >= 0) lastSegment.substring(dot) else ""
    return toSignature() + extension
}

/**
 * The name after the last '/', or [default] when the path is null or has none.
 */
fun getFileName(path: String?, default: String): String {
    val name = path?.substringAfterLast('/').orEmpty()
    return name.ifEmpty { default }
}

/**
 * The file path of a "file:" URI string; any other string is taken as a path already. Null gives
 * "".
 */
fun String?.toFilePath(): String {
    if (isNullOrEmpty()) return ""
    return if (startsWith("file:")) Uri.parse(this).path.orEmpty() else this
}

@JvmName("toFilePathOf")
fun toFilePath(url: String?): String = url.toFilePath()

/**
 * Zips every file under the folder, named by its path inside it. False when the folder is missing
 * or writing fails.
 */
fun zipFolder(folderPath: String, zipFilePath: String): Boolean {
    val folder = File(folderPath)
    if (!folder.isDirectory) return false
    return try {
        ZipOutputStream(FileOutputStream(zipFilePath).buffered()).use { zip ->
            folder.walkTopDown().filter { it.isFile }.forEach { file ->
                zip.putNextEntry(ZipEntry(file.relativeTo(folder).invariantSeparatorsPath))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        true
    } catch (e: IOException) {
        e.logError()
        false
    }
}

/**
 * Both times in milliseconds; compared by calendar day in the device's time zone.
 */
fun Long.isSameDay(other: Long): Boolean {
    val first = Calendar.getInstance().apply { timeInMillis = this@isSameDay }
    val second = Calendar.getInstance().apply { timeInMillis = other }
    return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
        first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
}

/**
 * The seconds left from this time (milliseconds) to the end of its day in the device's time zone,
 * e.g. 23:00:00 gives 3600: the lucky wheel's daily countdown.
 */
fun Long.millisToSeconds(): Long {
    val nextDay = Calendar.getInstance().apply {
        timeInMillis = this@millisToSeconds
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        add(Calendar.DAY_OF_YEAR, 1)
    }
    return (nextDay.timeInMillis - this) / 1000
}

/**
 * Elapsed milliseconds as "mm:ss", e.g. 83000 gives "01:23".
 */
fun formatPlayTime(milliseconds: Long): String {
    val totalSeconds = milliseconds / 1000
    return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
}

fun <T> T.singletonList(): List<T> = listOf(this)

/**
 * The value as log text; null prints as "null".
 */
val Any?.displayValue: String
    get() = toString()

// ---- Errors ----

/**
 * Logs the throwable and records it as a non-fatal error.
 */
fun Throwable.logError() {
    Log.e(TAG, message, this)
    Firebase.crashlytics.recordException(this)
}

@JvmName("logErrorOf")
fun logError(throwable: Throwable) = throwable.logError()
