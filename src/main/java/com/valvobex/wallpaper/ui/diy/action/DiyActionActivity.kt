/*
 * Shows the list of DIY wallpaper kinds and routes each tap to the right flow. A video pick goes
 * through the storage permission check, then the system content picker, then a size and format
 * check on a background dispatcher, and finally the preview screen. Other kinds open the
 * background chooser. Hand-off values are written to KeyValueStore before each launch rather than
 * put into the intent, and the next screen reads them from there. The activity also caches
 * gyroscope support for the 4D option, manages the bottom native ad on each resume, and broadcasts
 * to the main page when the user leaves.
 */
package com.valvobex.wallpaper.ui.diy.action

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.listener.AdEventLogger
import app.kvstore.KeyValueStore
import app.diy.dataProjection
import app.diy.releaseDiyViews as onActivityResume
import app.diy.storagePermissions
import app.video.util.videoExtensions as diyVideoExtensions
import app.video.util.queryColumnString
import com.valvobex.view.show as visible
import app.activity.ItemClickListener
import app.subscribe.RemoveAdsCache
import app.ads.placement.DiyBottomNativeBanner
import app.ads.placement.DiyPageEnterInter
import app.analytics.AnalyticsEvents
import app.geometry.AppCoroutines
import app.util.StatusBarUtils
import app.device.OrientationTracker
import app.ext.getFileName
import com.valvobex.wallpaper.getViewModelFactory
import app.ext.hasPermissions
import app.ext.launchSafely
import app.ext.openAppSettings
import app.ext.showSafely as showDialog
import app.ext.showToast
import app.ext.showToast as showToastText
import app.ext.startActivitySafely
import com.valvobex.wallpaper.data.model.diy.DiyActionItem
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.databinding.ActivityDiyListBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.base.StartActivityShowExitAdContract
import com.valvobex.wallpaper.ui.dialog.InstructionsDialog
import com.valvobex.wallpaper.ui.diy.bg.DiyChoseBgActivity
import com.valvobex.wallpaper.ui.diy.bg.VideoTaskContact
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.wallpapers.tech.hd.valvobex.R
import kotlinx.coroutines.launch
import java.io.File

