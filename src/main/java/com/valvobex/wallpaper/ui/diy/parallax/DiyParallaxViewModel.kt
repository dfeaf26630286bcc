/*
 * Keeps one DiyParallaxWallpaper whose layer list is the editable state of a parallax wallpaper.
 * Add and delete calls replace that list and push whether it is empty or below the layer limit to
 * LiveData. Power reads and writes find a stored layer by matching a Layer2's uri string to the
 * layer url, and a null target means the first layer. For export, handleMakeLayerWallpaper renders
 * each BitmapLayer to a temp PNG on the IO dispatcher, points a duplicate's matching layers at the
 * new files and reorders them.
 */
package com.valvobex.wallpaper.ui.diy.parallax

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ext.logError as logException
import app.diy.bitmap.MAX_SIZE
import app.diy.bitmap.centerCropOnColor
import app.diy.decodeBitmapForUri
import app.diy.fileToUriString
import app.diy.resource.DiyFileHelper
import app.diy.text.BitmapLayer
import app.diy.text.Layer2
import app.video.util.saveBitmapAsPng
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.ParallaxLayer
import com.valvobex.wallpaper.data.model.diy.ParallaxPower
import com.valvobex.wallpaper.data.model.diy.emptyParallaxPower
import com.wallpapers.tech.hd.valvobex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DiyParallaxViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "DiyParallaxViewModel"
    }

    private val diyWallpaper = DiyParallaxWallpaper(2)
    private val _layersEmpty = MutableLiveData(true)
    val layersEmpty: LiveData<Boolean>
        get() = _layersEmpty
    /**
     * Calls hasAddLayer() during construction, so diyWallpaper must stay declared above this field
     * or it would still be null here.
     */
    private val _hasAddLayer = MutableLiveData(hasAddLayer())
    val hasAddLayer: LiveData<Boolean>
        get() = _hasAddLayer

    val reportExtra = Bundle().apply { putString("source", "4d") }

    /**
     * A null uri is ignored. Removing any layer with the same url first means re-adding an image
     * moves it to the end with the new power instead of duplicating it. The index stays -1 until
     * the diyParallaxWallpaper getter renumbers. Uses setValue, so call it on the main thread.
     */
    fun addLayer(uri: Uri?, power: ParallaxPower) {
        val imgUrl = uri?.toString() ?: return
        val layerList = diyWallpaper.layers.toMutableList()
        layerList.removeAll { it.url == imgUrl }
        val layer = ParallaxLayer().apply {
            index = -1
            url = imgUrl
            this.power = power
        }
        layerList.add(layer)
        diyWallpaper.layers = layerList
        _layersEmpty.value = false
        _hasAddLayer.value = hasAddLayer()
    }

    /**
     * Writes the bitmap to a temp file and adds it as a layer the same way addLayer does, but
     * leaves layersEmpty and hasAddLayer unchanged.
     */
    suspend fun addBackgroundMakeLayer(background: Bitmap, power: ParallaxPower) {
        withContext(Dispatchers.IO) {
            val backgroundFile = DiyFileHelper.createTempFile("bg_layer_")
            saveBitmapAsPng(background, backgroundFile, quality = 70)
            val bgImgUrl = fileToUriString(backgroundFile)
            val layerList = diyWallpaper.layers.toMutableList()
            layerList.removeAll { it.url == bgImgUrl }
            val layer = ParallaxLayer().apply {
                index = -1
                url = bgImgUrl
                this.power = power
            }
            layerList.add(layer)
            diyWallpaper.layers = layerList
        }
    }

    /**
     * Every layer with this url is removed. postValue lets this run off the main thread, with
     * observers updated later.
     */
    fun deleteLayer(uri: Uri?) {
        val layerList = diyWallpaper.layers
        val removeLayerUri = uri?.toString() ?: return
        layerList.toMutableList().let { layers ->
            layers.removeAll { it.url == removeLayerUri }
            diyWallpaper.layers = layers
            _layersEmpty.postValue(layers.isEmpty())
            _hasAddLayer.postValue(hasAddLayer())
        }
    }

    /**
     * Each read renumbers the stored layers in place before returning the live object, not a copy.
     */
    val diyParallaxWallpaper: DiyParallaxWallpaper
        get() {
            teaseLayerList()
            return diyWallpaper
        }

    /**
     * The background colour is always reset to black, and a null uri stores an empty string.
     */
    fun setBackgroundInfo(bgUrlUri: Uri?) {
        diyWallpaper.bgColor = "#000000"
        diyWallpaper.imgUrl = bgUrlUri?.toString() ?: ""
    }

    /**
     * A BitmapLayer is matched by uri, any other non-null Layer2 is a no-op, and null targets the
     * first layer. If nothing matches, nothing changes.
     */
    fun updateLayerForPowerX(target: Layer2?, powerX: Float) {
        val layerList = diyWallpaper.layers
        val layer = if (target is BitmapLayer) {
            val uri = (target as? BitmapLayer)?.uri?.toString() ?: return
            layerList.firstOrNull { it.url == uri }
        } else if (target != null) {
            return
        } else {
            layerList.getOrNull(0)
        }
        layer?.power?.powerX = powerX
    }

    fun updateLayerForPowerY(target: Layer2?, powerY: Float) {
        val layerList = diyWallpaper.layers
        val layer = if (target is BitmapLayer) {
            val uri = (target as? BitmapLayer)?.uri?.toString() ?: return
            layerList.firstOrNull { it.url == uri }
        } else if (target != null) {
            return
        } else {
            layerList.getOrNull(0)
        }
        layer?.power?.powerY = powerY
    }

    /**
     * Returns the matched layer's own power object, so changes to it reach the layer. A miss, a
     * non-bitmap target or an empty list yields emptyParallaxPower().
     */
    fun getLayerPower(target: Layer2?): ParallaxPower {
        val layerList = diyWallpaper.layers
        val layer = if (target is BitmapLayer) {
            val uri = target.uri?.toString() ?: return emptyParallaxPower()
            layerList.firstOrNull { it.url == uri }
        } else if (target != null) {
            return emptyParallaxPower()
        } else {
            layerList.getOrNull(0)
        }
        return layer?.power ?: emptyParallaxPower()
    }

    // Renumbers the layers starting from 1.
    private fun teaseLayerList() {
        val layerList = diyWallpaper.layers
        if (layerList.isNullOrEmpty()) {
            return
        }
        var index = 0
        // For layers A, B, C, the map sets A=1, B=2, C=3 on the same objects while building the
        // new list.
        diyWallpaper.layers = layerList.toMutableList().map {
            index++
            it.index = index
            it
        }
    }

    /**
     * Returns null for a null uri, a failed decode or any exception, which is logged first.
     */
    suspend fun getDiyBackgroundResultBitmap(backgroundUri: Uri?): Bitmap? =
        withContext(Dispatchers.IO) {
            try {
                val bitmap =
                    decodeBitmapForUri(backgroundUri ?: return@withContext null) ?: return@withContext null
                val eraseColor = ContextCompat.getColor(
                    getApplication<Application>(),
                    R.color.diy_make_view_bg_erase_color
                )
                centerCropOnColor(MAX_SIZE, bitmap, eraseColor)
            } catch (ex: Exception) {
                logException(ex)
                null
            }
        }

    suspend fun handleMakeLayerWallpaper(
        originLayers: List<Layer2>
    ): DiyParallaxWallpaper =
        withContext(Dispatchers.IO) {
            // Reads through the getter so indices are renumbered before duplicate() is taken.
            val originWallpaper = diyParallaxWallpaper
            val diyParallaxWallpaper = originWallpaper.duplicate()
            try {
                val eraseColor = ContextCompat.getColor(
                    getApplication<Application>(),
                    R.color.diy_make_view_bitmap_erase_color
                )
                val imageUrls = mutableListOf<String>()
                originLayers.forEachIndexed { index, layer ->
                    if (layer !is BitmapLayer) return@forEachIndexed
                    val bitmap = layer.renderScaled(MAX_SIZE, eraseColor)
                    // The file prefix uses the position in originLayers, so names stay distinct
                    // per layer.
                    val imageFile = DiyFileHelper.createTempFile("img_$index")
                    val isSuccess = saveBitmapAsPng(bitmap, imageFile, quality = 90)
                    // When a save fails, the layer keeps its old url, which is not in imageUrls.
                    // sortWallpaperForLayerList therefore keeps it only if it is first.
                    if (isSuccess) {
                        val uriString = fileToUriString(imageFile)
                        replaceLayerUri(diyParallaxWallpaper, layer, uriString)
                        imageUrls.add(uriString)
                    }
                }
                sortWallpaperForLayerList(diyParallaxWallpaper, imageUrls)
                diyParallaxWallpaper
            } catch (ex: Exception) {
                logException(ex)
                originWallpaper
            }
        }

    // Keeps the first (background) layer in front, then the layers in the order of imageUrls.
    private fun sortWallpaperForLayerList(
        wallpaper: DiyParallaxWallpaper,
        imageUrls: MutableList<String>
    ) {
        val layerList = wallpaper.layers
        val sortedLayerList = mutableListOf<ParallaxLayer>()
        val bgUrl = layerList.getOrNull(0)
        bgUrl.let {
            if (it != null) {
                sortedLayerList.add(it)
            }
        }
        // Each url adds the first layer carrying it, so layers follow the order of originLayers.
        // Layers whose url is absent from imageUrls are not carried over.
        imageUrls.forEach { url ->
            layerList.firstOrNull { it.url == url }?.let {
                sortedLayerList.add(it)
            }
        }
        wallpaper.layers = sortedLayerList
    }

    private fun replaceLayerUri(
        wallpaper: DiyParallaxWallpaper,
        needHandleLayer: BitmapLayer,
        newUri: String
    ) {
        val layerList = wallpaper.layers
        val needHandleLayerUri = needHandleLayer.uri.toString()
        // Every layer whose url equals the bitmap's old uri string is pointed at the new file.
        // TextUtils.equals also treats two nulls as equal.
        layerList.forEach {
            if (TextUtils.equals(needHandleLayerUri, it.url)) {
                it.url = newUri
            }
        }
    }

    fun hasAddLayer(): Boolean {
        // The limit is eight layers. With 7 layers this is true, and after the eighth is added it
        // turns false.
        return diyWallpaper.layers.size < 8
    }


}
