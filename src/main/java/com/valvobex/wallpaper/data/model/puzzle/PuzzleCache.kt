package com.valvobex.wallpaper.data.model.puzzle

/**
 * A cache with no time and no counts, so isEmpty is true; used when no cache file can be read.
 */
fun emptyPuzzleCache(): PuzzleCache = PuzzleCache()

class PuzzleCache {
    var time: Long = 0
    var sceneHint: Int = 0
    var sceneLive: Int = 0

    /**
     * Empty when either counter is zero or negative, even if time is set.
     */
    val isEmpty: Boolean
        get() = sceneHint <= 0 || sceneLive <= 0

    fun clear() {
        time = 0
        sceneHint = 0
        sceneLive = 0
    }

    /**
     * Copies from the given cache into this one.
     */
    fun copyFrom(cache: PuzzleCache) {
        time = cache.time
        sceneHint = cache.sceneHint
        sceneLive = cache.sceneLive
    }

    override fun toString(): String {
        return "PuzzleCache(time=$time, sceneHint=$sceneHint, sceneLive=$sceneLive)"
    }
}
