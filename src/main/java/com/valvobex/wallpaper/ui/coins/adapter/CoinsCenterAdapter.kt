/*
 * Renders the coins center screen as one RecyclerView of mixed cards: VIP task, two kinds of
 * native ad, continuous and daily check-in, watch-ad and lucky spin. ListAdapter diffs each
 * submitted CoinsCenterItem list with CoinsCenterItemDiffCallback. getItemViewType maps each item
 * class to a layout resource id, and onCreateViewHolder inflates the matching binding and holder
 * for that id. onBindViewHolder then passes the holder its item plus the shared lifecycleOwner and
 * viewModel. These three methods must stay in step whenever a card type is added or removed.
 */
package com.valvobex.wallpaper.ui.coins.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.databinding.CoinCenterVipTaskBinding
import com.valvobex.wallpaper.databinding.CoinsCenterNativeAdBinding
import com.valvobex.wallpaper.databinding.CoinsCenterNativeAdMaxBinding
import com.valvobex.wallpaper.databinding.ContinuousCheckInBinding
import com.valvobex.wallpaper.databinding.DailyCheckInBinding
import com.valvobex.wallpaper.databinding.ItemLuckySpinBinding
import com.valvobex.wallpaper.databinding.WatchAdBinding
import app.listitem.CoinsCenterItem
import com.valvobex.wallpaper.ui.coins.CoinsCenterItemDiffCallback
import app.listitem.CoinsCenterMAXNativeAdItem
import app.listitem.CoinsCenterNativeAdItem
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel
import app.listitem.ContinuousCheckInItem
import app.listitem.DailyCheckInItem
import app.listitem.LuckySpinItem
import app.listitem.VipTaskItem
import app.listitem.WatchAdItem
import com.valvobex.wallpaper.ui.coins.vh.CoinsCenterMAXNativeAdViewHolder
import com.valvobex.wallpaper.ui.coins.vh.CoinsCenterNativeAdViewHolder
import com.valvobex.wallpaper.ui.coins.vh.ContinuousCheckInViewHolder
import com.valvobex.wallpaper.ui.coins.vh.DailyCheckInViewHolder
import com.valvobex.wallpaper.ui.coins.vh.LuckySpinViewHolder
import com.valvobex.wallpaper.ui.coins.vh.VipTaskViewHolder
import com.valvobex.wallpaper.ui.coins.vh.WatchAdViewHolder

/**
 * Both constructor values are handed to holders on each bind rather than stored per card, so every
 * card works against the same viewModel instance.
 */
class CoinsCenterAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: CoinsCenterViewModel
) : ListAdapter<CoinsCenterItem, RecyclerView.ViewHolder>(CoinsCenterItemDiffCallback) {
    /**
     * Layout resource ids double as view type ids, which keeps them distinct and lets
     * onCreateViewHolder switch on the same constants. This when has no else branch, so it
     * compiles only while these seven classes cover every CoinsCenterItem subtype; adding a
     * subtype forces a new entry here.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is VipTaskItem -> R.layout.coin_center_vip_task
        is CoinsCenterNativeAdItem -> R.layout.coins_center_native_ad
        is CoinsCenterMAXNativeAdItem -> R.layout.coins_center_native_ad_max
        is ContinuousCheckInItem -> R.layout.continuous_check_in
        is DailyCheckInItem -> R.layout.daily_check_in
        is WatchAdItem -> R.layout.watch_ad
        is LuckySpinItem -> R.layout.item_lucky_spin
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is on the holder class, not the view type. The casts below hold because
        // RecyclerView only binds a holder created for the view type of the item at that position.
        // A holder class not listed here is simply left unbound.
        when (holder) {
            is VipTaskViewHolder -> {
                // The VIP card is given no item, only lifecycleOwner and viewModel, so nothing
                // from its list entry reaches the card.
                holder.bind(lifecycleOwner, viewModel)
            }

            is CoinsCenterNativeAdViewHolder -> {
                val nativeAdItem = getItem(position) as CoinsCenterNativeAdItem
                // Only the ad object carried by the item is handed on; the holder never sees the
                // item itself.
                holder.bind(nativeAdItem.nativeAd)
            }

            is CoinsCenterMAXNativeAdViewHolder -> {
                val maxNativeAdItem = getItem(position) as CoinsCenterMAXNativeAdItem
                holder.bind(maxNativeAdItem.nativeAd)
            }

            is ContinuousCheckInViewHolder -> {
                val continuousCheckInItem = getItem(position) as ContinuousCheckInItem
                holder.bind(lifecycleOwner, viewModel, continuousCheckInItem)
            }

            is WatchAdViewHolder -> {
                val watchAdItem = getItem(position) as WatchAdItem
                holder.bind(lifecycleOwner, viewModel, watchAdItem)
            }

            is DailyCheckInViewHolder -> {
                val dailyCheckInItem = getItem(position) as DailyCheckInItem
                holder.bind(lifecycleOwner, viewModel, dailyCheckInItem)
            }

            is LuckySpinViewHolder -> {
                // Lucky spin likewise ignores its item and binds only to viewModel.
                holder.bind(viewModel)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch inflates with attachToRoot false because RecyclerView attaches the view
        // itself; passing parent still lets the layout params resolve against it.
        return when (viewType) {
            R.layout.coin_center_vip_task -> {
                val binding = CoinCenterVipTaskBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                VipTaskViewHolder(binding)
            }

            R.layout.coins_center_native_ad -> {
                val binding = CoinsCenterNativeAdBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                CoinsCenterNativeAdViewHolder(binding)
            }

            R.layout.coins_center_native_ad_max -> {
                val binding = CoinsCenterNativeAdMaxBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                CoinsCenterMAXNativeAdViewHolder(binding)
            }

            R.layout.continuous_check_in -> {
                val binding = ContinuousCheckInBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ContinuousCheckInViewHolder(binding)
            }

            R.layout.watch_ad -> {
                val binding = WatchAdBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                WatchAdViewHolder(binding)
            }

            R.layout.daily_check_in -> {
                val binding = DailyCheckInBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                DailyCheckInViewHolder(binding)
            }

            else -> {
                // Any view type not matched above, including R.layout.item_lucky_spin, lands here,
                // so an unmapped type yields a lucky spin card instead of an exception.
                val binding = ItemLuckySpinBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                LuckySpinViewHolder(binding)
            }
        }
    }
}
