/*
 * Runs an image crop screen whose inputs come from KeyValueStore rather than intent extras. The
 * companion's createIntent writes the input and output uris, toolbar text and size limits, and
 * initView reads them back. initView then wires the crop widget, the rotation wheel, the path
 * buttons and the aspect ratio tiles, while initObserves turns the view model's path list into a
 * shape picker and starts in aspect ratio mode. Confirm crops into the output uri and returns
 * RESULT_OK with both uris, and any failure returns RESULT_CROP_ERROR with a message. Back deletes
 * the output file and returns RESULT_CANCELED, and each resume binds a bottom native ad unless ads
 * are removed.
 */
package com.valvobex.wallpaper.ui.diy.crop

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Path
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvobex.wallpaper.getViewModelFactory as createViewModelFactory
import com.valvobex.view.hide as hideView
import com.valvobex.view.show as showView
import app.ad.listener.AdEventLogger
import app.kvstore.KeyValueStore
import app.ui.callback.ItemActionListener
import app.aspect.ratio.AspectRatio
import app.diy.styleNativeAd
import app.subscribe.RemoveAdsCache
import app.ads.placement.AdPlacements
import app.video.util.getDataColumn
import app.util.StatusBarUtils
import b.m.a.a.f

import com.valvobex.wallpaper.databinding.ActivityCropBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.diy.crop.widget.AspectRatioView
import com.valvobex.wallpaper.ui.diy.crop.widget.HorizontalProgressWheelView
import com.wallpapers.tech.hd.valvobex.R
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.PathOverlayView
import com.yalantis.ucrop.view.ShapeOverlayView
import com.yalantis.ucrop.view.TransformImageView

import java.io.File
import java.util.Locale

/**
 * Launch it only through createIntent, because every argument is read from KeyValueStore; if
 * either uri is missing there, initView finishes the activity at once.
 */
class CropActivity : BaseBindActivity<ActivityCropBinding>() {
    /**
     * These lateinit views are assigned in initCropView, and the uris in initView; any use before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var gestureCropImageView: GestureCropImageView
    private lateinit var overlayView: OverlayView
    private lateinit var pathOverlayView: PathOverlayView
    private lateinit var shapeOverlayView: ShapeOverlayView
    private lateinit var inputUri: Uri
    private lateinit var outputUri: Uri
    private var source: String? = null
    /**
     * Index into AspectRatio.aspectRatios. It also indexes cropAspectRatioViews, because one tile
     * is added per ratio in the same order.
     */
    private var aspectRationSelected = 0
    private val viewModel by viewModels<CropViewModel> { createViewModelFactory() }

    /**
     * Filled in the same order as AspectRatio.aspectRatios and as the children of
     * aspectRatioLayout, so list positions, child positions and ratio indices line up.
     */
    private val cropAspectRatioViews = ArrayList<ViewGroup>()

    override fun getViewBinding(): ActivityCropBinding =
        ActivityCropBinding.inflate(layoutInflater, null, false)

    override fun initObserves() {
        // Each emission rebuilds the shape adapter from scratch and replaces the one on the
        // recycler view.
        viewModel.cropPathEvent.observe(this) { paths ->
            initCropShapeView(paths)
        }
        // The aspect ratio mode (3) is the starting mode, which matches the tile selected from
        // aspectRationSelected.
        setCropMenuWidgetState(3)
    }

    override fun initView() {
        StatusBarUtils.fitFakeStatusBar(this, binding.diyTitleBar.fakeStatusBarView)
        source = KeyValueStore.getString("source", "")
        // The casts are nullable, so a missing or null entry leads to the finish below instead of
        // a cast failure.
        val inputUri = KeyValueStore.getObject("input_uri", null) as Uri?
        val outputUri = KeyValueStore.getObject("output_uri", null) as Uri?
        aspectRationSelected = KeyValueStore.getInt("target_aspect_default_index", ASPECT_RATION_SELECTED_BY_DEFAULT)
        val actionText = KeyValueStore.getString("diy_toolbar_action_text", "")
        // Return before the lateinit uris are assigned and before initCropView, so no crop view is
        // wired when either uri is absent.
        if (null == inputUri || null == outputUri) {
            finish()
            return
        }
        this.inputUri = inputUri
        this.outputUri = outputUri
        // An empty stored text leaves the title bar's own action text in place.
        if (actionText.isNotEmpty()) {
            binding.diyTitleBar.actionText = actionText
        }
        binding.diyTitleBar.toolBarListener = diyToolBarListener
        initCropView()
    }

