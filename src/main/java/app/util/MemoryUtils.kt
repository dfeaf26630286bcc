/*
 * Reports free memory from ActivityManager and decides once per process whether it counts as low.
 * MemoryUtils offers the same calls with an explicit context.
 */
package app.util

import android.app.ActivityManager
import android.content.Context

var lowMemoryFlag: Boolean? = null
fun Context.getAvailableMemory(): Long {
    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    am.getMemoryInfo(memoryInfo)
    return memoryInfo.availMem
}

fun Context.isLowMemory(): Boolean {
    if (lowMemoryFlag == null){
        // Computed on the first call and cached in lowMemoryFlag. Under 10^9 bytes counts as low,
        // and later calls return the cached answer even after memory changes.
        lowMemoryFlag = getAvailableMemory() < 1000 * 1000 * 1000
    }
    return lowMemoryFlag ?: false
}

/**
 * The functions above, for callers that pass the context.
 */
object MemoryUtils {

    fun isLowMemory(context: Context): Boolean = context.isLowMemory()

    fun getAvailableMemory(context: Context): Long = context.getAvailableMemory()
}
