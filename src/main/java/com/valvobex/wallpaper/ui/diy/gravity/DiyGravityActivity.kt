/*
 * Lets the user build a layered wallpaper. A background photo, whose uri is read from
 * KeyValueStore, has its transparent areas filled with a fixed color and is saved as a PNG temp
 * file for the view model. Images the user picks become bitmap layers in the make view, and the
 * view model also tracks each one as an element with a speed value set from the seek bar. initView
 * starts the background and make-view coroutines, initObserves wires the picker, seek bar and
 * empty-state observer, and toDiyPreview writes the preview arguments back into KeyValueStore
 * before launching the preview screen.
 */
package com.valvobex.wallpaper.ui.diy.gravity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.valvobex.wallpaper.getViewModelFactory as createViewModelFactory
import app.ext.dismissSafely as dismissDialog
import app.ext.launchSafely as launchActivity
import app.ext.logError as logException
import app.ext.showSafely as showDialog
import app.ext.showToast
import com.valvobex.view.yAxisSmoothShow
import app.ad.listener.AdEventLogger
import app.util.fitFakeStatusBar
import app.util.ScreenUtil.getScreenRatio
import app.ads.placement.DiyBottomNativeBanner
import app.ads.placement.DiyEditEnterInter
import app.analytics.AnalyticsEvents
import app.geometry.ErrorLogger
import app.diy.bitmap.decodeBitmap
import app.kvstore.KeyValueStore
import app.diy.decodeBitmapForUri
import app.diy.eraseTransparentBg
import app.diy.fileToUriString
import ui.diy.gravity.DiyGravitySpeedClickListener
import app.video.util.saveBitmapAsPng
import app.layer.callback.LayerSelectListener
import app.layer.callback.ValueCallback
import app.diy.text.BitmapLayer
import app.diy.text.Layer2
import app.diy.releaseDiyViews
import app.diy.resource.DiyFileHelper
import app.diy.resource.deleteAllCropAndTempFile as delCropAndTempFiles
import app.diy.styleNativeAd
import app.ui.callback.ItemActionListener
import app.subscribe.RemoveAdsCache
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.databinding.ActivityDiyGravityBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.base.StartActivityShowExitAdContract
import com.valvobex.wallpaper.ui.dialog.GeneralDialogFragment
import com.valvobex.wallpaper.ui.dialog.LoadingDialog
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.valvobex.wallpaper.ui.diy.utils.DiyGetImageBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiyGravityActivity : BaseBindActivity<ActivityDiyGravityBinding>() {
    private val viewModel by viewModels<DiyGravityViewModel> { createViewModelFactory() }
    /**
     * Read from KeyValueStore in initView, then passed to the image bridge and written back to the
     * store for the preview screen.
     */
    private var source: String = ""
    /**
     * When null, initBackgroundView returns at once, with no loading dialog and no background
     * saved.
     */
    private var mBgInputUri: Uri? = null
    /**
     * Assigned in initDataObserves before the add-element click listener that uses it is set.
     */
    private lateinit var getImageBridge: DiyGetImageBridge
    /**
     * Holds only the most recently shown dialog, because each showLoadingDialog call replaces the
     * reference.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * The result callback is empty, so this launcher is used only to start the preview through the
     * contract.
     */
    private val openDiyPreviewLauncher = registerForActivityResult(StartActivityShowExitAdContract()) {
    }

    private val diyToolBarListener = object : ItemActionListener {
        override fun onConfirmClick() {
            toDiyPreview()
        }

        override fun onMoveUpClick() {
            binding.makeView.upActiveLayer()
        }

        override fun onMoveDownClick() {
            binding.makeView.downActiveLayer()
        }

        // Both branches clean up and finish only when onBack picks them, and back_click is logged
        // after onBack has run.
        override fun onBackClick() {
            onBack({
                finish()
            }, {
                DiyFileHelper.delCropAndTempFiles()
                AnalyticsEvents.logLayoutItemExtra(
                    "diy_redeem", "ok_click", viewModel.getReportExtra()
                )
                finish()
                true
            })

            AnalyticsEvents.logLayoutItemExtra(
                "diy_page", "back_click", viewModel.getReportExtra()
            )
        }
    }

    override fun getViewBinding(): ActivityDiyGravityBinding {
        return ActivityDiyGravityBinding.inflate(layoutInflater)
    }

    override fun initView() {
        fitFakeStatusBar(binding.toolbar.fakeStatusBarView)
        source = KeyValueStore.getString("source", "")
        mBgInputUri = KeyValueStore.getObject("input_uri", null) as Uri?

        binding.toolbar.toolBarListener = diyToolBarListener

        // Gives the background view the screen's proportions, so the photo is shown at the shape
        // of the final wallpaper.
        binding.ivPhoto.ratio = getScreenRatio(mContext)

        DiyEditEnterInter.showAd(this, false)

        initMakeView()

        initBackgroundView()

        AnalyticsEvents.logLayoutItemExtra(
            "diy_page", "show", viewModel.getReportExtra()
        )
    }

    /**
     * Shows the loading dialog, fills the transparent background, shows the result, then saves it
     * on the IO dispatcher and hands the saved file's uri string to the view model.
     */
    private fun initBackgroundView() = lifecycleScope.launch(ErrorLogger) {
        val inputUri = mBgInputUri ?: return@launch
        showLoadingDialog()
        val color = ContextCompat.getColor(mContext, R.color.diy_gravity_bg_erase_color)
        // If this yields null, the image view is cleared and the dialog is still dismissed before
        // the null check stops the coroutine.
        val bitmap = inputUri.eraseTransparentBg(color)
        binding.ivPhoto.setImageBitmap(bitmap)
        loadingDialog?.dismissDialog()
        bitmap ?: return@launch
        val temp = DiyFileHelper.createTempFile("img_")
        withContext(Dispatchers.IO) {
            bitmap.saveBitmapAsPng(temp, 90)
        }
        viewModel.setBackgroundInfo(temp.fileToUriString())
    }

    private fun initMakeView() = lifecycleScope.launch(ErrorLogger) {
        val makeView = binding.makeView
        // These locals are written inside the async block and read only after await, so the view
        // never receives the zero and null defaults.
        var borderColor = 0
        var borderWidth = 0
        var deleteBitmap: Bitmap? = null
        var handleBitmap: Bitmap? = null
        // Border and handle resources are loaded off the main thread before the view is set up
        val makeTask = async(Dispatchers.IO) {
            borderColor = ContextCompat.getColor(mContext, R.color.diy_make_border_color)
            borderWidth = resources.getDimensionPixelSize(R.dimen.diy_make_border_width)
            deleteBitmap = resources.decodeBitmap(R.drawable.ic_diy_make_delete)
            handleBitmap = resources.decodeBitmap(R.drawable.ic_diy_make_handle)
        }
        // Must finish before the apply block, because the border and handle values below come from
        // this task.
        makeTask.await()

        makeView.apply {
            // The same type value 4 is written as diy_type in toDiyPreview.
            diyType = 4

            setBorderColor(borderColor)
            setBorderWidth(borderWidth.toFloat())
            setHandleBitmap(handleBitmap)
            setDeleteBitmap(deleteBitmap)

            initMakeView(lifecycle)
            // Any change of active layer reveals the speed controls and syncs the seek bar to that
            // layer.
            onActiveLayerChangedListener = object : ValueCallback {
                override fun onValueChanged(newValue: Int) {
                    clickActiveLayer()
                }
            }
            // Only bitmap layers have an element in the view model, matched by the layer's uri;
            // other layer types are removed from the view alone.
            onDeleteLayerResultListener = object : LayerSelectListener {
                override fun onLayerSelected(layer: Layer2?) {
                    if (layer is BitmapLayer) {
                        viewModel.deleteElement(layer.uri)
                    }
                }
            }
            onMakeViewClickListener = DiyGravitySpeedClickListener(this@DiyGravityActivity)
        }
    }

    /**
     * Posted to the UI thread so the view updates happen on the main thread whichever thread the
     * callback arrives on.
     */
    private fun clickActiveLayer() {
        runOnUiThread {
            if (!binding.speedGroup.isShown) {
                binding.speedGroup.yAxisSmoothShow()
            }
            val progress = viewModel.getElementForProgress(binding.makeView.activeLayer)
            binding.seekSpeed.progress = progress
            binding.seekSpeedProgress.text = "$progress"
        }
    }

    private fun initDataObserves() {
        getImageBridge =
            DiyGetImageBridge(this, lifecycleScope)
                .apply {
                    cropActionText = getString(R.string.next)
                    // The first callback argument is ignored; a null uri is dropped in
                    // addImageForElement.
                    initBridge(source) { _, uri ->
                        addImageForElement(uri)
                    }
                }
        binding.addElement.setOnClickListener {
            getImageBridge.launch(true)
        }
        // Speed values range from 0 to 100.
        binding.seekSpeed.max = 100
        binding.seekSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.seekSpeedProgress.text = "$progress"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // The density is saved only when the drag ends, so dragging updates just the label. If
            // the seek bar is null, 10 is used, the same value addImageForElement sets for a new
            // layer.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val layer = binding.makeView.activeLayer ?: return
                val progress: Int = seekBar?.progress ?: 10
                viewModel.updateElementDensity(layer, progress)
            }
        })

        // When no elements remain, the speed controls and the toolbar's layer move buttons are
        // hidden.
        viewModel.elementsEmpty.observe(this) {
            binding.speedGroup.visibility = if (it) View.GONE else View.VISIBLE
            binding.toolbar.showMoveLayer = !it
        }
    }

    /**
     * A null uri or a bitmap that fails to decode adds nothing. Otherwise the layer is added to
     * the view, the seek bar is reset to 10, and the view model records the element with 90f.
     */
    private fun addImageForElement(uri: Uri?) {
        uri ?: return
        lifecycleScope.launch(ErrorLogger) {
            val bitmap = uri.decodeBitmapForUri() ?: return@launch
            binding.makeView.addBitmapLayer(bitmap, uri)
            binding.seekSpeed.progress = 10
            viewModel.addElement(uri, 90f)
        }
    }

    /**
     * Skips binding when ads are removed or the layout already holds an ad, which stops repeated
     * onResume calls from binding twice. A ready ad is bound at once. Otherwise a load listener
     * binds it later, but only while the activity is resumed.
     */
    private fun addBottomAd() {
        val adLayout = binding.adLayout
        if (!RemoveAdsCache.isRemoveAds()) {
            nativeAdList.add(adLayout)
            if (adLayout.childCount <= 0) {
                if (DiyBottomNativeBanner.isAdReady()) {
                    DiyBottomNativeBanner.bindView(lifecycle, adLayout)
                } else {
                    DiyBottomNativeBanner.addListener(object : AdEventLogger() {
                        override fun logLoaded(oid: String) {
                            if (!isAtResume()) {
                                return
                            }
                            DiyBottomNativeBanner.bindView(lifecycle, adLayout)
                            lifeFinishing { binding.adLayout.styleNativeAd() }
                        }
                    })
                    // When showAd returns true, the method returns early, and styling is left to
                    // the load listener.
                    if (DiyBottomNativeBanner.showAd(this)) {
                        return
                    }
                }
            }
        }
        lifeFinishing { binding.adLayout.styleNativeAd() }
    }

    /**
     * A failure while wiring observers is logged instead of being thrown out of initObserves.
     */
    override fun initObserves() {
        runCatching {
            initDataObserves()
        }.onFailure {
            it.logException()
        }
    }

    /**
     * Runs on every resume, so the bottom ad is checked again each time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        releaseDiyViews()
        addBottomAd()
    }

    private fun showLoadingDialog() {
        loadingDialog = LoadingDialog.newInstance(getString(R.string.loading))
        loadingDialog?.showDialog(supportFragmentManager, TAG)
    }

    /**
     * The back_click event is logged before onBack, so it is sent even when the confirmation
     * dialog is later cancelled.
     */
    override fun onBackPressed() {
        AnalyticsEvents.logLayoutItemExtra(
            "diy_page", "back_click", viewModel.getReportExtra()
        )
        onBack({
            super.onBackPressed()
        }, {
            DiyFileHelper.delCropAndTempFiles()
            AnalyticsEvents.logLayoutItemExtra(
                "diy_redeem", "ok_click", viewModel.getReportExtra()
            )
            super.onBackPressed()
            true
        })
    }

    /**
     * With no layers, leftAction runs at once. Otherwise a non-cancelable dialog asks for
     * confirmation, and only its positive button runs rightAction.
     */
    private fun onBack(leftAction: () -> Unit, rightAction: () -> Boolean) {
        if (!binding.makeView.isEmpty()) {
            GeneralDialogFragment.setContent(
                getString(R.string.diy_hint_dialog_text)
            )
                .setNegative(getString(R.string.cancel))
                .setPositive(getString(R.string.ok))
                .apply {
                    cancelable = false
                    canceledOnTouchOutside = false
                    // Cancelling only logs the event and keeps the user on the page.
                    negativeClick = {
                        AnalyticsEvents.logLayoutItemExtra(
                            "diy_redeem", "cancel_click", viewModel.getReportExtra()
                        )
                        true
                    }
                    setPositiveClick(rightAction)
                }
            // The content and click handlers are set through calls on GeneralDialogFragment
            // itself, and a new instance is then shown.
            val dialogFragment = GeneralDialogFragment()
            dialogFragment.showDialog(supportFragmentManager, TAG)
        } else {
            leftAction()
        }
    }

    /**
     * Shows a toast and stops when there are no layers. Otherwise it builds the wallpaper from the
     * layer list behind a loading dialog, stores the preview arguments and launches the preview.
     */
    private fun toDiyPreview() = lifecycleScope.launch(ErrorLogger) {
        val makeView = binding.makeView
        if (makeView.isEmpty()) {
            showToast(R.string.diy_gravity_not_add_element_hint)
            return@launch
        }
        showLoadingDialog()
        // The finally block dismisses the dialog even when building fails. The exception then
        // reaches ErrorLogger and the preview is not opened.
        val wallpaper = try {
            viewModel.handleMakeLayerWallpaper(makeView.layerList)
        } finally {
            loadingDialog?.dismissDialog()
        }

        // The preview screen reads its arguments from the key-value store, not from the intent
        val intent = Intent(this@DiyGravityActivity, DiyPreviewActivity::class.java)
        KeyValueStore.put("source", source)
        KeyValueStore.put("diy_type", 4)
        KeyValueStore.put("diy_wallpaper", wallpaper)
        KeyValueStore.put("diy_preview_mode", 0)
        openDiyPreviewLauncher.launchActivity(intent)
        // cnt is the element count reported by the view model, such as 3 after three images have
        // been added.
        AnalyticsEvents.logLayoutItemExtra(
            "diy_page", "elements_click", bundleOf("cnt" to viewModel.getGravityElementCount())
        )
        AnalyticsEvents.logLayoutItemExtra(
            "diy_page", "preview_click", viewModel.getReportExtra()
        )
    }
}
