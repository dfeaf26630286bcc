/*
 * Shows a three-column grid of background images for a DIY wallpaper, fetched by the view model
 * for the DIY type read from KeyValueStore. Tapping a remote image saves it through the view model
 * behind a loading dialog. Tapping the local-photo entry checks storage permissions, opens the
 * gallery, verifies the picked file and sends it to the crop screen. Both paths end in
 * goDiyPhotoNext, which writes its hand-off values to KeyValueStore and opens the screen for the
 * DIY type. initView must set diyType before initObserves uses it for the report label and the
 * fetch.
 */
package com.valvobex.wallpaper.ui.diy.bg

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.dismissSafely
import app.ext.hasPermissions
import com.valvobex.view.hide
import app.ext.launchSafely as launchCompat
import app.ext.openAppSettings
import com.valvobex.view.show
import app.ext.showSafely
import app.ext.showToast
import app.ext.startActivitySafely
import com.valvobex.wallpaper.getViewModelFactory as viewModelFactory
import app.ad.listener.AdEventLogger
import app.kvstore.KeyValueStore
import app.diy.dataSelection
import app.diy.getStoragePermissions
import app.video.util.queryColumnString
import app.diy.releaseDiyViews
import app.diy.resource.DiyFileHelper
import app.diy.updateNativeAdLayout
import app.activity.ItemClickListener
import app.subscribe.RemoveAdsCache
import app.ads.placement.DiyBottomNativeBanner
import app.analytics.AnalyticsEvents.logLayoutItemExtra
import app.geometry.ErrorLogger
import app.util.StatusBarUtils
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Multiple
import com.valvobex.wallpaper.data.model.diy.ChoseLocalPhoto
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.ImageItem
import com.valvobex.wallpaper.databinding.ActivityDiyListBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.base.StartActivityShowExitAdContract
import com.valvobex.wallpaper.ui.dialog.InstructionsDialog
import com.valvobex.wallpaper.ui.dialog.LoadingDialog
import com.valvobex.wallpaper.ui.diy.crop.CropActivity
import com.valvobex.wallpaper.ui.diy.gravity.DiyGravityActivity
import com.valvobex.wallpaper.ui.diy.parallax.DiyParallaxActivity
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.wallpapers.tech.hd.valvobex.R
import kotlinx.coroutines.launch

class DiyChoseBgActivity : BaseBindActivity<ActivityDiyListBinding>(), ItemClickListener {

    private val viewModel by viewModels<DiyChoseViewModel> { viewModelFactory() }
    private var loadingDialog: LoadingDialog? = null
    /**
     * Read from KeyValueStore in initView, then passed on to the crop intent and written back to
     * the store before each next screen opens.
     */
    private var source = ""
    /**
     * Holds 1 until initView reads "diy_type"; initObserves turns it into a report label and
     * goDiyPhotoNext uses it to pick the destination.
     */
    private var diyType = 1
    private val bgAdapter = ChoseBgListAdapter()

    /**
     * The result callback is empty; this launcher only opens the preview through
     * StartActivityShowExitAdContract.
     */
    private val openDiyPreviewLauncher = registerForActivityResult(StartActivityShowExitAdContract()) {}