class DiyActionActivity :
    BaseBindActivity<ActivityDiyListBinding>(),
    ItemClickListener {

    /**
     * Created lazily through the app's factory; initObserves feeds its diyActionListEvent into the
     * adapter.
     */
    private val viewModel: DiyActionViewModel by viewModels { getViewModelFactory() }
    /**
     * Set in initView from KeyValueStore (defaults to ""); as a lateinit it throws if read before
     * then, so clicks, analytics and the preview hand-off all rely on initView having run.
     */
    private lateinit var source: String
    private val diyActionListAdapter = DiyActionListAdapter()
    /**
     * Starts true and is replaced in initObserves by the cached or freshly probed gyroscope
     * result; it gates the type 3 (4D) item.
     */
    private var supportParallax = true

    /**
     * The result callback is empty; the contract is used only to launch the preview.
     */
    private val openDiyPreviewLauncher =
        registerForActivityResult(StartActivityShowExitAdContract()) {}

    private val requestStoragePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Every requested permission must be granted; one denial sends the user to the
            // settings dialog instead of the picker.
            if (it.all { entry -> entry.value }) {
                openVideoContentActivity()
            } else {
                showPermissionDeniedDialog()
            }
        }

    private val getContentLauncher =
        registerForActivityResult(VideoTaskContact()) { videoUri: Uri? ->
            onGetVideoContentResult(videoUri)
        }

    private fun onGetVideoContentResult(videoUri: Uri?) {
        // A null Uri means the user backed out of the picker, so nothing happens.
        videoUri ?: return
        goVideoPreviewActivity(videoUri)
    }

    private fun goVideoPreviewActivity(videoUri: Uri) {
        lifecycleScope.launch(AppCoroutines.dispatcher) {
            // Resolves the content Uri to a file path for the checks below; this query runs off
            // the main thread.
            val videoPath = queryColumnString(mContext, videoUri, dataProjection)
            if (!verifyVideoFile(videoPath)) {
                return@launch
            }
            val diyWallpaper = DiyVideoWallpaper().apply {
                videoUrl = Uri.fromFile(File(videoPath)).toString()
                contentUri = videoUri.toString()
            }
            // Copied to a local before the intent block so the stored value is the source captured
            // at this point.
            val previewSource = source
            Intent(
                this@DiyActionActivity,
                DiyPreviewActivity::class.java
            ).apply {
                // These keys go to the shared store, not to the intent, so the preview has to read
                // them from KeyValueStore; diy_type 2 matches the video item type used in
                // onItemHolderClick.
                KeyValueStore.put("source", previewSource)
                KeyValueStore.put("diy_type", 2)
                KeyValueStore.put("diy_wallpaper", diyWallpaper)
                KeyValueStore.put("diy_preview_mode", 0)
            }.also {
                openDiyPreviewLauncher.launchSafely(it)
            }
        }
    }

    private fun openVideoContentActivity() {
        getContentLauncher.launchSafely("video/*")
    }

    private fun showPermissionDeniedDialog() {
        // The setters are called on the InstructionsDialog companion before any instance exists,
        // so this setup must come before the new dialog is shown below.
        InstructionsDialog.run {
            setTitle(getString(R.string.permission_error))
            setContent(
                getString(
                    R.string.permission_rational,
                    getString(R.string.app_name)
                )
            )
            setNegativeText(getString(R.string.dismiss))
            setPositiveText(getString(R.string.settings))
            // Both click handlers return true; the positive one opens the app's system settings
            // page first.
            setNegativeClick {
                true
            }
            setPositiveClick {
                openAppSettings()
                true
            }
        }
        InstructionsDialog().showDialog(
            supportFragmentManager,
            TAG
        )
    }

    private fun verifyVideoFile(videoPath: String): Boolean {
        // Stays empty when no file name can be taken from the path, which fails the extension
        // check.
        var extension = ""
        return try {
            val videoFile = File(videoPath)
            val fileName = getFileName(videoPath, "")
            if (fileName.isNotEmpty()) {
                // Takes the text after the last dot, e.g. "clip.mp4" gives "mp4"; with no dot
                // lastIndexOf is -1, so the whole name is used.
                extension = fileName.substring(fileName.lastIndexOf(".") + 1)
            }
            // Each failure shows its own toast and returns false, so the caller just stops.
            if (extension !in diyVideoExtensions) {
                showToast(R.string.diy_action_select_video_format_fail)
                return false
            }
            when {
                // 20 MB
                videoFile.length() > 20971520L -> {
                    showToastText(
                        getString(
                            R.string.diy_action_select_video_size_fail,
                            20
                        )
                    )
                    return false
                }

                else -> true
            }
        } catch (e: Exception) {
            // Any exception while inspecting the file counts as a failed check, with a generic
            // failure toast.
            e.printStackTrace()
            showToast(R.string.failed)
            false
        }
    }

    override fun getViewBinding(): ActivityDiyListBinding {
        return ActivityDiyListBinding.inflate(layoutInflater, null, false)
    }

    override fun initView() {
        binding.fakeStatusBar.run {
            StatusBarUtils.fitFakeStatusBar(this@DiyActionActivity, this)
        }
        // Runs before the list is set up, on every creation of this screen.
        DiyPageEnterInter.showAd(this, false)
        source = KeyValueStore.getString("source", "")

        binding.toolbar.run {
            setNavigationOnClickListener {
                // Toolbar back logs the event and finishes the activity itself; see backForPager.
                backForPager(false)
            }
        }

        binding.recyclerList.run {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            adapter = diyActionListAdapter
        }
        // The adapter holds this activity as its listener until onDestroy clears it.
        diyActionListAdapter.onItemHolderClickListener = this
    }

    override fun onItemHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        // Title rows are headers and ignore taps.
        when (diyActionListAdapter.getMultiple(position).viewType) {
            DiyActionListAdapter.VIEW_TYPE_DIY_TITLE -> {}
            else -> {
                // A row whose item is not a DiyActionItem, or is null, ends the handler without
                // navigating or logging.
                val diyActionItem = diyActionListAdapter.getTargetMultiple(
                    position
                ) as DiyActionItem? ?: return
                when (diyActionItem.type) {
                    2 -> {
                        // Type 2 is video: the picker opens straight away when permissions are
                        // already held, otherwise after the request succeeds.
                        if (mContext.hasPermissions(storagePermissions)) {
                            openVideoContentActivity()
                        } else {
                            requestStoragePermissionLauncher.launchSafely(storagePermissions)
                        }
                    }

                    3 -> {
                        // Type 3 needs a gyroscope; without one only a toast appears.
                        if (supportParallax) {
                            Intent(
                                this@DiyActionActivity,
                                DiyChoseBgActivity::class.java
                            ).apply {
                                KeyValueStore.put("source", "diy_action")
                                KeyValueStore.put("diy_type", 3)
                            }.also {
                                startActivitySafely(it)
                            }
                        } else {
                            showToast(R.string.diy_not_support_parallax)
                        }
                    }

                    else -> {
                        Intent(
                            this@DiyActionActivity,
                            DiyChoseBgActivity::class.java
                        ).apply {
                            KeyValueStore.put("source", "diy_action")
                            // Any other type is passed through as diy_type, so the chooser gets
                            // the item's own code.
                            KeyValueStore.put("diy_type", diyActionItem.type)
                        }.also {
                            startActivitySafely(it)
                        }
                    }
                }

                // This runs after every branch above, so a tap is logged even when the 4D toast
                // was shown or navigation did not happen; e.g. type 3 with no gyroscope still logs
                // reason "4d".
                val reason = when (diyActionItem.type) {
                    1 -> "photo"
                    2 -> "video"
                    3 -> "4d"
                    4 -> "gravity"
                    else -> "unknown"
                }
                AnalyticsEvents.logLayoutItemExtra(
                    "diy_type",
                    "button_click",
                    bundleOf("source" to source, "reason" to reason)
                )
            }
        }
    }

    override fun initObserves() {
        AnalyticsEvents.logLayoutItemSource(
            "diy_type",
            "show",
            source
        )
        val context = mContext
        // Parallax needs a gyroscope; the lookup result is cached
        supportParallax = OrientationTracker.gyroscopeSupported ?: run {
            // A missing SensorManager counts as no gyroscope, and that false is cached too.
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
            val supported = if (sensorManager != null) {
                sensorManager.getSensorList(Sensor.TYPE_ALL).any { it.type == Sensor.TYPE_GYROSCOPE }
            } else {
                false
            }
            OrientationTracker.gyroscopeSupported = supported
            supported
        }
        viewModel.diyActionListEvent.observe(this) {
            // A mutable copy is submitted on each emission.
            diyActionListAdapter.submitList(it.toMutableList())
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, before the ad handling below.
        onActivityResume(this)
        val nativeBanner = DiyBottomNativeBanner
        val adLayout = binding.adLayout
        // With ads removed the slot is hidden and no banner is bound or loaded.
        if (RemoveAdsCache.isRemoveAds()) {
            lifeFinishing { binding.adLayout.visibility = View.GONE }
            return
        }
        nativeAdList.add(adLayout)
        // A layout that already has children from an earlier bind is just shown again.
        if (adLayout.childCount > 0) {
            lifeFinishing { binding.adLayout.visible() }
        } else if (nativeBanner.isAdReady()) {
            nativeBanner.bindView(lifecycle, adLayout)
            lifeFinishing { binding.adLayout.visible() }
        } else {
            nativeBanner.addListener(object : AdEventLogger() {
                override fun logLoaded(oid: String) {
                    // The listener can fire later; it binds only while this activity is resumed,
                    // so a load that finishes after leaving does not touch the view.
                    if (!isAtResume()) {
                        return
                    }
                    DiyBottomNativeBanner.bindView(lifecycle, adLayout)
                    lifeFinishing { binding.adLayout.visible() }
                }
            })
            // When loadAd returns true the layout is left as is until the listener fires;
            // otherwise it is made visible right away.
            if (nativeBanner.loadAd(this)) {
                return
            }
            lifeFinishing { binding.adLayout.visible() }
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed() handles leaving here, which is why this path passes true and skips
        // finish().
        super.onBackPressed()
        backForPager(true)
    }

    private fun backForPager(isBackPressed: Boolean) {
        // let the main page know it may show its ad
        Intent("action_main_delegate_event").apply {
            // The main page receives this through the local broadcast with value 3 under
            // action_show_main_ad.
            putExtra("action_show_main_ad", 3)
        }.also {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(it)
        }
        // Both paths log the same back_click event; only the toolbar path calls finish().
        if (isBackPressed) {
            AnalyticsEvents.logLayoutItemSource(
                "diy_type",
                "back_click",
                source
            )
        } else {
            AnalyticsEvents.logLayoutItemSource(
                "diy_type",
                "back_click",
                source
            )
            finish()
        }
    }

    override fun onDestroy() {
        // Cleared before super so the adapter no longer refers to this activity once it is
        // destroyed.
        diyActionListAdapter.onItemHolderClickListener = null
        super.onDestroy()
    }
}
