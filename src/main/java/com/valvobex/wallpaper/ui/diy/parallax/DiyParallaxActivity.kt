/*
 * Runs the parallax wallpaper editor: initView reads its arguments from KeyValueStore, then sets
 * up the layer canvas (makeView) and the background on lifecycleScope coroutines. Images picked
 * through DiyGetImageBridge become bitmap layers. Each layer's X/Y power is kept in
 * DiyParallaxViewModel, and the two seek bars show and edit the power of the active layer.
 * Confirming builds the wallpaper, writes the preview arguments back to KeyValueStore and opens
 * DiyPreviewActivity. Leaving with layers on the canvas first asks for confirmation and then
 * deletes crop and temp files. onResume binds the bottom native ad each time the page resumes.
 */
package com.valvobex.wallpaper.ui.diy.parallax

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.ext.dismissSafely
import app.ext.launchSafely
import app.ext.logError as reportError
import app.ext.showSafely as showDialogSafely
import com.valvobex.wallpaper.getViewModelFactory as viewModelFactory
import app.ad.listener.AdEventLogger
import app.ads.placement.DiyBottomNativeBanner
import app.ads.placement.DiyEditEnterInter
import app.analytics.AnalyticsEvents
import app.geometry.AppCoroutines
import app.geometry.AppScope
import app.geometry.ErrorLogger
import app.kvstore.KeyValueStore
import app.diy.resource.deleteAllCropAndTempFile as deleteCropAndTempFiles
import app.diy.resource.DiyFileHelper
import app.diy.decodeBitmapForUri
import app.layer.callback.LayerSelectListener
import app.layer.callback.ValueCallback
import app.diy.text.BitmapLayer
import app.diy.text.Layer2 as MakeLayer
import app.diy.bitmap.DiyParallaxPowerClickListener
import app.diy.bitmap.normalizeProgress
import app.diy.bitmap.toPercentText
import app.diy.releaseDiyViews
import app.diy.styleNativeAd
import app.ui.callback.ItemActionListener
import app.subscribe.RemoveAdsCache
import app.util.StatusBarUtils
import com.bumptech.glide.Glide
import com.valvobex.wallpaper.data.model.diy.ParallaxPower
import com.valvobex.wallpaper.databinding.ActivityDiyParallaxBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.base.StartActivityShowExitAdContract
import com.valvobex.wallpaper.ui.dialog.GeneralDialogFragment
import com.valvobex.wallpaper.ui.dialog.LoadingDialog
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.valvobex.wallpaper.ui.diy.utils.DiyGetImageBridge
import com.wallpapers.tech.hd.valvobex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DiyParallaxActivity : BaseBindActivity<ActivityDiyParallaxBinding>() {

    /**
     * Read from "diy_type" in initView, with 1 as the default.
     */
    private var diyType: Int = 1

    val viewModel by viewModels<DiyParallaxViewModel> { viewModelFactory() }

    /**
     * Read from "source" in initView; handed to the image bridge and written back to the store for
     * the preview page.
     */
    private var source: String = ""
    /**
     * Background image from "input_uri"; when null, only the Glide fallback runs and no background
     * layer is added.
     */
    private var mBgInputUri: Uri? = null

    private lateinit var getImageBridge: DiyGetImageBridge
    private var loadingDialog: LoadingDialog? = null

    /**
     * The result of the preview page is ignored; the contract type handles the exit ad.
     */
    private val openDiyPreviewLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityShowExitAdContract()) {
            // ignore
        }

    private val diyToolBarListener = object : ItemActionListener {
        override fun onBackClick() {
            // onBack runs finish directly when the canvas is empty; otherwise finish only runs
            // from the dialog's positive button, after scheduling temp-file cleanup on AppScope so
            // it outlives this activity.
            onBack({ finish() }, {
                AppScope.launch {
                    DiyFileHelper.deleteCropAndTempFiles()
                }
                AnalyticsEvents.logLayoutItemExtra("diy_redeem", "ok_click", viewModel.reportExtra)
                finish()
                true
            })
            // Logged after onBack returns, so it is recorded whether or not the dialog is shown;
            // onBackPressed logs the same event before calling onBack.
            AnalyticsEvents.logLayoutItemExtra("diy_page", "back_click", viewModel.reportExtra)
        }

        override fun onMoveDownClick() {
            binding.makeView.downActiveLayer()
        }

        override fun onMoveUpClick() {
            binding.makeView.upActiveLayer()
        }

        override fun onConfirmClick() {
            toDiyPreview()
        }
    }

    override fun getViewBinding(): ActivityDiyParallaxBinding =
        ActivityDiyParallaxBinding.inflate(
            layoutInflater, null, false
        )

    override fun initObserves() {
        // A failure while wiring observers is reported instead of crashing the page.
        runCatching {
            initDataObservers()
        }.onFailure {
            reportError(it)
        }
    }

    /**
     * Uses source and mBgInputUri, which are only assigned in initView, so the values seen here
     * depend on initView having run first.
     */
    private fun initDataObservers() {
        getImageBridge = DiyGetImageBridge(this, lifecycleScope)
        getImageBridge.cropActionText = getString(R.string.next)
        // Every image the bridge returns, through either launch mode, goes to addImageForLayer.
        getImageBridge.initBridge(source) { _, uri ->
            addImageForLayer(uri)
        }

        binding.addLayer.setOnClickListener {
            // The view model decides whether another layer is allowed; when it says no, the tap
            // does nothing.
            if (viewModel.hasAddLayer()) {
                getImageBridge.launch(true)
            }
        }

        binding.seekSpeedX.max = 100
        binding.seekSpeedX.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // While dragging, only the label changes; the view model is updated once, when the
                // finger lifts.
                val powerX = progress.normalizeProgress()
                binding.seekSpeedXProgress.text = powerX.toPercentText()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // A null seek bar falls back to progress 50, the midpoint of the 0 to 100 range.
                val powerX = (seekBar?.progress ?: 50).normalizeProgress()
                viewModel.updateLayerForPowerX(binding.makeView.activeLayer, powerX)
            }
        })

        binding.seekSpeedY.max = 100
        binding.seekSpeedY.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val powerY = progress.normalizeProgress()
                binding.seekSpeedYProgress.text = powerY.toPercentText()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val powerY = (seekBar?.progress ?: 50).normalizeProgress()
                viewModel.updateLayerForPowerY(binding.makeView.activeLayer, powerY)
            }
        })

        viewModel.layersEmpty.observe(this) { layersEmpty ->
            binding.toolbar.showMoveLayer = !layersEmpty
        }

        viewModel.hasAddLayer.observe(this) { hasAddLayer ->
            switchAddLayerStyle(hasAddLayer)
        }

        viewModel.setBackgroundInfo(mBgInputUri)

    }


    /**
     * A null uri or a bitmap that fails to decode adds nothing. The layer is added to the canvas
     * first and then registered in the view model with the midpoint power for both axes, and the
     * seek bars are reset to match.
     */
    private fun addImageForLayer(uri: Uri?) {
        uri ?: return
        lifecycleScope.launch(ErrorLogger) {
            val bitmap = uri.decodeBitmapForUri() ?: return@launch
            binding.makeView.addBitmapLayer(bitmap, uri)
            val power = ParallaxPower().apply {
                powerX = 50.normalizeProgress()
                powerY = 50.normalizeProgress()
            }
            viewModel.addLayer(uri, power)
            setPowerForSpeedView(power)
        }
    }

    /**
     * With ads removed, the layout is only styled. Otherwise it is registered in nativeAdList. A
     * layout that already holds an ad from an earlier resume is styled without rebinding. A ready
     * ad is bound at once. If none is ready, a load listener binds it later, and only if the page
     * is resumed then.
     */
    private fun addBottomAd() {
        val adLayout = binding.adLayout
        val diyDisplayAd = DiyBottomNativeBanner
        if (RemoveAdsCache.isRemoveAds()) {
            lifeFinishing {
                adLayout.styleNativeAd()
            }
        } else {
            nativeAdList.add(adLayout)
            if (adLayout.childCount > 0) {
                lifeFinishing {
                    adLayout.styleNativeAd()
                }
                return
            }
            if (diyDisplayAd.isAdReady()) {
                diyDisplayAd.bindView(lifecycle, adLayout)
                lifeFinishing {
                    adLayout.styleNativeAd()
                }
                return
            }
            // Bind the ad once it has loaded, as long as the page is still resumed
            diyDisplayAd.addListener(object : AdEventLogger() {
                override fun logLoaded(oid: String) {
                    if (!isAtResume()) return
                    diyDisplayAd.bindView(lifecycle, adLayout)
                    lifeFinishing {
                        adLayout.styleNativeAd()
                    }
                }
            })
            // When showAd returns true, styling is left to the load listener; otherwise the layout
            // is styled now.
            if (diyDisplayAd.showAd(this)) return
            lifeFinishing {
                adLayout.styleNativeAd()
            }
        }
    }

    private fun launchBackgroundPicker(view: View) {
        getImageBridge.launch(false)
    }

    /**
     * Shows a loading dialog while the view model produces the background bitmap. When no bitmap
     * comes back, it falls back to loading the raw uri with Glide. Otherwise it adds a background
     * layer at the midpoint power and syncs the seek bars.
     */
    private fun initBackgroundView() = lifecycleScope.launch(ErrorLogger) {
        if (mBgInputUri == null) {
            loadDefaultBgImage()
            return@launch
        }
        // Copying the mutable property into a local val lets the compiler treat it as non-null
        // below.
        val bgInputUri = mBgInputUri ?: return@launch
        showLoadingDialog()
        val bitmap = viewModel.getDiyBackgroundResultBitmap(bgInputUri)
        if (bitmap == null) {
            loadDefaultBgImage()
        } else {
            val power = ParallaxPower().apply {
                powerX = 50.normalizeProgress()
                powerY = 50.normalizeProgress()
            }
            viewModel.addBackgroundMakeLayer(bitmap, power)
            binding.ivPhoto.setImageBitmap(bitmap)
            setPowerForSpeedView(power)
        }
        // Dismissed on both branches; the null-uri path returns before the dialog is shown.
        loadingDialog?.dismissSafely()
    }

    /**
     * Bypasses Glide's memory cache, so the image is decoded again rather than served from an
     * earlier cached copy.
     */
    private fun loadDefaultBgImage() {
        Glide.with(mContext)
            .load(mBgInputUri)
            .skipMemoryCache(true)
            .into(binding.ivPhoto)
    }

    override fun initView() {
        StatusBarUtils.fitFakeStatusBar(this, binding.toolbar.fakeStatusBarView)
        source = KeyValueStore.getString("source", "")
        diyType = KeyValueStore.getInt("diy_type", 1)
        mBgInputUri = KeyValueStore.getObject("input_uri", null) as Uri?
        binding.toolbar.toolBarListener = diyToolBarListener
        // The interstitial is preloaded on entry; nothing in this class shows it.
        DiyEditEnterInter.loadAd(this)
        initMakeView()
        initBackgroundView()
        AnalyticsEvents.logLayoutItemExtra("diy_page", "show", viewModel.reportExtra)
    }

    /**
     * The border colour, border width and the delete and handle icons are loaded on
     * Dispatchers.IO. The coroutine waits for that block to finish before configuring makeView on
     * the lifecycle dispatcher. Type 3 matches the "diy_type" value later written for the preview.
     */
    private fun initMakeView() = lifecycleScope.launch(ErrorLogger) {
        val makeView = binding.makeView
        var color = 0
        var width = 0
        var deleteBitmap: Bitmap? = null
        var handleBitmap: Bitmap? = null
        val colorDeferred = async(Dispatchers.IO) {
            color = ContextCompat.getColor(mContext, R.color.diy_make_border_color)
            width = resources.getDimensionPixelSize(R.dimen.diy_make_border_width)
            deleteBitmap = AppCoroutines.decodeResourceBitmap(resources, R.drawable.ic_diy_make_delete)
            handleBitmap = AppCoroutines.decodeResourceBitmap(resources, R.drawable.ic_diy_make_handle)
        }
        colorDeferred.await()

        makeView.diyType = 3
        makeView.setBorderColor(color)
        makeView.setBorderWidth(width.toFloat())
        makeView.setHandleBitmap(handleBitmap)
        makeView.setDeleteBitmap(deleteBitmap)
        makeView.initMakeView(lifecycle)
        // Whenever the active layer changes, the seek bars are refreshed from that layer's stored
        // power.
        makeView.onActiveLayerChangedListener = object : ValueCallback {
            override fun onValueChanged(id: Int) {
                clickActiveLayer()
            }
        }
        makeView.onDeleteLayerResultListener = object : LayerSelectListener {
            override fun onLayerSelected(deletedLayer: MakeLayer?) {
                // Only bitmap layers are removed from the view model, keyed by their uri; other
                // layer types are ignored.
                val layer = deletedLayer as? BitmapLayer ?: return
                viewModel.deleteLayer(layer.uri)
            }
        }

        makeView.onMakeViewClickListener = DiyParallaxPowerClickListener(this@DiyParallaxActivity)
    }

    /**
     * Posted to the UI thread because it writes to views and may be called from a canvas callback.
     */
    fun clickActiveLayer() = runOnUiThread {
        val layerPower = viewModel.getLayerPower(binding.makeView.activeLayer)
        setPowerForSpeedView(layerPower)
    }

    /**
     * Maps a power of -1..1 onto progress 0..100 as power*50+50. For example, 0.5 gives 75 and -1
     * gives 0. toInt truncates toward zero, so -0.51 gives -25 and then 25.
     */
    fun setPowerForSpeedView(power: ParallaxPower) {
        binding.seekSpeedX.progress = (power.powerX * 50f).toInt() + 50
        binding.seekSpeedY.progress = (power.powerY * 50f).toInt() + 50
        binding.seekSpeedXProgress.text = power.powerX.toPercentText()
        binding.seekSpeedYProgress.text = power.powerY.toPercentText()
    }

    private fun showLoadingDialog() {
        // Each call creates a new dialog and keeps only the latest reference in loadingDialog.
        loadingDialog = LoadingDialog.newInstance(getString(R.string.loading))
        loadingDialog?.showDialogSafely(
            supportFragmentManager,
            TAG
        )
    }

    /**
     * An empty canvas leaves at once through cancel. Otherwise a dialog that cannot be dismissed
     * by back or an outside touch lets the user either stay, which only logs, or run confirm.
     */
    private fun onBack(cancel: () -> Unit, confirm: () -> Boolean) {
        if (binding.makeView.isEmpty()) return cancel()
        GeneralDialogFragment
            .setContent(getString(R.string.diy_hint_dialog_text))
            .setNegative(getString(R.string.cancel))
            .setPositive(getString(R.string.ok))
            .apply {
                cancelable = false
                canceledOnTouchOutside = false
            }
            .apply { negativeClick = {

                AnalyticsEvents.logLayoutItemExtra("diy_redeem", "cancel_click", viewModel.reportExtra)
                true
            } }
            .setPositiveClick(confirm)
        GeneralDialogFragment()
            .showDialogSafely(
                supportFragmentManager,
                TAG
            )
    }

    private fun switchAddLayerStyle(enable: Boolean) {
        // Besides the colour, clickability is switched off as well, so a disabled button ignores
        // taps.
        binding.addLayer.isClickable = enable
        val textColor =
            if (enable) ContextCompat.getColor(mContext, R.color.diy_parallax_add_layer_color) else ContextCompat.getColor(mContext, R.color.diy_parallax_dis_enable_color)
        binding.addLayer.setTextColor(textColor)
        binding.addLayer.compoundDrawables.forEach {
            // Compound drawable slots may be null; only present icons are tinted, with the same
            // colour as the text.
            it?.colorFilter = PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * An empty canvas uses the view model's stored wallpaper; otherwise one is built from the
     * canvas layers. The finally block dismisses the loading dialog even if building throws. In
     * that case the exception goes to ErrorLogger and the preview is not opened.
     */
    private fun toDiyPreview() = lifecycleScope.launch(ErrorLogger) {
        showLoadingDialog()
        val layerList = binding.makeView.layerList
        val wallpaper = try {
            if (layerList.isEmpty()) {
                viewModel.diyParallaxWallpaper
            } else {
                viewModel.handleMakeLayerWallpaper(layerList)
            }
        } finally {
            loadingDialog?.dismissSafely()
        }
        val intent = Intent(this@DiyParallaxActivity, DiyPreviewActivity::class.java)
        // The preview page reads its arguments from the shared store
        KeyValueStore.put("source", source)
        // Written as 3 here, whatever was read into diyType on entry.
        KeyValueStore.put("diy_type", 3)
        KeyValueStore.put("diy_wallpaper", wallpaper)
        KeyValueStore.put("diy_preview_mode", 0)
        openDiyPreviewLauncher.launchSafely(intent)
        val size = wallpaper.layers.size
        AnalyticsEvents.logLayoutItemExtra("diy_page", "elements_click", bundleOf("cnt" to size))
        AnalyticsEvents.logLayoutItemExtra("diy_page", "preview_click", viewModel.reportExtra)
    }

    override fun onBackPressed() {
        AnalyticsEvents.logLayoutItemExtra("diy_page", "back_click", viewModel.reportExtra)
        // Same confirmation flow as the toolbar back button; confirm deletes temp files and then
        // performs the default back handling.
        onBack({ super.onBackPressed() }, {
            AppScope.launch {
                DiyFileHelper.deleteCropAndTempFiles()
            }
            AnalyticsEvents.logLayoutItemExtra("diy_redeem", "ok_click", viewModel.reportExtra)
            super.onBackPressed()
            true
        })
    }

    override fun onDestroy() {
        // Drops the dialog reference so it is not held after the activity is destroyed.
        loadingDialog = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume before the ad is rebound, so a return from the preview page also
        // passes through both calls.
        releaseDiyViews()
        addBottomAd()
    }

}
