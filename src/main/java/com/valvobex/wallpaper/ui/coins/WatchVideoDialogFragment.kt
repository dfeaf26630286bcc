/*
 * Bottom sheet that asks the user to watch a video to earn coins, with its text and analytics fed
 * by WatchVideoArgs from the arguments. Tapping OK shows the rewarded ad placement, dismisses the
 * sheet and logs a coin-centre task event. A show event carrying the balance is logged when the
 * view is created. Unlike the other coin sheets, it posts no fragment result.
 */
package com.valvobex.wallpaper.ui.coins

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads.placement.AdCoinsRewardPlacement
import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsLogger
import app.ext.dismissSafely
import app.analytics.toBundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.data.model.args.WatchVideoArgs
import com.valvobex.wallpaper.databinding.WatchVidewoDialogFragmentBinding

class WatchVideoDialogFragment : BottomSheetDialogFragment() {

    companion object {
    }

    /**
     * Valid only between onCreateView and onDestroyView; the getter throws outside that window.
     */
    private var _binding: WatchVidewoDialogFragmentBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WatchVidewoDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        // May be null; the message then gets an empty count and no analytics events are logged.
        val args = arguments?.getParcelable<WatchVideoArgs>("arguments_args")

        binding.messageTV.text = getString(R.string.watch_a_video_to_earn_coins, args?.count ?: "")

        binding.okTV.setOnClickListener {
            // requireActivity throws if the fragment is not attached, so the activity is fetched
            // here before the sheet is dismissed.
            AdCoinsRewardPlacement.showAd(requireActivity())
            dismissSafely()
            // args is a local val captured by the listener, so the null check smart-casts it for
            // the call below.
            if (args != null) {
                AnalyticsEvents.logCoinCenterTask(
                    args.source,
                    101,
                    args.balance,
                    args.extraBundle
                )
            }
        }

        if (args != null) {
            // The show event carries the balance bundle merged with the extra bundle.
            AnalyticsLogger.logEvent(
                "earn_coin_dialog",
                "show",
                args.balance.toBundle(extras = args.extraBundle)
            )
        }
    }
}
