package com.valvobex.wallpaper.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Contributor of a wallpaper, shown as its watermark/author line.
 */
@Parcelize
data class Author(val name: String?) : Parcelable
