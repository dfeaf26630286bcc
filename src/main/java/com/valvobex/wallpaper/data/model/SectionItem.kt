/*
 * Identifies a feed section by its key, with an optional title, a grid setting and a leading color
 * scheme, and is made parcelable by the Parcelize plugin.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcelable
import androidx.annotation.IntDef
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Only constructor properties are parceled, so effectGrid is recomputed from grid when the object
 * is rebuilt; for example, grid 1 gives 2 and grid 7 gives 3.
 */
@Parcelize
data class SectionItem(
    val key: String,
    val title: String?,
    @SectionItem.GridType
    private val grid: Int = SectionItem.GridType.GRID_SMALL_ITEM,
    val leadingColorScheme: Int = 0,
): FeedItem, Parcelable {

    // Grid clamped to the supported range
    @IgnoredOnParcel
    val effectGrid: Int = if(grid < GridType.GRID_BIG_ITEM) GridType.GRID_BIG_ITEM else if(grid > GridType.GRID_SMALL_ITEM) GridType.GRID_SMALL_ITEM else grid

    /**
     * Equality and hashCode use only key, so sections that differ in title or grid still count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SectionItem) return false
        if (key != other.key) return false
        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }


    @Retention(AnnotationRetention.SOURCE)
    @IntDef(GridType.GRID_SMALL_ITEM, GridType.GRID_BIG_ITEM)
    annotation class GridType {
        companion object {
            const val GRID_SMALL_ITEM = 3
            const val GRID_BIG_ITEM = 2
        }
    }

    override fun toString(): String {
        return "SectionItem(key=$key, title=$title, grid=$grid, leadingColorScheme=$leadingColorScheme)"
    }


}
