/*
 * Pager tab that runs WallpapersFragment with the page key "home".
 */
package com.valvobex.wallpaper.ui.feed

class HomeWallpapersFragment : WallpapersFragment() {
    override val page: String = "home"
}