    /**
     * Tapping a shape and the initial setup both go through shapeOverlayView.setShapePath, so the
     * first path takes effect at once without a tap.
     */
    private fun initCropShapeView(paths: List<Path>) {
        val adapter = ShapeBtnAdapter(object : ShapeBtnAdapter.OnItemClickListener {
            override fun onItemClick(path: Path) {
                shapeOverlayView.setShapePath(path)
            }
        })
        adapter.setPaths(paths)
        // An empty list leaves the overlay's shape unchanged rather than failing on paths[0].
        if (paths.isNotEmpty()) {
            shapeOverlayView.setShapePath(paths[0])
        }
        binding.shapeRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.shapeRecyclerView.adapter = adapter
    }

    /**
     * The overlay fields are cached first because the listeners and setupAspectRatioWidget below
     * use them. setImageUri also runs before any listener is attached, so a load exception
     * finishes with an error result before anything else is wired.
     */
    private fun initCropView() {
        val cropView = binding.cropView
        overlayView = cropView.overlayView
        pathOverlayView = cropView.pathOverlayView
        shapeOverlayView = cropView.shapeOverlayView
        gestureCropImageView = cropView.cropImageView
        overlayView.freestyleCropMode = 2
        overlayView.setShowCropGrid(false)
        // createIntent writes both keys on every call, as 0 when no valid pair of limits was
        // given.
        gestureCropImageView.setMaxResultImageSizeX(KeyValueStore.getInt("output_max_width"))
        gestureCropImageView.setMaxResultImageSizeY(KeyValueStore.getInt("output_max_height"))
        try {
            // Any exception from loading the uris becomes a RESULT_CROP_ERROR result carrying the
            // exception message.
            binding.cropView.cropImageView.setImageUri(inputUri, outputUri)
        } catch (e: Exception) {
            setResultError(e.message ?: "unknown exception")
            finish()
            return
        }
        // Only rotation changes reach the UI, keeping the angle label and the wheel position in
        // step with gestures.
        gestureCropImageView.setTransformImageListener(object : TransformImageView.TransformImageListener {
            override fun onRotate(currentAngle: Float) {
                setAngleText(currentAngle)
            }

            override fun onScale(currentScale: Float) {
            }

            override fun onLoadComplete() {
            }

            override fun onLoadFailure(e: Exception) {
            }
        })
        binding.rotationWheelView.setScrollingListener(object : HorizontalProgressWheelView.ScrollListener {
            override fun onScroll(delta: Float, totalDistance: Float, maxDistance: Float) {
                // Maps wheel travel to degrees relative to the wheel's full range. For example, a
                // delta of 50 with maxDistance 500 rotates by 50 / 500 * 180 = 18 degrees.
                gestureCropImageView.postRotate(delta / maxDistance * 180f)
            }

            // Pending image animations are cancelled so they don't compete with the drag, and
            // onScrollEnd then snaps the image back over the crop bounds once.
            override fun onScrollStart() {
                gestureCropImageView.cancelAllAnimations()
            }

            override fun onScrollEnd() {
                gestureCropImageView.setImageToWrapCropBounds()
            }
        })
        // Both callbacks only refresh the button labels and activation from the overlay's current
        // flags.
        pathOverlayView.setPathStateChangedListener(object : f {
            override fun a(hasPath: Boolean) {
                updatePathCropMode()
            }

            override fun b(cropMode: Boolean) {
                updatePathCropMode()
            }
        })
        binding.rotationResetIV.setOnClickListener {
            // Rotating by the negated current angle brings it back to zero; at 37 degrees this
            // posts -37. The wrap afterwards makes the image cover the crop area again.
            gestureCropImageView.postRotate(-gestureCropImageView.getCurrentAngle())
            gestureCropImageView.setImageToWrapCropBounds()
        }
        binding.rotation90IV.setOnClickListener {
            // Adds 90 degrees to the current angle instead of setting it, so repeated taps step
            // through 90, 180, 270 and so on.
            gestureCropImageView.postRotate(90f)
            gestureCropImageView.setImageToWrapCropBounds()
        }
        binding.pathResetTV.setOnClickListener {
            // Branches on the same flags that updatePathCropMode uses for this button's label.
            // When g is set it calls a(); otherwise it calls b() only while h is clear.
            if (pathOverlayView.g) {
                pathOverlayView.a()
            } else if (!pathOverlayView.h) {
                pathOverlayView.b()
            }
        }
        binding.pathModeTV.setOnClickListener {
            // This button calls b() only while h is set, the opposite condition to the branch on
            // pathResetTV, so the two buttons never call b() from the same state.
            if (pathOverlayView.h) {
                pathOverlayView.b()
            }
        }
        // The numbers passed here are the mode codes handled by setCropMenuWidgetState.
        binding.ivMenuPath.setOnClickListener { setCropMenuWidgetState(1) }
        binding.ivMenuShape.setOnClickListener { setCropMenuWidgetState(2) }
        binding.ivMenuAspect.setOnClickListener { setCropMenuWidgetState(3) }
        binding.ivMenuRotation.setOnClickListener { setCropMenuWidgetState(4) }
        // Builds the tiles only after gestureCropImageView and overlayView are assigned, because
        // the initial target ratio is applied to them. The final call sets the path button labels
        // before any path callback fires.
        setupAspectRatioWidget()
        updatePathCropMode()
    }