    /**
     * all on the result map needs every requested permission granted, and an empty map also counts
     * as granted, since all is true for no entries.
     */
    private val requestStoragePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            result ->
        val granted = result.all { it.value }
        if (granted) {
            // choseLocalAlbumLauncher is declared further down, but it is assigned by the time
            // this callback runs after a permission response.
            choseLocalAlbumLauncher.launchCompat("image/*")
        } else {
            showPermissionDeniedDialog()
        }
    }

    private val cropImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onCropImageResult(result)
    }

    private val choseLocalAlbumLauncher = registerForActivityResult(GalleryTaskContact()) { choseImageUri ->
        onChoseAlbumResult(choseImageUri)
    }

    override fun getViewBinding(): ActivityDiyListBinding = ActivityDiyListBinding.inflate(layoutInflater, null, false)

    override fun initObserves() {
        // Maps diyType to the "source" report value, for example 4 becomes "gravity", and any
        // unlisted value becomes "unknown".
        viewModel.reportExtra.putString(
            "source",
            when (diyType) {
                1 -> "photo"
                2 -> "video"
                3 -> "4d"
                4 -> "gravity"
                else -> "unknown"
            }
        )
        logLayoutItemExtra(
            "diy_background",
            "show",
            viewModel.reportExtra
        )
        // While loading, the list is hidden and the progress bar shown, and the reverse when
        // loading ends.
        viewModel.loadingEvent.observe(this) { loading ->
            binding.recyclerList.isVisible = !loading
            binding.loadingBar.isVisible = loading
        }
        viewModel.itemListEvent.observe(this) { data: List<Multiple> ->
            setChoseBgList(data)
        }
        viewModel.showToastEvent.observe(this, EventObserver { id ->
            showToast(id)
        })
        // Runs after the observers are registered, so list, loading and toast events from this
        // fetch reach them.
        viewModel.fetchBgList(diyType)
    }

    override fun initView() {
        StatusBarUtils.fitFakeStatusBar(this, binding.fakeStatusBar)
        binding.toolbar.title = getString(R.string.diy_chose_title)
        source = KeyValueStore.getString("source", "")
        diyType = KeyValueStore.getInt("diy_type", 1)
        binding.toolbar.setNavigationOnClickListener {
            logLayoutItemExtra(
                "diy_background",
                "back_click",
                viewModel.reportExtra
            )
            finish()
        }
        bgAdapter.onItemHolderClickListener = this
        // Side padding px on left and right and pt on top, with no bottom padding.
        val px = resources.getDimensionPixelSize(R.dimen.diy_chose_list_margin_space)
        val pt = resources.getDimensionPixelSize(R.dimen.diy_chose_list_margin_top)
        binding.recyclerList.apply {
            setPadding(px, pt, px, 0)
            adapter = bgAdapter
            layoutManager = GridLayoutManager(this@DiyChoseBgActivity, RECYCLER_LIST_SPACE_COUNT)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Logs after super.onBackPressed, so the event is still recorded when super finishes the
        // activity.
        logLayoutItemExtra(
            "diy_background",
            "back_click",
            viewModel.reportExtra
        )
    }

    override fun onDestroy() {
        loadingDialog = null
        super.onDestroy()
    }

    override fun onItemHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        // The adapter resolves the row, then the click is routed by item type, and any other item
        // type is ignored.
        val item = bgAdapter.getMultiple(position)
        if (item is ChoseLocalPhoto) {
            // With permissions held, the gallery opens at once; otherwise the request launcher's
            // callback opens it, or the denied dialog, once the user answers.
            if (hasPermissions(mContext, getStoragePermissions())) {
                choseLocalAlbumLauncher.launchCompat("image/*")
            } else {
                requestStoragePermissionLauncher.launchCompat(getStoragePermissions())
            }
            logLayoutItemExtra(
                "diy_background",
                "gallery_click",
                viewModel.reportExtra
            )
        } else if (item is ImageItem) {
            choseRemoteBgItem(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Calls releaseDiyViews on every resume, before the bottom native ad is handled.
        releaseDiyViews(this)
        DiyBottomNativeBanner.apply {
            val nativeLayout = binding.adLayout
            val refresh = { updateNativeAdLayout(binding.adLayout) }
            // With ads removed, no ad is bound and only the layout refresh runs.
            if (RemoveAdsCache.isRemoveAds()) {
                lifeFinishing(refresh)
                return@apply
            }
            // The layout is registered in nativeAdList before any branch below binds it.
            nativeAdList.add(nativeLayout)
            when {
                // A layout that already has children keeps its bound ad and is only refreshed.
                nativeLayout.childCount > 0 -> lifeFinishing(refresh)
                isAdReady() -> {
                    bindView(lifecycle, nativeLayout)
                    lifeFinishing(refresh)
                }
                else -> {
                    addListener(object : AdEventLogger() {
                        override fun logLoaded(oid: String) {
                            // The ad may load after the user has left, so binding happens only
                            // while the activity is resumed.
                            if (!isAtResume()) return
                            bindView(lifecycle, nativeLayout)
                            lifeFinishing(refresh)
                        }
                    })
                    // If showAd returns false, the refresh runs at once instead of waiting for the
                    // loaded callback.
                    if (!showAd(this@DiyChoseBgActivity)) lifeFinishing(refresh)
                }
            }
        }
    }

    private fun choseRemoteBgItem(imageItem: ImageItem) {
        showLoadingDialog()
        // The dialog opened just before is dismissed in the callback, and a null uri means the
        // save failed, so a toast is shown. The click is logged right after the save starts, not
        // when it finishes.
        viewModel.saveChoseBgImage(mContext, imageItem) { uri ->
            loadingDialog?.dismissSafely()
            if (uri != null) goDiyPhotoNext(uri) else showToast(R.string.diy_save_config_image_fail)
        }
        logLayoutItemExtra(
            "diy_background",
            "photo_click",
            viewModel.reportExtra
        )
    }

    // diyType 1: photo, 3: 4d, 4: gravity
    private fun goDiyPhotoNext(uri: Uri) {
        // Values go to the next screen through KeyValueStore, not intent extras. Type 1 stores a
        // DiyWallpaper whose imgUrl is the uri, along with preview mode 0, and opens through
        // openDiyPreviewLauncher. Types 3 and 4 store the uri under "input_uri".
        when (diyType) {
            1 -> {
                val wallpaper = DiyWallpaper().apply { imgUrl = uri.toString() }
                val intent = Intent(this, DiyPreviewActivity::class.java)
                KeyValueStore.put("source", source)
                KeyValueStore.put("diy_type", diyType)
                KeyValueStore.put("diy_wallpaper", wallpaper)
                KeyValueStore.put("diy_preview_mode", 0)
                openDiyPreviewLauncher.launchCompat(intent)
            }
            3 -> {
                val intent = Intent(this, DiyParallaxActivity::class.java)
                KeyValueStore.put("source", source)
                KeyValueStore.put("input_uri", uri)
                startActivitySafely(intent)
            }
            4 -> {
                val intent = Intent(this, DiyGravityActivity::class.java)
                KeyValueStore.put("source", source)
                KeyValueStore.put("input_uri", uri)
                startActivitySafely(intent)
            }
        }
    }

    private fun onChoseAlbumResult(choseImageUri: Uri?) {
        // A null result ends here with no message.
        choseImageUri ?: return
        // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed mid-way.
        lifecycleScope.launch(ErrorLogger) {
            val imagePath = queryColumnString(mContext, choseImageUri, dataSelection)
            // A file rejected by verifyImageFile stops the flow before the crop screen opens.
            if (!viewModel.verifyImageFile(imagePath)) return@launch
            // The crop screen gets both the source uri and a fresh output uri, with the "next"
            // string as its button label.
            val outUri = DiyFileHelper.createCropUri()
            val intent = CropActivity.createIntent(this@DiyChoseBgActivity, source, getString(R.string.next), choseImageUri, outUri)
            cropImageLauncher.launchCompat(intent)
        }
    }

    private fun onCropImageResult(result: ActivityResult) {
        // Results that are not RESULT_OK, or that have no data, are ignored, and only "output_uri"
        // drives navigation.
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val inputUri = data.getParcelableExtra<Uri>("input_uri")
        val outputUri = data.getParcelableExtra<Uri>("output_uri")
        if (outputUri != null) {
            goDiyPhotoNext(outputUri)
        }
    }

    private fun setChoseBgList(data: List<Multiple>) {
        binding.loadingBar.hide()
        binding.recyclerList.show()
        // toMutableList gives the adapter a new list instance instead of the one LiveData
        // delivered.
        bgAdapter.submitList(data.toMutableList())
    }

    /**
     * The dialog is kept in loadingDialog so the save callback can dismiss it, and onDestroy
     * clears it.
     */
    private fun showLoadingDialog() {
        LoadingDialog.newInstance(getString(R.string.save))
            .apply { loadingDialog = this }
            .showSafely(supportFragmentManager, TAG)
    }

    private fun showPermissionDeniedDialog() {
        // The setters are called on InstructionsDialog itself, and a new instance is shown
        // afterwards. The negative button only returns true, while the positive one opens the app
        // settings first.
        InstructionsDialog.apply {
            setTitle(getString(R.string.permission_error))
            setContent(getString(R.string.permission_rational, getString(R.string.app_name)))
            setNegativeText(getString(R.string.dismiss))
            setPositiveText(getString(R.string.settings))
            setNegativeClick { true }
            setPositiveClick {
                openAppSettings(this@DiyChoseBgActivity)
                return@setPositiveClick true
            }
        }
        InstructionsDialog().showSafely(supportFragmentManager, TAG)
    }

    companion object {
        /**
         * Column count for the background grid.
         */
        private const val RECYCLER_LIST_SPACE_COUNT = 3
    }
}
