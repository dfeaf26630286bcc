package com.valvobex.wallpaper.ui.feed

/**
 * Only the page key differs from the base feed.
 */
class VideoWallpapersFragment : WallpapersFragment() {
    override val page: String = "live"
}
