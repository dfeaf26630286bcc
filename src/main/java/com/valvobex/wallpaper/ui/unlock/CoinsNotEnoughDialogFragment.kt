/*
 * Shows a bottom sheet offered when the user lacks coins to unlock a wallpaper, with routes to the
 * coins center, the lucky screen, a subscription and a like button. Wallpaper, balance and an
 * analytics bundle come from the parcelable arguments, while coin count and liked state arrive
 * through the activity-scoped SharedDetailViewModel. When the shared coin count reaches the
 * wallpaper's lock cost, the fragment marks a change-coin result and dismisses itself. Every view
 * teardown posts resultCode under COINS_NOT_ENOUGH_REQUEST, and a like click posts its own result
 * under the same key without closing. A native ad is attached on resume and reset on teardown.
 */
package com.valvobex.wallpaper.ui.unlock

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.misc.util.autoCleared
import app.ext.dismissSafely as dismissFragment
import app.remote.config.isFeatureEnabled
import app.ext.startActivitySafely
import app.ad.listener.AdEventLogger
import app.ads.placement.LikeRewardPlacement
import app.ads.placement.UnlockCoinNotEnoughNative
import app.remote.config.RemoteConfigDefaults
import app.analytics.AnalyticsLogger
import app.ext.setLikedState
import app.kvstore.KeyValueStore
import app.subscribe.RemoveAdsCache
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.CoinsNotEnoughArgs
import com.valvobex.wallpaper.databinding.CoinsNotEnoughFragmentBinding
import com.valvobex.wallpaper.ui.base.TransparentFullscreenBottomSheetDialogFragment
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.coins.lucky.LuckyActivity
import com.valvobex.wallpaper.ui.detail.SharedDetailViewModel
import com.valvobex.wallpaper.ui.subscribe.SubscribeActivity

class CoinsNotEnoughDialogFragment : TransparentFullscreenBottomSheetDialogFragment() {
    private var binding: CoinsNotEnoughFragmentBinding by autoCleared()
    /**
     * Activity scope lets this dialog read the same coin count and liked events that the detail
     * screen updates.
     */
    private val sharedViewModel: SharedDetailViewModel by activityViewModels()

    private var args: CoinsNotEnoughArgs? = null
    private var currentWallpaper: Wallpaper? = null

    /**
     * Both callbacks are read only when the dialog event fires, so assigning them any time before
     * that still takes effect.
     */
    var onDialogShowListener: (() -> Unit)? = null
    var onDialogDismissListener: (() -> Unit)? = null

    /**
     * Stays close unless checkUserTotalCoinState finds enough coins; onDestroyView reports
     * whichever value is current.
     */
    private var resultCode = COINS_NOT_ENOUGH_CLOSE

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = CoinsNotEnoughFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        UnlockCoinNotEnoughNative.resetAd()
        // Runs on every teardown, so outside taps and back presses report close, while an
        // auto-dismiss after earning coins reports change-coin.
        setFragmentResult(COINS_NOT_ENOUGH_REQUEST, bundleOf(COINS_NOT_ENOUGH_RESULT to resultCode))
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Checked on each resume, so returning from SubscribeActivity with ads removed closes the
        // dialog at once.
        if (RemoveAdsCache.isRemoveAds()) {
            dismissFragment()
        } else {
            // The VIP button is shown only when the config string is exactly "1"; any other value
            // hides it.
            binding.unlockAllTV.visibility =
                if ("1" == RemoteConfigDefaults.getString("coin_not_enough_dialog_vip_button")) View.VISIBLE else View.GONE
            addNativeAd()
            LikeRewardPlacement.showAd(requireActivity())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, args and currentWallpaper stay null and the balance text is empty.
        args = arguments?.getParcelable("arguments_args")
        currentWallpaper = args?.wallpaper
        binding.coinsBalanceTV.text = args?.balance?.toString() ?: ""

        dialog?.run {
            setOnShowListener {
                onDialogShowListener?.invoke()
            }
            setOnDismissListener {
                onDialogDismissListener?.invoke()
                // Setting this listener replaces the one DialogFragment installs on its dialog, so
                // the fragment's own onDismiss is forwarded here to keep its dismissal handling.
                this@CoinsNotEnoughDialogFragment.onDismiss(it)
            }
        }

        // A null wallpaper or state yields null, which is not 0, so the icon stays hidden.
        val shouldShowLikeIcon =
            isFeatureEnabled("unlock_like_button") && currentWallpaper?.state?.likedState == 0
        binding.ivLikeWallpaper.apply {
            setLikedState(currentWallpaper?.state?.likedState ?: 0)
            visibility = if (shouldShowLikeIcon) View.VISIBLE else View.GONE
        }

        // The VIP button's right margin uses dp_10 when the like icon shows beside it and dp_20
        // otherwise.
        val rightMargin = if (shouldShowLikeIcon) {
            resources.getDimensionPixelSize(R.dimen.dp_10)
        } else {
            resources.getDimensionPixelSize(R.dimen.dp_20)
        }
        binding.unlockAllTV.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.rightMargin = rightMargin
        }

