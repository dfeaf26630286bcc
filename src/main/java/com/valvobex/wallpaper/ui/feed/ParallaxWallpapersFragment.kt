package com.valvobex.wallpaper.ui.feed

class ParallaxWallpapersFragment : WallpapersFragment() {
    override val page: String = "4d"
}
