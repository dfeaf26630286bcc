/*
 * Lets the user pick an image from the gallery, asking for storage permissions first if needed,
 * then checks the file and either sends it to the crop screen or hands it straight to a
 * caller-supplied listener. A call to launch sets the crop flag and starts either the permission
 * request or the picker. The picker result is checked off the main thread, and the outcome reaches
 * the listener either directly or through the crop screen's result. The source, listener and
 * maximum crop size set by initBridge and setMaxCropSize are read only when the picker returns, so
 * they should be set before launch. All three launchers are registered in the constructor, and the
 * Activity Result API requires registration before the activity reaches STARTED.
 */
package com.valvobex.wallpaper.ui.diy.utils

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.diy.dataSelection
import app.diy.getImageFileExtName
import app.diy.getStoragePermissions
import app.diy.imageExtensions
import app.diy.resource.DiyFileHelper.createCropUri
import app.video.util.queryColumnString
import app.geometry.ErrorLogger
import app.ext.hasPermissions
import app.ext.launchSafely as launchCompat
import app.ext.openAppSettings
import app.ext.showSafely as showDialog
import com.valvobex.wallpaper.ui.dialog.InstructionsDialog
import com.valvobex.wallpaper.ui.diy.bg.GalleryTaskContact
import com.valvobex.wallpaper.ui.diy.crop.CropActivity
import com.wallpapers.tech.hd.valvobex.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * App DIY 获取图片桥
 */