        initViewListeners()
        initObserves()
        AnalyticsLogger.logEvent("coin_not_enough_dialog", "show", args?.extraBundle ?: Bundle.EMPTY)

    }

    private fun initObserves() {
        // The icon is redrawn from the shared event, not from the click handler, which only posts
        // a result.
        sharedViewModel.coinNotEnoughLikedEvent.observe(viewLifecycleOwner, EventObserver {
            binding.ivLikeWallpaper.setLikedState(it)
        })
        sharedViewModel.currentCoinNumberEvent.observe(viewLifecycleOwner) {
            checkUserTotalCoinState()
        }
    }

    private fun checkUserTotalCoinState() {
        // Uses the view model's wallpaper rather than args; a missing count counts as 0, e.g.
        // count 30 against coinCount 30 dismisses with change-coin, while 29 keeps the dialog
        // open.
        val currentWallpaper = sharedViewModel.currentWallpaper.value ?: return
        val currentCoinNum = sharedViewModel.currentCoinNumberEvent.value ?: 0
        val isEnoughCoins = currentCoinNum >= currentWallpaper.lock.coinCount
        if (isEnoughCoins) {
            resultCode = COINS_NOT_ENOUGH_CHANGE_COIN
            dismissFragment()
        }
    }

    private fun initViewListeners() {
        // Posts the liked action immediately and leaves the dialog open; teardown later posts
        // resultCode under the same request key.
        binding.ivLikeWallpaper.setOnClickListener {
            setFragmentResult(
                COINS_NOT_ENOUGH_REQUEST, bundleOf(COINS_NOT_ENOUGH_RESULT to COINS_NOT_ENOUGH_LIKED_ACTION)
            )
        }

        // Data for CoinsCenterActivity is written to KeyValueStore before the start: source
        // "unlock", the extra bundle only when present, and boolean_data true, which also selects
        // the slide-in transition.
        binding.coinsEntryLayout.setOnClickListener {
            val activity = requireActivity()
            val extraBundle = args?.extraBundle
            val withAnimation = true
            val intent = Intent(activity, CoinsCenterActivity::class.java)
            KeyValueStore.put("source", "unlock")
            if (extraBundle != null) {
                KeyValueStore.put("extraBundle", extraBundle)
            }
            KeyValueStore.put("boolean_data", withAnimation)
            activity.startActivitySafely(intent)
            if (withAnimation) {
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
            }
        }
        // The lucky screen gets source "icon" and, when known, the wallpaper from the arguments.
        binding.ivLuckyAction.setOnClickListener {
            val activity = requireActivity()
            val wallpaper = currentWallpaper
            val intent = Intent(activity, LuckyActivity::class.java)
            KeyValueStore.put("source", "icon")
            if (wallpaper != null) {
                KeyValueStore.put("wallpaper", wallpaper)
            }
            activity.startActivitySafely(intent)
        }
        binding.unlockAllTV.setOnClickListener {
            SubscribeActivity.start(requireActivity(), "not_enough_dialog")
            AnalyticsLogger.logEvent("coin_not_enough_dialog", "vip_unlock_click", args?.extraBundle ?: Bundle.EMPTY)
        }
        // Same hand-off as coinsEntryLayout, plus a get_more_click analytics event.
        binding.getCoinsTV.setOnClickListener {
            val activity = requireActivity()
            val extraBundle = args?.extraBundle
            val withAnimation = true
            val intent = Intent(activity, CoinsCenterActivity::class.java)
            KeyValueStore.put("source", "unlock")
            if (extraBundle != null) {
                KeyValueStore.put("extraBundle", extraBundle)
            }
            KeyValueStore.put("boolean_data", withAnimation)
            activity.startActivitySafely(intent)
            if (withAnimation) {
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
            }
            AnalyticsLogger.logEvent("coin_not_enough_dialog", "get_more_click", args?.extraBundle ?: Bundle.EMPTY)
        }
        binding.outsideView.setOnClickListener {
            dismissFragment()
        }
    }

    private fun addNativeAd() {
        val nativeAdContainer = binding.adLayout
        // A filled container means an earlier resume already bound the ad, so nothing is added
        // again.
        if (nativeAdContainer.childCount > 0) return
        val unlockAdsNative = UnlockCoinNotEnoughNative
        // A ready ad is bound at once; otherwise a listener binds it when loading finishes.
        if (unlockAdsNative.isAdReady()) {
            unlockAdsNative.bindView(viewLifecycleOwner.lifecycle, nativeAdContainer)
            return
        }
        unlockAdsNative.addListener(object : AdEventLogger() {
            override fun logLoaded(oid: String) {
                // Binding is skipped if the fragment has left the resumed state by the time the ad
                // loads.
                if (isAdded && isResumed) {
                    unlockAdsNative.bindView(
                        viewLifecycleOwner.lifecycle, nativeAdContainer
                    )
                }
            }
        })
        unlockAdsNative.showAd(requireActivity())
    }

    companion object {
        private const val TAG = "CoinsNotEnoughDialogFra"
        /**
         * Result values posted under COINS_NOT_ENOUGH_RESULT; callers listen on
         * COINS_NOT_ENOUGH_REQUEST and compare against these three strings.
         */
        const val COINS_NOT_ENOUGH_CHANGE_COIN = "coins_not_coin_change"
        const val COINS_NOT_ENOUGH_CLOSE = "coins_not_enough_close"
        const val COINS_NOT_ENOUGH_LIKED_ACTION = "coins_not_enough_liked"

        const val COINS_NOT_ENOUGH_REQUEST = "coins_not_enough_request"
        const val COINS_NOT_ENOUGH_RESULT = "coins_not_enough_result"
    }
}
