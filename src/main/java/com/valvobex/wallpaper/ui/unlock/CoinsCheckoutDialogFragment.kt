/*
 * Shows a coin-unlock checkout bottom sheet with the price and the user's balance, and tells the
 * parent how it closed through a fragment result under COIN_CHECK_REQUEST_CODE. Tapping OK hides
 * the button and shows a loader. Depending on the network, the remove-ads status, a remote flag
 * and whether the interstitial is ready, it then either tries to show an interstitial or waits a
 * second, after which delayTask sets RESULT_OK and dismisses. Opening the coin center sets
 * RESULT_FIRST_USER, and other closes keep RESULT_CANCELED; onDestroyView reads resultCode last. A
 * native ad is bound into adLayout on resume, and both ad placements are reset when the view is
 * destroyed.
 */
package com.valvobex.wallpaper.ui.unlock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.valvobex.wallpaper.misc.util.autoCleared
import app.ext.dismissSafely as dismissFragment
import com.valvobex.view.hide
import app.ext.startActivitySafely as launchActivity
import com.valvobex.view.show
import app.ad.listener.AdEventLogger
import app.ads.placement.UnlockCoinCheckoutNative
import app.ads.placement.UnlockSuccessEnterInter
import app.analytics.AnalyticsLogger
import app.remote.config.RemoteConfigDefaults
import app.kvstore.KeyValueStore
import app.subscribe.RemoveAdsCache
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.CoinsCheckoutArgs
import com.valvobex.wallpaper.databinding.CoinsUnlockCheckoutFragmentBinding
import com.valvobex.wallpaper.ui.base.TransparentFullscreenBottomSheetDialogFragment
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.coins.lucky.LuckyActivity

class CoinsCheckoutDialogFragment : TransparentFullscreenBottomSheetDialogFragment() {

    companion object {
        const val COIN_CHECK_REQUEST_CODE = "coin_check_requestCode"
        const val COIN_CHECK_RESULT_CODE = "coin_check_resultCode"

        private const val TAG = "CoinsCheckoutDialogFrag"
        private const val CLOSE_DELAY_TIME = 1000L
    }

    /**
     * Set by the host and called from the dialog's show and dismiss listeners, which are installed
     * in onViewCreated.
     */
    var onDialogShowListener: (() -> Unit)? = null
    var onDialogDismissListener: (() -> Unit)? = null

    private var binding: CoinsUnlockCheckoutFragmentBinding by autoCleared(this)

    private var args: CoinsCheckoutArgs? = null
    private var wallpaper: Wallpaper? = null

    /**
     * Read once, in onDestroyView, so any path that sets it must do so before the view is
     * destroyed.
     */
    private var resultCode: Int = Activity.RESULT_CANCELED

    /**
     * Evaluated once when the fragment is constructed, and true only when the remote string is
     * exactly "1".
     */
    private val hasShowUnlockedConfirm =
        RemoteConfigDefaults.getString("unlock_success_page") == "1"


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CoinsUnlockCheckoutFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        UnlockCoinCheckoutNative.resetAd()
        UnlockSuccessEnterInter.resetAd()

