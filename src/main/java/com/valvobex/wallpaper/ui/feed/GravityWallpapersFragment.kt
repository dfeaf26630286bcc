/*
 * Pager tab that runs WallpapersFragment with the page key "gravity".
 */
package com.valvobex.wallpaper.ui.feed

class GravityWallpapersFragment : WallpapersFragment() {
    override val page: String = "gravity"
}
