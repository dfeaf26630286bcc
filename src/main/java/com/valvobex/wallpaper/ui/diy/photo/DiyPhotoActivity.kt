/*
 * Shows a chosen photo under a bottom sheet that holds a horizontal list of basics items and a
 * native ad slot. The source, DIY type and background URI are read from KeyValueStore in initView.
 * The confirm action writes them, plus a generated DiyWallpaper, back to the store before opening
 * DiyPreviewActivity. A gallery pick goes to CropActivity, whose output URI replaces the
 * background. Tapping the photo toggles the sheet; expanding it loads the bottom ad, collapsing it
 * removes the ad, and onResume also requests one.
 */
package com.valvobex.wallpaper.ui.diy.photo

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.listener.AdEventLogger
import app.ads.placement.DiyBottomNativeBanner
import app.diy.DiyBottomSheetCallback
import app.diy.bottomSheetBackgrounds as bottomSheetHeights
import app.diy.styleNativeAd
import app.diy.resource.DiyFileHelper
import com.valvobex.wallpaper.getViewModelFactory as createViewModelFactory
import app.ext.launchSafely as launchActivity
import app.ext.showSafely as showDialogFragment
import app.ext.showToast
import app.kvstore.KeyValueStore
import app.subscribe.RemoveAdsCache
import app.ui.callback.ItemActionListener
import app.util.StatusBarUtils
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.PhotoItem
import com.valvobex.wallpaper.data.model.diy.emptyDiyWallpaper
import com.valvobex.wallpaper.databinding.ActivityDiyPhotoBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.base.StartActivityShowExitAdContract
import com.valvobex.wallpaper.ui.dialog.GeneralDialogFragment
import com.valvobex.wallpaper.ui.diy.bg.GalleryTaskContact
import com.valvobex.wallpaper.ui.diy.crop.CropActivity
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity

class DiyPhotoActivity : BaseBindActivity<ActivityDiyPhotoBinding>() {

    private val viewModel: DiyPhotoViewModel by viewModels { createViewModelFactory() }
    /**
     * Origin tag read from the store and passed on to CropActivity and the preview; it stays empty
     * until initView runs.
     */
    private var source = ""
    /**
     * DIY mode from the store, default 1; values 3 and 4 give an empty wallpaper in
     * generateWallpaper, and any other value uses the photo.
     */
    private var diyType = 1
    private val basicsListAdapter = PhotoBasicsListAdapter()
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Registered as a property so registration happens before the activity starts, as the Activity
     * Result API requires; the result is ignored.
     */
    private val openDiyPreviewLauncher =
        registerForActivityResult(StartActivityShowExitAdContract()) {}

    private var mBgInputUri: Uri? = null

    override fun getViewBinding() = ActivityDiyPhotoBinding.inflate(layoutInflater)

