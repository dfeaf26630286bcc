/*
 * Shared base for the check-in sub-task lists: it holds the task rows and a completed count, and
 * each setter replaces its state and then calls notifyDataSetChanged so every row rebinds. The
 * subclasses here mark positions below completedTaskCount as done.
 */
package com.valvobex.wallpaper.ui.coins.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.data.model.coin.Task

abstract class BaseContinuousCheckInSubTasksAdapter<VH : RecyclerView.ViewHolder>
    : RecyclerView.Adapter<VH>() {

    val tasks = arrayListOf<Task>()

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Task>) {
        tasks.clear()
        tasks.addAll(list)
        notifyDataSetChanged()
    }

    var completedTaskCount: Int = 0

    @SuppressLint("NotifyDataSetChanged")
    fun updateCompletedTaskCount(completedTaskCount: Int) {
        this.completedTaskCount = completedTaskCount
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return tasks.size
    }
}