    /**
     * Confirm saves the crop and returns it; back deletes the output file and cancels.
     */
    private val diyToolBarListener = object : ItemActionListener {
        override fun onMoveDownClick() {}
        override fun onConfirmClick() {
            saveCropImage()
        }

        override fun onMoveUpClick() {}

        override fun onBackClick() {
            discardAndFinish()
        }
    }

    // Resolves the output uri to a file path and deletes that file before cancelling.
    private fun discardAndFinish() {
        // Each branch below tries to turn outputUri into a file path. Any case it doesn't resolve
        // leaves path null, and then nothing is deleted.
        val context = mContext
        val uri = outputUri
        var path: String? = null
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                // dropLastWhile strips trailing empty pieces. A document id "primary:DCIM/a.png"
                // splits into type "primary" and the relative path "DCIM/a.png".
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type = split[0]
                // Only the primary volume resolves; for any other volume type path stays null.
                if ("primary".equals(type, ignoreCase = true)) {
                    path = Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                val id = DocumentsContract.getDocumentId(uri)
                if (!TextUtils.isEmpty(id)) {
                    try {
                        // The document id must be numeric. A non-numeric id throws
                        // NumberFormatException, which is logged, and path stays null.
                        val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id))
                        path = getDataColumn(context, contentUri, null, null)
                    } catch (e: NumberFormatException) {
                        Log.i("FileUtils", e.message.orEmpty())
                    }
                }
            } else if ("com.android.providers.media.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                when {
                    "image" == type -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" == type -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" == type -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                path = getDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // For this authority the last path segment itself is taken as the path; any other
            // content uri is looked up through getDataColumn.
            path = if ("com.google.android.apps.photos.content" == uri.authority) uri.lastPathSegment else getDataColumn(context, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            path = uri.path
        }
        // The result is canceled whether or not a file was found or removed.
        if (!path.isNullOrEmpty() && File(path).exists()) {
            File(path).delete()
        }
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun saveCropImage() {
        // Bitmap.compress ignores the quality value for PNG. Success and failure both finish the
        // activity after setting their result.
        gestureCropImageView.cropAndSaveImage(Bitmap.CompressFormat.PNG, 50, object : BitmapCropCallback {
            override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                // The uri reported by the crop callback is returned, not the outputUri field.
                setResultUri(resultUri)
                finish()
            }

            override fun onCropFailure(t: Throwable) {
                setResultError(t.message ?: "unknown exception")
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        val nativeAd = AdPlacements.diyBottomNativeBanner
        val adLayout = binding.adLayout
        if (!RemoveAdsCache.isRemoveAds()) {
            nativeAdList.add(adLayout)
            // The ad is filled only when the layout is empty, so later resumes don't bind it
            // again.
            if (adLayout.childCount <= 0) {
                if (nativeAd.isAdReady()) {
                    nativeAd.bindView(lifecycle, adLayout)
                } else {
                    nativeAd.addListener(object : AdEventLogger() {
                        override fun logLoaded(oid: String) {
                            // A load that arrives after the screen has left the resumed state is
                            // ignored.
                            if (!isAtResume()) {
                                return
                            }
                            AdPlacements.diyBottomNativeBanner.bindView(lifecycle, adLayout)
                            lifeFinishing {
                                binding.adLayout.styleNativeAd()
                            }
                        }
                    })
                    // When showAd returns true the method returns early, skipping the styling call
                    // below; the loaded listener styles the layout after it binds.
                    if (nativeAd.showAd(this)) {
                        return
                    }
                }
            }
        }
        lifeFinishing {
            binding.adLayout.styleNativeAd()
        }
    }

    private fun setAngleText(angle: Float) {
        // The angle is truncated toward zero, so 37.8 shows as "37°". The wheel position is the
        // angle over 180, so 90 degrees gives 0.5.
        binding.rotationAngleTV.text = String.format(Locale.getDefault(), "%d\u00B0", angle.toInt())
        binding.rotationWheelView.setScrollPercent(angle / 180f)
    }

    private fun setResultUri(uri: Uri) {
        val intent = Intent()
        // The original input uri is returned along with the cropped result.
        intent.putExtra("input_uri", inputUri)
        intent.putExtra("output_uri", uri)
        setResult(RESULT_OK, intent)
    }

    private fun setResultError(msg: String) {
        val intent = Intent()
        intent.putExtra(RESULT_ERROR_MESSAGE, msg)
        // 0x2f (47) differs from RESULT_OK (-1) and RESULT_CANCELED (0), so callers can tell a
        // crop error apart from both.
        setResult(RESULT_CROP_ERROR, intent)
    }

    // Crop modes: 1 = path, 2 = shape, 3 = aspect ratio, 4 = rotation.
    private fun setCropMenuWidgetState(cropMode: Int) {
        // Menu icons and panels are switched first. Mode 4 then leaves the crop view's children
        // and crop modes as the previous mode set them, and any unknown code falls through to the
        // path branch.
        switchCropNaviForControlUi(cropMode)
        when (cropMode) {
            2 -> {
                val cropView = binding.cropView
                cropView.b.visibility = View.GONE
                cropView.c.visibility = View.GONE
                cropView.d.visibility = View.VISIBLE
                cropView.a.setPathCropMode(false)
                cropView.a.setShapeCropMode(true)
            }
            3 -> {
                val cropView = binding.cropView
                cropView.b.visibility = View.VISIBLE
                cropView.c.visibility = View.GONE
                cropView.d.visibility = View.GONE
                cropView.a.setPathCropMode(false)
                cropView.a.setShapeCropMode(false)
            }
            4 -> {
            }
            else -> {
                val cropView = binding.cropView
                cropView.b.visibility = View.GONE
                cropView.c.visibility = View.VISIBLE
                cropView.d.visibility = View.GONE
                cropView.a.setPathCropMode(true)
                cropView.a.setShapeCropMode(false)
            }
        }
    }

    private fun setupAspectRatioWidget() {
        val aspectRatios = AspectRatio.aspectRatios
        if (aspectRationSelected < 0 && aspectRationSelected > aspectRatios.size) {
            aspectRationSelected = ASPECT_RATION_SELECTED_BY_DEFAULT
        }
        // For example, a ratio of 16 by 9 gives a target of 16f / 9 ≈ 1.78, while a non-positive
        // component sends 0f.
        val selectedAspectRatio: AspectRatio = aspectRatios[aspectRationSelected]
        val selectedRatioX = selectedAspectRatio.aspectRatioX
        val selectedRatioY = selectedAspectRatio.aspectRatioY
        if (selectedRatioX > 0 && selectedRatioY > 0) {
            gestureCropImageView.setTargetAspectRatio(selectedRatioX.toFloat() / selectedRatioY)
        } else {
            gestureCropImageView.setTargetAspectRatio(0f)
        }
        // A single LayoutParams with width 0 and weight 1 is shared by every tile, so the row is
        // split equally among them.
        val wrapContentLayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        wrapContentLayoutParams.weight = 1f
        for (aspectRatio in aspectRatios) {
            // Inflating without a parent means the layout params must be set explicitly on the
            // line after next.
            val ratioLayout = layoutInflater.inflate(R.layout.item_crop_aspect_ratio, null)
            val ratioView = ratioLayout as FrameLayout
            ratioView.layoutParams = wrapContentLayoutParams
            val ratioChild = ratioView.getChildAt(0) as AspectRatioView
            // Only the tile titled "Origin" draws corners.
            ratioChild.showCorners = "Origin" == aspectRatio.aspectRatioTitle
            ratioChild.setAspectRatio(aspectRatio)
            binding.aspectRatioLayout.addView(ratioView)
            cropAspectRatioViews.add(ratioView)
        }
        cropAspectRatioViews[aspectRationSelected].isSelected = true
        overlayView.setKeepAspectRatio(true)
        for (ratioView in cropAspectRatioViews) {
            ratioView.setOnClickListener { view ->
                overlayView.setKeepAspectRatio(binding.aspectRatioLayout.indexOfChild(view) != 1)
                val childImageView = (view as ViewGroup).getChildAt(0) as AspectRatioView
                // The click reads the ratio from the tapped tile's AspectRatioView, then re-wraps
                // the image to the new crop bounds.
                gestureCropImageView.setTargetAspectRatio(childImageView.aspectRatio)
                gestureCropImageView.setImageToWrapCropBounds()
                // Tapping the already selected tile still reapplies its ratio but leaves the
                // selection unchanged.
                if (!view.isSelected()) {
                    for (otherRatioView in cropAspectRatioViews) {
                        otherRatioView.isSelected = otherRatioView === view
                    }
                }
            }
        }
    }

    private fun switchCropNaviForControlUi(cropMode: Int) {
        // Each branch deselects the other three menu icons and hides the other three panels before
        // showing its own, so exactly one icon and one panel are active. Any unknown code selects
        // path.
        when (cropMode) {
            2 -> {
                binding.ivMenuPath.isSelected = false
                binding.ivMenuAspect.isSelected = false
                binding.ivMenuRotation.isSelected = false
                binding.pathGroup.hideView()
                binding.aspectRatioLayout.hideView()
                binding.rotationLayout.hideView()
                binding.ivMenuShape.isSelected = true
                binding.shapeRecyclerView.showView()
            }
            3 -> {
                binding.ivMenuPath.isSelected = false
                binding.ivMenuRotation.isSelected = false
                binding.ivMenuShape.isSelected = false
                binding.pathGroup.hideView()
                binding.shapeRecyclerView.hideView()
                binding.rotationLayout.hideView()
                binding.ivMenuAspect.isSelected = true
                binding.aspectRatioLayout.showView()
            }
            4 -> {
                binding.ivMenuPath.isSelected = false
                binding.ivMenuShape.isSelected = false
                binding.ivMenuAspect.isSelected = false
                binding.pathGroup.hideView()
                binding.shapeRecyclerView.hideView()
                binding.aspectRatioLayout.hideView()
                binding.ivMenuRotation.isSelected = true
                binding.rotationLayout.showView()
            }
            else -> {
                binding.ivMenuRotation.isSelected = false
                binding.ivMenuShape.isSelected = false
                binding.ivMenuAspect.isSelected = false
                binding.shapeRecyclerView.hideView()
                binding.aspectRatioLayout.hideView()
                binding.rotationLayout.hideView()
                binding.ivMenuPath.isSelected = true
                binding.pathGroup.showView()
            }
        }
    }

    private fun updatePathCropMode() {
        // The label, icon and background follow g, while the two buttons' activation follows h in
        // opposite ways, so exactly one of them is activated.
        if (pathOverlayView.g) {
            binding.pathResetTV.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_reset, 0, 0, 0)
            binding.pathResetTV.setText(R.string.reset)
            binding.pathResetTV.setBackgroundResource(R.drawable.bg_shape_corners_10_solid_09ccfb)
        } else {
            binding.pathResetTV.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_crop, 0, 0, 0)
            binding.pathResetTV.setText(R.string.crop)
            binding.pathResetTV.setBackgroundResource(R.drawable.bg_selector_crop_path)
        }
        binding.pathResetTV.isActivated = pathOverlayView.h
        binding.pathModeTV.isActivated = !pathOverlayView.h
    }

    companion object {
        const val RESULT_ERROR_MESSAGE = "error_message"
        const val RESULT_CROP_ERROR = 0x2f

        private const val ASPECT_RATION_SELECTED_BY_DEFAULT = 0

        /**
         * Stores every argument in KeyValueStore as a side effect and returns an intent with no
         * extras, so it must be called right before launching. The aspect index is reset to the
         * default on every call, but an empty actionText leaves any earlier stored text in place.
         */
        fun createIntent(context: Context, source: String, actionText: String = "", inUri: Uri, outUri: Uri, maxWidth: Int? = null, maxHeight: Int? = null): Intent {
            val intent = Intent(context, CropActivity::class.java)
            KeyValueStore.put("source", source)
            KeyValueStore.put("input_uri", inUri)
            KeyValueStore.put("output_uri", outUri)
            KeyValueStore.put("target_aspect_default_index", ASPECT_RATION_SELECTED_BY_DEFAULT)
            if (actionText.isNotEmpty()) {
                KeyValueStore.put("diy_toolbar_action_text", actionText)
            }
            // The size limits are stored only when both are positive; otherwise those keys are
            // reset to 0, which means no limit.
            if (maxWidth != null && maxWidth > 0 && maxHeight != null && maxHeight > 0) {
                KeyValueStore.put("output_max_width", maxWidth)
                KeyValueStore.put("output_max_height", maxHeight)
            } else {
                KeyValueStore.put("output_max_width", 0)
                KeyValueStore.put("output_max_height", 0)
            }
            return intent
        }
    }
}
