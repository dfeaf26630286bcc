/*
 * Holds a wallpaper's background color string and animation URL and carries them through a Parcel.
 * writeToParcel writes the two strings in a fixed order, and the creator reads them back in that
 * same order. Value-based equals and hashCode let callers tell whether a config has really
 * changed.
 */
package com.valvobex.animwallpaper

import android.os.Parcel
import android.os.Parcelable

class AnimWallpaperConfig(
    val backgroundColor: String,
    val wallpaperUrl: String
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AnimWallpaperConfig> = ConfigCreator()

        private class ConfigCreator : Parcelable.Creator<AnimWallpaperConfig> {

            override fun createFromParcel(source: Parcel): AnimWallpaperConfig {
                // Reads in the order writeToParcel writes. A null string in the parcel makes the
                // !! throw.
                return AnimWallpaperConfig(source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<AnimWallpaperConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {

        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backgroundColor)
        dest.writeString(wallpaperUrl)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnimWallpaperConfig) return false

        if (backgroundColor != other.backgroundColor) return false
        if (wallpaperUrl != other.wallpaperUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines both fields with the 31 multiplier, so configs that are equal under equals get
        // the same hash.
        var result = backgroundColor.hashCode()
        result = 31 * result + wallpaperUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnimWallpaperConfig(backgroundColor=$backgroundColor, wallpaperUrl=$wallpaperUrl)"
    }
}