    override fun initView() {
        StatusBarUtils.fitFakeStatusBar(this, binding.toolbar.fakeStatusBarView)
        source = KeyValueStore.getString("source", "")
        diyType = KeyValueStore.getInt("diy_type", 1)
        mBgInputUri = KeyValueStore.getObject("input_uri", null) as Uri?
        binding.toolbar.toolBarListener = diyToolBarListener

        binding.recyclerBasics.apply {
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            adapter = basicsListAdapter
        }

        initPhotoViewSettings()

        // Collapsing drops the ad views, so the next expand finds an empty ad layout and requests
        // a fresh ad.
        val onCollapse = {
            binding.adLayout.removeAllViews()
        }
        val onExpanded = {
            addBottomAd()
        }

        bottomSheetBehavior = BottomSheetBehavior.from<View>(binding.llSheetGroup).apply {
            addBottomSheetCallback(DiyBottomSheetCallback(onCollapse, onExpanded))
            peekHeight = bottomSheetHeights.first
            // Opens expanded; peekHeight sets how much of the sheet stays visible when collapsed.
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun initObserves() {
        binding.ivPhoto.setOnClickListener {
            toggleBottomSheetView()
        }

        basicsListAdapter.onItemClick = { item, _ ->
            clickBasicsItem(item)
        }

        viewModel.basicsListEvent.observe(this) {
            basicsListAdapter.refresh(it)
        }
    }

    override fun onDestroy() {
        binding.toolbar.toolBarListener = null
        super.onDestroy()
    }

    private val diyToolBarListener = object : ItemActionListener {

        override fun onConfirmClick() {
            toDiyPreview()
        }

        override fun onMoveUpClick() {}
        override fun onMoveDownClick() {}
        override fun onBackClick() {
            onBack()
        }
    }

    private val cropImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        onCropImageResult(it)
    }

    private val choseLocalAlbumLauncher = registerForActivityResult(
        GalleryTaskContact(),
    ) {
        onChoseAlbumResult(it)
    }

    private fun clickBasicsItem(item: PhotoItem) {
        showToast(item.text)
    }

    private fun onChoseAlbumResult(uri: Uri?) {
        // A null URI, such as one from a cancelled pick, stops here before any crop starts.
        if (uri == null) {
            return
        }
        // The crop screen gets the picked URI as input and this new URI as output; its result
        // returns through cropImageLauncher to onCropImageResult.
        val outUri = DiyFileHelper.createCropUri()
        launchActivity(
            cropImageLauncher,
            CropActivity.createIntent(
                this,
                source,
                "",
                uri,
                outUri,
            ),
        )
    }

    private fun onCropImageResult(result: ActivityResult) {
        // Only an OK result that carries an Intent goes on; otherwise the current background
        // stays.
        if (result.resultCode != RESULT_OK) return
        val intent = result.data ?: return
        val inUri = intent.getParcelableExtra<Uri>("input_uri")
        // The output_uri extra becomes the background, or null if it is absent, which
        // generateWallpaper then turns into an empty imgUrl.
        mBgInputUri = intent.getParcelableExtra("output_uri")
    }

    private fun generateWallpaper(): DiyWallpaper {
        // For example, diyType 3 returns emptyDiyWallpaper(3), while diyType 1 with a URI returns
        // a DiyWallpaper whose imgUrl is that URI's string.
        return when (diyType) {
            3 -> emptyDiyWallpaper(3)
            4 -> emptyDiyWallpaper(4)
            else -> DiyWallpaper().apply {
                imgUrl = mBgInputUri?.toString() ?: ""
            }
        }
    }

    private fun initPhotoViewSettings() {
        Glide.with(mContext)
            .load(mBgInputUri)
            .skipMemoryCache(true)
            .into(binding.ivPhoto)
    }

    private fun onBack() {
        finish()
    }

    private fun showDiyHintDialogFragment() {
        GeneralDialogFragment.setContent(getString(R.string.diy_hint_dialog_text))
        GeneralDialogFragment.setNegative(getString(R.string.cancel))
        GeneralDialogFragment.setPositive(getString(R.string.ok))
        // Neither back nor an outside tap dismisses the dialog, so the user must pick a button;
        // its settings go onto the companion before the instance is shown.
        GeneralDialogFragment.cancelable = false
        GeneralDialogFragment.canceledOnTouchOutside = false
        GeneralDialogFragment.setPositiveClick {
            finish()
            true
        }
        GeneralDialogFragment().showDialogFragment(this.supportFragmentManager, TAG)
    }

    override fun onResume() {
        super.onResume()
        addBottomAd()
    }

    private fun addBottomAd() {
        val adView = DiyBottomNativeBanner
        val renderLayout = binding.adLayout
        val reset = {
            binding.adLayout.styleNativeAd()
        }
        // Four cases: ad-free users, a layout that is already filled, an ad that is ready, or
        // waiting for a load; each finished case passes reset to lifeFinishing.
        if (RemoveAdsCache.isRemoveAds()) {
            lifeFinishing(reset)
        } else {
            nativeAdList.add(renderLayout)
            if (renderLayout.childCount > 0) {
                lifeFinishing(reset)
            } else if (adView.isAdReady()) {
                adView.bindView(lifecycle, renderLayout)
                lifeFinishing(reset)
            } else {
                adView.addListener(object : AdEventLogger() {
                    override fun logLoaded(oid: String) {
                        // A load that arrives while the screen is not resumed is dropped, so
                        // nothing binds into a layout that is not shown.
                        if (!isAtResume()) return
                        adView.bindView(lifecycle, renderLayout)
                        lifeFinishing(reset)
                    }
                })
                val isShowAd = adView.showAd(this)
                // When showAd returns true, reset is left to the listener's logLoaded.
                if (isShowAd) return
                lifeFinishing(reset)
            }
        }
    }

    private fun toDiyPreview() {
        val wallpaper = generateWallpaper()
        val intent = Intent(this, DiyPreviewActivity::class.java)
        // The preview's inputs go through KeyValueStore rather than Intent extras, so they are
        // written before launch; preview mode 0 is stored with them.
        KeyValueStore.put("source", source)
        KeyValueStore.put("diy_type", diyType)
        KeyValueStore.put("diy_wallpaper", wallpaper)
        KeyValueStore.put("diy_preview_mode", 0)
        launchActivity(openDiyPreviewLauncher, intent)
    }

    private fun toggleBottomSheetView() {
        bottomSheetBehavior?.apply {
            // Only a collapsed sheet expands; every other state, including dragging or settling,
            // collapses it.
            state = if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                BottomSheetBehavior.STATE_EXPANDED
            } else {
                BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }
}
