/*
 * Shares one lazily created DiyResourceImpl across callers and wraps its calls so failures come
 * back as plain values; queryAll returns an empty list on any Throwable.
 */
package app.diy.resource

import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import kotlin.coroutines.cancellation.CancellationException

object DiyResources {

	private val implLazy = lazy {
		DiyResourceImpl()
	}

	suspend fun insert(index: Int, wallpaper: DiyWallpaper): Int {
		try {
			// Any Throwable other than cancellation becomes -1.
			return implLazy.value.insert(index, wallpaper)
		} catch (e: CancellationException) {
			throw e
		} catch (e: Throwable) {
			return -1
		}
	}

	suspend fun queryAll(): List<DiyWallpaper> {
		try {
			return implLazy.value.queryAll()
		} catch (e: Throwable) {
			return emptyList()
		}
	}
}
