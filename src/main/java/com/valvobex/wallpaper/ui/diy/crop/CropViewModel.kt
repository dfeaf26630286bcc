/*
 * Loads the crop outline shapes from bundled SVG raw resources and turns them into Android Path
 * objects. Parsing starts as soon as the view model is created and runs on the default dispatcher.
 * The finished list, in svgResList order, is published once through cropPathEvent for observers
 * such as the shape picker.
 */
package com.valvobex.wallpaper.ui.diy.crop

import android.app.Application
import android.content.res.Resources
import android.graphics.Path
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.svg.SvgPathParser
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.WallpaperApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.xml.sax.InputSource
import javax.xml.parsers.SAXParserFactory

class CropViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The order of this list sets the order of the six paths in cropPathEvent.
     */
    private val svgResList = listOf(
        R.raw.ic_crop_shape_circle,
        R.raw.ic_crop_shape_star,
        R.raw.ic_crop_shape_heart,
        R.raw.ic_crop_shape_pentagon,
        R.raw.ic_crop_shape_flower,
        R.raw.ic_crop_shape_water
    )

    private val _cropPathEvent = MutableLiveData<List<Path>>()
    val cropPathEvent: LiveData<List<Path>> = _cropPathEvent

    init {
        fetchSvgShape()
    }

    /**
     * viewModelScope runs on the main thread, so the value can be assigned directly once the
     * background parse returns.
     */
    private fun fetchSvgShape() = viewModelScope.launch {
        val res = getApplication<WallpaperApplication>().resources
        _cropPathEvent.value = getCropShapePaths(res)
    }

    private suspend fun getCropShapePaths(res: Resources): List<Path> {
        return withContext(Dispatchers.Default) {
            try {
                svgResList.map { drawableRes ->
                    val inputStream = res.openRawResource(drawableRes)
                    // Each resource gets its own SAX parser and a fresh Path, and
                    // SvgPathParser.PathHandler writes the parsed outline into toPathHelper.
                    val path: Path? = try {
                        val xmlReader = SAXParserFactory.newInstance().newSAXParser().xmlReader
                        val toPathHelper = Path()
                        xmlReader.contentHandler = SvgPathParser.PathHandler(toPathHelper)
                        xmlReader.parse(InputSource(inputStream))
                        toPathHelper
                    } catch (e: Exception) {
                        null
                    } finally {
                        // Closes the raw stream whether parsing succeeded or not.
                        inputStream.close()
                    }
                    // A shape that fails to parse makes the whole list empty.
                    path!!
                }
            } catch (e: Exception) {
                // Also catches failures thrown by openRawResource, so observers get an empty list
                // instead of a crash.
                e.printStackTrace()
                emptyList()
            }
        }
    }


    companion object {
        private const val TAG = "CropViewModel"
    }
}
