/*
 * Converts the gravity image model into the jbox2d BoxElements form, copying the background fields
 * and mapping each element's url, density and shape.
 */
package com.valvobex.wallpaper.data.model

import com.valvobex.jbox2d.BoxElements
import com.valvobex.jbox2d.Element as BoxElement

fun Element.toBoxElement(): BoxElement = BoxElement(url, density, shape)

fun List<Element>.toBoxElements(): List<BoxElement> = map {
    it.toBoxElement()
}

fun GravityImage.toBoxElements(): BoxElements = BoxElements(bgColor, bgUrl, elements.toBoxElements())
