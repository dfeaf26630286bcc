/*
 * Holds one shape button, finding its PathView once at creation and passing each bound path to it
 * to draw.
 */
package com.valvobex.wallpaper.ui.diy.crop

import android.graphics.Path
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.ui.diy.crop.widget.PathView

class ShapeBtnHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mPathView: PathView = itemView.requireViewById(R.id.pv_crop_shape)

    fun bind(path: Path) {
        mPathView.setPath(path)
    }
}
