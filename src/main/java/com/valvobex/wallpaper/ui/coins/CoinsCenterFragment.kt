/*
 * Shows the coins center screen: it binds one view model into the layout and its `dailyCheckIn`
 * and `watchAd` sections. It routes the model's one-shot events to rewarded-ad display, dialog
 * navigation and error handling. `onViewCreated` copies the nav args into the model before
 * `onResume`, which fills ads and adds a native ad to `adLayout` once. Each resume stores a show
 * timestamp in `SPUtils` and posts `COINS_CENTER_SHOWN`. `coinsCenterShowTime` reads that
 * timestamp back.
 */
package com.valvobex.wallpaper.ui.coins

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import app.util.SpUtils as SPUtils
import com.valvobex.view.showActionBar
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.databinding.CoinsCenterFragmentBinding
import com.valvobex.wallpaper.getViewModelFactory
import com.valvobex.wallpaper.misc.ad.CoinsCenterNativeAd
import com.valvobex.wallpaper.misc.report.reportCoinsPageShow

class CoinsCenterFragment: Fragment() {
    private lateinit var viewBinding: CoinsCenterFragmentBinding
    private val viewModel by viewModels<CoinsCenterViewModel> { getViewModelFactory(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = CoinsCenterFragmentBinding.inflate(inflater, container, false)
        viewBinding.apply {
            viewModel = this@CoinsCenterFragment.viewModel
            // Ties the binding's LiveData observation to the view lifecycle, so updates stop when
            // the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            dailyCheckIn.viewModel = this@CoinsCenterFragment.viewModel
            watchAd.viewModel = this@CoinsCenterFragment.viewModel
        }
        return viewBinding.root
    }

    override fun onDestroyView() {
        // The listener added in `onResume` holds this fragment and its `adLayout`, so listeners
        // are removed together with the view.
        CoinsCenterNativeAd.removeAdListeners()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        showActionBar()
        viewModel.refreshContinuousCheckInStatus()
        val activity = requireActivity()
        viewModel.fillAds(activity)
        viewBinding.adLayout.run {
            // A non-empty `adLayout` means an ad is already attached, so later resumes do not add
            // a second one. The cached ad is shown at once; otherwise a listener is registered
            // before `load` starts.
            if (childCount <= 0) {
                if (CoinsCenterNativeAd.hasCache()) {
                    CoinsCenterNativeAd.show(viewLifecycleOwner.lifecycle, this)
                } else {
                    CoinsCenterNativeAd.addAdListener(CoinsCenterNativeAdListener(this@CoinsCenterFragment, this))
                    CoinsCenterNativeAd.load(requireActivity())
                }
            }
        }
        // Written on every resume and read by `coinsCenterShowTime`. The fragment result carries
        // no data and only signals the showing.
        SPUtils.putLong("coins_center_show_time", System.currentTimeMillis())
        setFragmentResult(COINS_CENTER_SHOWN, Bundle.EMPTY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lazily parsed from the fragment arguments, which throws if `source` or the `extraBundle`
        // key is missing.
        val args: CoinsCenterFragmentArgs by navArgs()
        viewModel.source = args.source
        viewModel.extraBundle = args.extraBundle
        viewModel.fillDailyCheckInRewardedAdEvent.observe(
            viewLifecycleOwner,
            EventObserver(viewModel::showDailyCheckInAd)
        )
        viewModel.fillContinuousCheckInRewardedAdEvent.observe(
            viewLifecycleOwner,
            EventObserver(viewModel::showContinuousCheckInAd)
        )
        viewModel.fillMoreCoinsRewardedAdEvent.observe(
            viewLifecycleOwner,
            EventObserver(viewModel::showMoreAd)
        )
        viewModel.showDialogEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                // The event holds a pair of destination id and arguments.
                findNavController().navigate(it.first, it.second)
            }
        )
        setFragmentResultListener("requestCode") { _, bundle ->
            val context = context ?: return@setFragmentResultListener
            // A missing `resultCode` reads as 0, which is not `RESULT_OK` (-1). An absent code
            // therefore resets the running total, just like a cancel, and more ads show only on OK
            // with an ad cached.
            val resultCode = bundle.getInt("resultCode", 0)
            if (resultCode == Activity.RESULT_OK && viewModel.hasMoreAdCache) {
                viewModel.showMoreAd(context)
            } else {
                viewModel.resetContinuousEarnedTotal()
            }
        }
        viewModel.connectionErrorEvent.observe(
            viewLifecycleOwner,
            EventObserver(viewModel::connectionErrorHandler)
        )
        // Reports the balance as 0 when `coinBalance` has no value yet.
        reportCoinsPageShow(viewModel.source, viewModel.coinBalance.value?: 0, viewModel.extraBundle)
    }

    companion object {
        const val COINS_CENTER_SHOWN = "coins_center_shown"

        val coinsCenterShowTime: Long
            get() {
                // 0 means the screen has never been shown.
                return SPUtils.getLong("coins_center_show_time", 0)
            }
    }
}
