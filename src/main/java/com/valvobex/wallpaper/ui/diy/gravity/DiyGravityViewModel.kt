/*
 * Holds the draft of a gravity wallpaper while the user builds it: a background URI plus a list of
 * elements, each keyed by its URI string and carrying a density. Layers from the editor are
 * matched to elements by comparing the layer URI with the element url, and that match drives the
 * density slider and the URL swap at export. The element list is replaced with a new list on add
 * and delete, and elementsEmpty follows those changes. handleMakeLayerWallpaper builds the export
 * from a duplicate() of the draft, and onCleared clears the draft when the ViewModel goes away.
 */
package com.valvobex.wallpaper.ui.diy.gravity

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.diy.AppConstants
import app.diy.fileToUriString
import app.diy.resource.DiyFileHelper
import app.diy.text.BitmapLayer
import app.diy.text.Layer2
import app.video.util.saveBitmapAsPng
import app.ext.logError
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.GravityElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DiyGravityViewModel(application: Application) : AndroidViewModel(application) {

    val diyWallpaper = DiyGravityWallpaper(3)

    private val _elementsEmpty = MutableLiveData<Boolean>(true)
    val elementsEmpty: LiveData<Boolean> = _elementsEmpty

    init {
        AppConstants.defaultValue
    }

    fun setBackgroundInfo(bgUri: String) {
        diyWallpaper.apply {
            bgColor = "#000000"
            imgUrl = bgUri
        }
    }

    /**
     * Changes the url of every element in the given wallpaper whose url equals the layer URI, so
     * duplicate elements for one image all point to the new file.
     */
    private fun replaceLayerUri(wallpaper: DiyGravityWallpaper, layer: BitmapLayer, newUri: String) {
        val layerUri = layer.uri.toString()
        wallpaper.apply {
            for (element in elements) {
                if (TextUtils.equals(element.url, layerUri)) {
                    element.url = newUri
                }
            }
        }
    }

    fun getReportExtra() = Bundle().apply {
        putString("type", "gravity")
    }

    /**
     * Runs on the Default dispatcher and returns what duplicate() gave, with matching element urls
     * set to the rendered files. If saving a file fails, that element keeps its old url. An
     * exception stops the loop but is only logged, so the result may hold some replaced urls and
     * some old ones.
     */
    suspend fun handleMakeLayerWallpaper(layers: List<Layer2>) =
        withContext(Dispatchers.Default) {
            val newWallpaper = diyWallpaper.duplicate()
            try {
                layers.forEachIndexed { index, layer ->
                    if (layer is BitmapLayer) {
                        val bitmap = layer.renderBitmap()
                        // The layer index keeps the temp file names apart within one export.
                        val newFile = DiyFileHelper.createTempFile("img_$index")
                        if (saveBitmapAsPng(bitmap, newFile, 80)) {
                            val newUri = fileToUriString(newFile)
                            replaceLayerUri(newWallpaper, layer, newUri)
                        }
                    }
                }
            } catch (e: Exception) {
                logError(e)
            }
            newWallpaper
        }

    /**
     * Copies the list, appends and reassigns it, so code that already holds the old list does not
     * see the change. setValue must be called on the main thread.
     */
    fun addElement(uri: Uri, density: Float) {
        val item = GravityElement().apply {
            this.url = uri.toString()
            this.density = density
            this.shape = 0
        }
        diyWallpaper.apply {
            val newList = ArrayList(elements)
            newList.add(item)
            elements = newList
        }
        _elementsEmpty.value = false
    }

    /**
     * A null uri is ignored. Every element with a matching url is removed, duplicates included,
     * and postValue lets this run off the main thread.
     */
    fun deleteElement(uri: Uri?) {
        val uriString = uri?.toString() ?: return
        diyWallpaper.apply {
            val newList = elements.asSequence().filter { it.url != uriString }.toMutableList()
            elements = newList
            _elementsEmpty.postValue(newList.isEmpty())
        }
    }

    /**
     * Turns an element's density into a slider position as 100 minus density, for example 30 gives
     * 70. A layer that is not a BitmapLayer, or that has no URI, gives 0. A layer with no matching
     * element is treated as density 10 and gives 90.
     */
    fun getElementForProgress(layer: Layer2?): Int {
        if (layer !is BitmapLayer) return 0
        val layerUri = layer.uri?.toString() ?: return 0
        var elementDensity = 10.0f
        for (element in diyWallpaper.elements) {
            if (element.url == layerUri) {
                elementDensity = element.density
                break
            }
        }
        return (100 - elementDensity).toInt()
    }

    /**
     * This is the inverse of getElementForProgress: value 70 stores density 30 on each element
     * whose url matches.
     */
    fun updateElementDensity(activeLayer: Layer2, value: Int) {
        if (activeLayer !is BitmapLayer) return
        val layerUri = activeLayer.uri?.toString() ?: ""
        val elementDensity = (100 - value).toFloat()
        diyWallpaper.elements.forEach { element ->
            if (element.url == layerUri) {
                element.density = elementDensity
                return@forEach
            }
        }
    }

    fun getGravityElementCount(): Int {
        return diyWallpaper.elements.size
    }

    override fun onCleared() {
        super.onCleared()
        diyWallpaper.clear()
    }

    companion object {
        private const val TAG = "DiyGravityViewModel"
    }

}
