/*
 * Holds an item's media: a required image URL plus optional video, animated, parallax or gravity
 * data, which toWallpaper uses to pick a wallpaper subtype.
 */
package com.valvobex.wallpaper.data.apimodel

import com.kk.parallax3d.model.ParallaxImage
import com.valvobex.wallpaper.data.model.AnimImage
import com.valvobex.wallpaper.data.model.GravityImage

data class ApiContent(
    val imageUrl: String,
    val videoUrl: String? = null,
    val animImage: AnimImage? = null,
    val parallaxImage: ParallaxImage? = null,
    val gravityImage: GravityImage? = null,
    val autoPlay: Int = -1,
)
