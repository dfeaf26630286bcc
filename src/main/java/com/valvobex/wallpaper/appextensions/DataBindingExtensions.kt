package com.valvobex.wallpaper.appextensions

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.ui.coins.adapter.BaseContinuousCheckInSubTasksAdapter

/** Binding adapter of the check-in layouts: the days checked in so far mark that many sub tasks completed. */
fun updateTaskCoinsEntry(recyclerView: RecyclerView, days: Int) {
    (recyclerView.adapter as? BaseContinuousCheckInSubTasksAdapter<*>)?.updateCompletedTaskCount(days)
}
