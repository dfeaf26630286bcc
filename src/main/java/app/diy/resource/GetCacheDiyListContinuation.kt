/*
 * Reads the saved DIY wallpaper list from diy_resources.json in the diy files directory. It
 * returns an empty list when the file is missing, empty or unparsable, or when it has no
 * resources.
 */
package app.diy.resource

import com.valvobex.wallpaper.data.model.diy.DiyConfig
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import java.io.File

fun DiyResourceImpl.getCacheDiyList(): List<DiyWallpaper> {
    try {
        val file = File(DiyFileHelper.getFilesSubDir("diy"), "diy_resources.json")
        if (!file.exists()) return emptyList()
        val json = file.readText()
        if (json.isEmpty()) return emptyList()
        val diyConfig = gsonLazy.value.fromJson(json, DiyConfig::class.java)
        if (diyConfig?.resources.isNullOrEmpty()) return emptyList()
        return diyConfig.resources!!
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return emptyList()
}