        // Every dismissal path ends here, so the result is reported once per dismissal, but not on
        // a configuration change, with whatever resultCode holds: RESULT_CANCELED by default,
        // RESULT_OK after delayTask, or RESULT_FIRST_USER after opening the coin center.
        if (activity?.isChangingConfigurations != true) setFragmentResult(COIN_CHECK_REQUEST_CODE, bundleOf(COIN_CHECK_RESULT_CODE to resultCode))

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        addNativeAd()
    }

    private fun addNativeAd() {
        val container = binding.adLayout
        // onResume runs on every return to the screen, so an existing child means an ad is already
        // bound and is not bound again.
        if (container.childCount > 0) return

        if (UnlockCoinCheckoutNative.isAdReady()) {
            UnlockCoinCheckoutNative.bindView(viewLifecycleOwner.lifecycle, container)
        } else {
            UnlockCoinCheckoutNative.addListener(object : AdEventLogger() {
                override fun logLoaded(oid: String) {
                    // The load can arrive after the user leaves or closes the dialog, so binding
                    // happens only while the fragment is added and resumed.
                    if (isAdded && isResumed) UnlockCoinCheckoutNative.bindView(
                        viewLifecycleOwner.lifecycle, container
                    )
                }
            })
            UnlockCoinCheckoutNative.showAd(requireActivity())
        }
    }

    // Marks the checkout as confirmed and closes the dialog.
    private val delayTask = Runnable {
        // The runnable is posted with a delay and may run after the fragment is removed; in that
        // case neither resultCode nor the dismissal is touched.
        if (!isAdded) return@Runnable
        resultCode = Activity.RESULT_OK
        dismissFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the "arguments_args" entry is missing, args stays null, the title shows an amount of
        // 0 and the balance is blank.
        args = arguments?.getParcelable("arguments_args")
        wallpaper = args?.wallpaper

        dialog?.apply {
            setOnShowListener {
                onDialogShowListener?.invoke()
            }

            setOnDismissListener {
                onDialogDismissListener?.invoke()
                // Setting this listener replaces the one the DialogFragment put on its dialog, so
                // onDismiss is forwarded to keep the fragment's own dismissal handling.
                this@CoinsCheckoutDialogFragment.onDismiss(it)
            }
        }

        binding.run {

            titleTV.text = getString(R.string.unlock_checkout, args?.amount ?: 0)
            coinsBalanceTV.text = args?.balance?.toString() ?: ""

            cancelTV.setOnClickListener {
                dismissFragment()
                AnalyticsLogger.logEvent(
                    "coin_checkout_dialog",
                    "cancel_click",
                    args?.extraBundle ?: Bundle.EMPTY
                )
            }

            ivLuckyAction.setOnClickListener {
                val activity = requireActivity()
                val intent = Intent(activity, LuckyActivity::class.java)
                KeyValueStore.put("source", "icon")
                // The wallpaper is stored only when present, alongside source "icon", before
                // LuckyActivity starts.
                if (wallpaper != null) KeyValueStore.put("wallpaper", wallpaper!!)
                activity.launchActivity(intent)
            }
            binding.okTV.setOnClickListener {
                // Hiding OK stops repeated taps from posting delayTask or adding ad listeners more
                // than once.
                binding.okTV.hide()
                binding.loadingBar.show()

                // For example, when connected, ads are not removed, the flag is "1" and no
                // interstitial is ready, a listener is added and showAd is tried; if showAd
                // returns false, the dialog closes after 1000 ms. Any other case closes after 1000
                // ms through delayTask.
                if (hasLoadUnlockedEnterAd()) {
                    UnlockSuccessEnterInter.addListener(UnlockEnterAdListener())
                    if (!UnlockSuccessEnterInter.showAd(requireActivity())) {
                        closeCurrentPager(false, CLOSE_DELAY_TIME)
                    }
                } else {
                    it.postDelayed(delayTask, CLOSE_DELAY_TIME)
                }

                AnalyticsLogger.logEvent(
                    "coin_checkout_dialog",
                    "ok_click",
                    args?.extraBundle ?: Bundle.EMPTY
                )
            }

            coinsEntryLayout.setOnClickListener {
                // Set before launching, so a later cancel reports RESULT_FIRST_USER, while a later
                // OK still overwrites it with RESULT_OK.
                resultCode = Activity.RESULT_FIRST_USER
                val activity = requireActivity()
                val intent = Intent(activity, CoinsCenterActivity::class.java)
                KeyValueStore.put("source", "unlock")
                args?.extraBundle?.let { KeyValueStore.put("extraBundle", it) }
                KeyValueStore.put("boolean_data", false)
                activity.launchActivity(intent)
            }

            outsideView.setOnClickListener {
                dismissFragment()
            }

        }

        AnalyticsLogger.logEvent(
            "coin_checkout_dialog", "show", args?.extraBundle ?: Bundle.EMPTY
        )
    }


    private fun hasLoadUnlockedEnterAd(): Boolean {
        val connManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Any exception from the lookup counts as having no network, so the method returns false.
        val networkInfo = try {
            connManager.activeNetworkInfo
        } catch (e: Exception) {
            null
        }
        if (networkInfo == null || !networkInfo.isConnected) {
            return false
        }
        // True only when the interstitial is not yet ready and ads are allowed and enabled
        // remotely.
        return !RemoveAdsCache.isRemoveAds() && hasShowUnlockedConfirm && !UnlockSuccessEnterInter.isAdReady()
    }

    inner class UnlockEnterAdListener : AdEventLogger() {
        override fun logLoaded(oid: String) {
            // Both loaded and failed close the dialog with no delay, so the dialog always closes
            // whichever way the load ends.
            closeCurrentPager(true)
        }

        override fun logFailed(oid: String, errorMsg: String) {
            super.logFailed(oid, errorMsg)
            closeCurrentPager(false)
        }
    }


    private fun closeCurrentPager(adClicked: Boolean, delayTime: Long = 0) {
        if (!isAdded) return
        // Posting on okTV ties the runnable to this view; the default delay of 0 closes the dialog
        // on the next pass of the view's message queue.
        binding.okTV.postDelayed(delayTask, delayTime)
    }

}
