/*
 * Holds DiyWallpaper items in memory, backed by a JSON file in the "diy" files subdirectory.
 * queryAll loads the list through getCacheDiyList when it is empty and hands out copies. insert,
 * under the mutex, places the item in a copy of the list, serializes that copy with the Gson from
 * gsonLazy, and swaps the in-memory list only after the write succeeds.
 */
package app.diy.resource

import com.google.gson.GsonBuilder
import com.valvobex.wallpaper.data.model.DiyWallpaperJsonDeserializer
import com.valvobex.wallpaper.data.model.DiyWallpaperJsonSerializer
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.appendDiyWallpaperData
import com.valvobex.wallpaper.data.model.diy.generateDiyConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import java.io.File

class DiyResourceImpl {

	internal val gsonLazy = lazy {
		GsonBuilder()
			.registerTypeAdapter(DiyWallpaper::class.java, DiyWallpaperJsonSerializer())
			.registerTypeAdapter(DiyWallpaper::class.java, DiyWallpaperJsonDeserializer())
			.create()
	}

	private val lockKey = Any()

	private val mutex = Mutex()

	private val wallpapers = arrayListOf<DiyWallpaper>()

	suspend fun insert(index: Int, wallpaper: DiyWallpaper): Int {
		// Another insert is in progress
		if (mutex.isLocked) return -1
		return mutex.withLock(lockKey) {
			val all = queryAll().toMutableList()
			// Removing any equal entry first makes reinserting a wallpaper move it instead of
			// duplicating it.
			all.removeAll { it == wallpaper }
			appendDiyWallpaperData(wallpaper)
			// -1 appends, 1 puts the wallpaper first, any other index must be in range
			when (index) {
				-1 -> {
					all.add(wallpaper)
				}

				1 -> {
					all.add(0, wallpaper)
				}

				else -> {
					// Index 0 lands here: with three items it goes first, but with none, 0 >= 0
					// returns -1, and withLock still releases the mutex.
					if (index < 0 || index >= all.size) return -1
					all.add(index, wallpaper)
				}
			}
			// The cache is updated only after the write succeeds; a failed write is logged and
			// insert returns -1.
			val saved = withContext(Dispatchers.IO) {
				try {
					var file = File(DiyFileHelper.getFilesSubDir("diy"), "diy_resources.json")
					file.writeText(gsonLazy.value.toJson(generateDiyConfig(all)))
					true
				} catch (e: Exception) {
					e.printStackTrace()
					false
				}
			}
			if (!saved) return -1
			wallpapers.clear()
			wallpapers.addAll(all)
			return 1
		}
	}

	suspend fun queryAll(): List<DiyWallpaper> {
		// An empty list counts as not loaded, so the file is read again on each call until items
		// exist.
		if (wallpapers.isNotEmpty()) return ArrayList(wallpapers)
		var res = withContext(Dispatchers.IO) {
			this@DiyResourceImpl.getCacheDiyList()
		}
		if (res.isNotEmpty()) {
			wallpapers.clear()
			wallpapers.addAll(res)
		}
		return ArrayList(wallpapers)
	}
}