class DiyGetImageBridge(
    private val compatActivity: AppCompatActivity,
    private val coroutineScope: CoroutineScope
) : LifecycleEventObserver {

    companion object {
        private const val TAG = "DiyGetImageBridge"
    }

    /**
     * 裁剪的 action 文本
     */
    var cropActionText: String = ""

    /**
     * 最大裁剪的宽度
     */
    private var maxCropWidth: Int? = null

    /**
     * 最大裁剪的高度
     */
    private var maxCropHeight: Int? = null

    /**
     * 当选择图片后
     */
    private var onGetImageResultListener: ((inputUri: Uri?, outputUri: Uri?) -> Unit)? = null

    /**
     * 请求存储权限回调函数
     */
    private val requestStoragePermissionLauncher =
        compatActivity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.all { it.value }) {
                // Every requested permission was granted, so the gallery picker opens with an
                // image MIME filter, as launch does; an empty result map also counts as granted.
                choseLocalAlbumLauncher.launchCompat("image/*")
            } else {
                // A single denied permission is enough to show the settings dialog instead of the
                // picker.
                showPermissionDeniedDialog()
            }
        }

    /**
     * 裁剪
     */
    private val cropImageLauncher =
        compatActivity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onCropImageResult(result)
        }

    /**
     * 从相册选择图片的回调函数
     */
    private val choseLocalAlbumLauncher =
        compatActivity.registerForActivityResult(GalleryTaskContact()) { uri ->
            onChoseAlbumResult(uri)
        }

    /**
     * 当前页面的来源
     */
    private var mSource = ""

    init {
        // Registering as an observer lets ON_DESTROY clear the listener.
        compatActivity.lifecycle.addObserver(this)
    }

    /**
     * 得到字符串
     */
    internal fun getString(@StringRes resId: Int, vararg args: Any): String {
        return compatActivity.getString(resId, *args)
    }

    /**
     * 当选择完成相册的图片
     * 到这里成功选择了图片
     */
    private fun onChoseAlbumResult(uri: Uri?) {
        // A null Uri comes back when the picker returns no image, and nothing further happens.
        if (uri == null) return
        coroutineScope.launch(ErrorLogger) {
            // Resolves the content Uri to a file path through the dataSelection column, because
            // the existence, extension and size checks work on a File.
            val filePath = compatActivity.applicationContext.queryColumnString(uri, dataSelection)
            if (verifyImageFile(filePath)) {
                // The flag is read when the picker returns, not when launch was called, so a later
                // launch with a different value changes how a pending result is handled.
                if (hasCropDispose) {
                    // The crop screen gets both the original picker Uri and this fresh
                    // destination, plus the optional size limits, which stay null unless
                    // setMaxCropSize was called.
                    val cropImageUri = createCropUri()
                    val intent = CropActivity.createIntent(
                        compatActivity,
                        mSource,
                        cropActionText,
                        uri,
                        cropImageUri,
                        maxCropWidth,
                        maxCropHeight
                    )
                    cropImageLauncher.launchCompat(intent)
                } else {
                    // Without cropping, the listener gets the same Uri twice, parsed from the file
                    // path rather than the picker's content Uri.
                    val parse = Uri.parse(filePath)
                    onGetImageResultListener?.invoke(parse, parse)
                }
            }
        }
    }

    /**
     * 当裁剪完图片
     */
    private fun onCropImageResult(result: ActivityResult) {
        // A cancelled or failed crop ends here without calling the listener.
        if (result.resultCode != Activity.RESULT_OK) return
        val intent = result.data ?: return
        // Either Uri is null when the crop result lacks that extra, and it is passed on as null.
        val inUri = intent.getParcelableExtra<Uri>("input_uri")
        val outUri = intent.getParcelableExtra<Uri>("output_uri")
        onGetImageResultListener?.invoke(inUri, outUri)
    }

    private fun onDestroy() {
        // Dropping the listener stops a late picker or crop result from reaching a destroyed
        // screen.
        onGetImageResultListener = null
    }

    private fun showPermissionDeniedDialog() {
        InstructionsDialog.setTitle(getString(R.string.permission_error))
        InstructionsDialog.setContent(
            getString(
                R.string.permission_rational,
                getString(R.string.app_name)
            )
        )
        InstructionsDialog.setNegativeText(getString(R.string.dismiss))
        InstructionsDialog.setPositiveText(getString(R.string.settings))
        InstructionsDialog.setNegativeClick { true }
        InstructionsDialog.setPositiveClick {
            // Opens the app's settings page, where the user can grant the denied permissions by
            // hand.
            compatActivity.openAppSettings()
            return@setPositiveClick true
        }
        InstructionsDialog().showDialog(compatActivity.supportFragmentManager, TAG)
    }

    internal fun showToastContent(content: CharSequence) {
        // verifyImageFile runs on Dispatchers.IO, so the toast is posted to the UI thread.
        compatActivity.runOnUiThread {
            Toast.makeText(compatActivity, content, Toast.LENGTH_SHORT).show()
        }
    }

    private suspend fun verifyImageFile(filePath: String): Boolean = withContext(Dispatchers.IO) {
        val sourceFile = File(filePath)
        // A missing file is rejected without a toast, unlike the format and size checks.
        if (!sourceFile.exists()) return@withContext false

        // 检查文件格式
        val imageExtName = getImageFileExtName(filePath)
        if (imageExtName !in imageExtensions) {
            showToastContent(getString(R.string.diy_select_image_format_fail))
            return@withContext false
        }

        // 检查文件大小 -- 限制最大 10MB
        val size = 1024 * 1024 * 10  // 10MB
        // The limit is 1024 × 1024 × 10 = 10,485,760 bytes; a file of exactly that size passes
        // because only a larger one fails.
        if (sourceFile.length() > size) {
            showToastContent(getString(R.string.diy_action_select_image_size_fail, 10))
            return@withContext false
        }
        true
    }

    // ##################################### Public #####################################

    /**
     * 初始化
     * [source] 桥的来源
     */
    fun initBridge(source: String, onResultListener: (inputUri: Uri?, outputUri: Uri?) -> Unit) {
        // If this is never called, the source stays empty and every result is dropped, since the
        // listener is invoked only when it is non-null.
        this.mSource = source
        this.onGetImageResultListener = onResultListener
    }

    /**
     * 设置裁剪的最大的宽高
     */
    fun setMaxCropSize(width: Int, height: Int) {
        this.maxCropWidth = width
        this.maxCropHeight = height
    }

    /**
     * Stays true until launch overrides it, so cropping is the default path.
     */
    private var hasCropDispose = true

    /*
    启动，开始获取图片
     */
    fun launch(hasCropDispose: Boolean = true) {
        this.hasCropDispose = hasCropDispose
        // With permissions already held, the picker opens at once; otherwise the request callback
        // opens it once every permission is granted.
        if (compatActivity.applicationContext.hasPermissions(getStoragePermissions())) {
            choseLocalAlbumLauncher.launchCompat("image/*")
        } else {
            requestStoragePermissionLauncher.launchCompat(getStoragePermissions())
        }
    }

    // ##################################### Lifecycle #####################################

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY does any work; the other handlers are empty.
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                onCreate()
            }

            Lifecycle.Event.ON_STOP -> {
                onStop()
            }

            Lifecycle.Event.ON_PAUSE -> {
                onPause()
            }

            Lifecycle.Event.ON_RESUME -> {
                onResume()
            }

            Lifecycle.Event.ON_DESTROY -> {
                onDestroy()
            }

            else -> {}
        }
    }

    private fun onCreate() {}
    private fun onStop() {}
    private fun onPause() {}
    private fun onResume() {}

}
