/*
 * Shows a bottom sheet where the user applies a wallpaper to the home screen, the lock screen or
 * both, then reports the outcome to the caller as a fragment result. Static choices go to the view
 * model, which answers with progress and result events. Live types come back as events handled
 * here: if the app's matching service is already the active live wallpaper the set finishes at
 * once, otherwise the system live wallpaper picker opens. Every completion path ends in
 * onSetCompleted, which updates the view model, writes the result bundle and dismisses the sheet.
 * A native ad is attached on resume and reset when the view is destroyed.
 */
package com.valvobex.wallpaper.ui.setas

import android.app.Activity
import android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER
import android.app.WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.kk.parallax.threed.wallpaper.ParallaxWallpaperService
import com.valvobex.animwallpaper.AnimWallpaperService
import com.valvobex.gwp.GravityWallpaperService
import com.valvobex.videowallpaper.VideoWallpaperService
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.AnimWallpaper
import com.valvobex.wallpaper.data.model.GravityWallpaper
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.WallpaperArgs
import com.valvobex.wallpaper.databinding.WallpaperSetAsFragmentBinding
import com.valvobex.wallpaper.ui.base.FullPeekHeightBottomSheetDialogFragment
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.misc.util.autoCleared as autoClearedValue
import app.ext.dismissSafely as dismissFragment
import com.valvobex.wallpaper.getViewModelFactory as fragmentViewModelFactory
import app.ext.getWallpaperInfo
import app.ext.launchSafely as launchWallpaperPicker
import app.ad.listener.AdEventLogger
import app.settings.anim.AnimSettings
import app.ads.placement.SetAsNative
import app.ads.placement.SetSuccessEnterInter
import app.analytics.AnalyticsEvents
import app.remote.config.RemoteConfigDefaults
import app.subscribe.RemoveAdsCache
import app.settings.gravity.GravitySettings

class WallpaperSetAsFragment : FullPeekHeightBottomSheetDialogFragment() {

    private val viewModel by viewModels<WallpaperSetAsViewModel> { fragmentViewModelFactory() }

    private var binding by autoClearedValue<WallpaperSetAsFragmentBinding>()

    private var args: WallpaperArgs? = null

    /**
     * Read once, when the fragment is constructed. When true, setWallpaperComplete shows no
     * success toast and a successful result may point the caller to the success dialog.
     */
    private val hasShowWpSuccessEnabled = RemoteConfigDefaults.getString("set_success_page") == "1"

    private var source: String = ""

    private var wallpaper: Wallpaper? = null

    /**
     * Set by the gravity path, whether the service was already active or the picker was opened, so
     * that onSetCompleted saves the gravity settings on success. onSetCompleted clears it on
     * success and on failure alike.
     */
    private var launcherForGravityWallpaper = false

    /**
     * Used by the video, parallax and gravity pickers. Only RESULT_OK counts as success, so
     * backing out of the picker reports a failure.
     */
    private val launcher = registerForActivityResult(StartActivityForResult()) {
        setWallpaperComplete(it.resultCode)
    }

    /**
     * The anim picker has its own launcher so that the anim settings are saved only when the
     * picker returns OK, and before completion runs.
     */
    private val animLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            AnimSettings.saveToPreferences(requireContext().applicationContext)
        }
        setWallpaperComplete(it.resultCode)
    }

    /**
     * The ad is skipped when ads are removed or the frame already has a child, so onResume running
     * more than once does not bind it twice. If the ad is not ready, a listener binds it when it
     * loads, but only while this sheet is still added and resumed. The ad is then requested.
     */
    private fun addNativeAd() {
        if (RemoveAdsCache.isRemoveAds()) return

        if (binding.adFrame.childCount > 0) return

        SetAsNative.run {
            if (isAdReady()) {
                showSetAsNativeAd()
            } else {
                // Show the ad once it becomes available, if the sheet is still on screen
                addListener(object : AdEventLogger() {
                    override fun logLoaded(oid: String) {
                        if (!isAdded || !isResumed) return
                        showSetAsNativeAd()
                    }
                })
                showAd(requireActivity())
            }
        }
    }

    /**
     * The default RESULT_OK serves the paths where the service was already active and no picker
     * ran. The analytics call always records the target as "both", whichever row led here.
     */
    private fun setWallpaperComplete(resultCode: Int = Activity.RESULT_OK) {
        val success = resultCode == Activity.RESULT_OK
        onSetCompleted(success)
        if (success && !hasShowWpSuccessEnabled) {
            Toast.makeText(requireContext().applicationContext, R.string.wallpaper_set_success_msg, Toast.LENGTH_SHORT).show()
        }

        val result = if (success) "ok" else "fail"
        AnalyticsEvents.logWallpaperSetAs(wallpaper, viewModel.source, "both", result)
    }

    /**
     * The rating dialog takes precedence over the success dialog. For example, with success true,
     * no rating due and the success page flag on, SUBSEQUENT_PAGE becomes SHOW_SET_SUCCESS_DIALOG.
     * On failure the bundle holds only SET_AS_RESULT set to false.
     */
    private fun onSetCompleted(success: Boolean) {
        if (launcherForGravityWallpaper) {
            if (success) {
                GravitySettings.saveSettings(requireContext().applicationContext)
            }
            launcherForGravityWallpaper = false
        }

        if (success) {
            viewModel.onWallpaperSetSuccessful(wallpaper)
        } else {
            viewModel.onWallpaperSetCancelled(wallpaper)
        }
        val resultBundle = bundleOf(SET_AS_RESULT to success)
        if (success) {
            if (viewModel.needShowRatingDialog()) {
                resultBundle.putString(SUBSEQUENT_PAGE, SHOW_RATE_AS_DIALOG)
            } else if (hasShowWpSuccessEnabled) {
                resultBundle.putString(SUBSEQUENT_PAGE, SHOW_SET_SUCCESS_DIALOG)
            }
        }
        // The result is set before the sheet dismisses itself, so a listener on SET_AS_REQUEST
        // receives it.
        setFragmentResult(SET_AS_REQUEST, resultBundle)

        dismissFragment()
    }

    private fun showSetAsNativeAd() {
        SetAsNative.bindView(viewLifecycleOwner.lifecycle, binding.adFrame)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WallpaperSetAsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The ad is reset before super, while the view still exists.
     */
    override fun onDestroyView() {
        SetAsNative.resetAd()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        addNativeAd()
        // The interstitial is requested again on every resume, including the return from a system
        // picker.
        SetSuccessEnterInter.let {
            it.showAd(requireActivity())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)

        // If no arguments are present, source is empty and wallpaper is null. hideIfLive is then
        // true only on devices before N.
        args = arguments?.getParcelable("arguments_args")
        source = args?.source ?: ""
        wallpaper = args?.wallpaper
        viewModel.source = source
        viewModel.currentWallpaper = wallpaper
        // Live wallpapers and pre-N devices can only be set as the home screen wallpaper
        val hideIfLive = wallpaper is VideoWallpaper ||
                wallpaper is ParallaxWallpaper ||
                wallpaper is GravityWallpaper ||
                wallpaper is AnimWallpaper ||
                Build.VERSION.SDK_INT < Build.VERSION_CODES.N

        // Only the home screen row stays visible. The hidden rows are gone, so they take up no
        // space.
        if (hideIfLive) {
            binding.setAsScreenlockDivider.isGone = true
            binding.setAsScreenlockTV.isGone = true
            binding.setAsBothDivider.isGone = true
            binding.setAsBothTV.isGone = true
        }

        binding.setAsWallpaperTV.setOnClickListener {
            viewModel.setAsWallpaperSystem(requireContext())
        }
        binding.setAsScreenlockTV.setOnClickListener {
            viewModel.setAsWallpaperLock(requireContext())
        }
        binding.setAsBothTV.setOnClickListener {
            viewModel.setAsWallpaperBoth(requireContext())
        }

        // Any exception from getWallpaperInfo leaves isActivated false, and the flow falls through
        // to the picker. The service is active only when both the package name and the service
        // name match, here the app's package and the qualified name of VideoWallpaperService.
        viewModel.setVideoWallpaper.observe(viewLifecycleOwner, EventObserver {
            val context = requireActivity()
            var isActivated: Boolean = false
            try {
                getWallpaperInfo(context)?.let {
                    isActivated = TextUtils.equals(it.packageName, context.packageName) &&
                            TextUtils.equals(it.serviceName, VideoWallpaperService::class.qualifiedName)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // Already the active live wallpaper: no need to open the system picker
            if (isActivated) {
                setWallpaperComplete()
            } else {
                val cn = ComponentName(
                    requireContext().applicationContext,
                    VideoWallpaperService::class.java,
                )
                val intent = Intent(ACTION_CHANGE_LIVE_WALLPAPER).apply {
                    putExtra(EXTRA_LIVE_WALLPAPER_COMPONENT, cn)
                }
                launcher.launchWallpaperPicker(intent)
            }
        })

        // Follows the same pattern as the video path, matching ParallaxWallpaperService and using
        // the shared launcher.
        viewModel.setParallaxWallpaper.observe(viewLifecycleOwner, EventObserver {
            val context = requireActivity()
            var isActivated: Boolean = false
            try {
                getWallpaperInfo(context)?.let {
                    isActivated = TextUtils.equals(it.packageName, context.packageName) &&
                            TextUtils.equals(it.serviceName, ParallaxWallpaperService::class.qualifiedName)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            if (isActivated) {
                setWallpaperComplete()
            } else {
                val cn = ComponentName(
                    requireContext().applicationContext,
                    ParallaxWallpaperService::class.java,
                )
                val intent = Intent(ACTION_CHANGE_LIVE_WALLPAPER).apply {
                    putExtra(EXTRA_LIVE_WALLPAPER_COMPONENT, cn)
                }
                launcher.launchWallpaperPicker(intent)
            }
        })

        // In the already-active branch the flag is set before setWallpaperComplete, so the gravity
        // settings are saved right away. In the picker branch it is set after the launch and read
        // later, when the launcher callback reaches onSetCompleted.
        viewModel.setGravityWallpaperEvent.observe(viewLifecycleOwner, EventObserver {
            val context = requireActivity()
            var isActivated = false
            try {
                getWallpaperInfo(context)?.let {
                    isActivated = TextUtils.equals(it.packageName, context.packageName) &&
                            TextUtils.equals(it.serviceName, GravityWallpaperService::class.qualifiedName)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            if (isActivated) {
                launcherForGravityWallpaper = true
                setWallpaperComplete()
            } else {
                val cn = ComponentName(
                    requireContext().applicationContext,
                    GravityWallpaperService::class.java,
                )
                val intent = Intent(ACTION_CHANGE_LIVE_WALLPAPER).apply {
                    putExtra(EXTRA_LIVE_WALLPAPER_COMPONENT, cn)
                }
                launcher.launchWallpaperPicker(intent)
                launcherForGravityWallpaper = true
            }
        })

        // The anim path saves the anim settings itself when the service is already active.
        // Otherwise it uses animLauncher, whose callback saves them only on RESULT_OK.
        viewModel.setAnimWallpaperEvent.observe(viewLifecycleOwner, EventObserver {
            val context = requireActivity()
            var isActivated = false
            try {
                getWallpaperInfo(context)?.let {
                    isActivated = TextUtils.equals(it.packageName, context.packageName) &&
                            TextUtils.equals(it.serviceName, AnimWallpaperService::class.qualifiedName)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            if (isActivated) {
                AnimSettings.saveToPreferences(requireContext().applicationContext)
                setWallpaperComplete()
            } else {
                val cn = ComponentName(
                    requireContext().applicationContext,
                    AnimWallpaperService::class.java,
                )
                val intent = Intent(ACTION_CHANGE_LIVE_WALLPAPER).apply {
                    putExtra(EXTRA_LIVE_WALLPAPER_COMPONENT, cn)
                }
                animLauncher.launchWallpaperPicker(intent)
            }
        })

        // Rows are made invisible rather than gone, so the sheet keeps its height while the
        // progress bar shows. The lock and both rows are changed only when they are still shown,
        // because live types already hid them.
        viewModel.progressEvent.observe(viewLifecycleOwner, EventObserver {
            binding.progressBar.isVisible = true
            binding.setAsWallpaperTV.isInvisible = true
            if (!hideIfLive) {
                binding.setAsScreenlockDivider.isInvisible = true
                binding.setAsScreenlockTV.isInvisible = true
                binding.setAsBothDivider.isInvisible = true
                binding.setAsBothTV.isInvisible = true
            }
        })

        // onSetCompleted dismisses the sheet before the toast is shown and before the progress bar
        // is hidden. The toast shows only when the event asks for it, with a success or an error
        // message.
        viewModel.resultEvent.observe(viewLifecycleOwner, EventObserver {
            onSetCompleted(it.success)
            if (it.showToast) {
                Toast.makeText(context,
                    if (it.success) R.string.wallpaper_set_success_msg else R.string.wallpaper_set_error_msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            binding.progressBar.isGone = true
        })
    }

    companion object {

        /**
         * These are the fragment result request key, the key for the boolean outcome, the key for
         * the follow-up page and its two possible values.
         */
        const val SET_AS_REQUEST = "set_as_request"
        const val SET_AS_RESULT = "set_as_result"
        const val SUBSEQUENT_PAGE = "subsequent_page"
        const val SHOW_RATE_AS_DIALOG = "show_set_rate_dialog"
        const val SHOW_SET_SUCCESS_DIALOG = "show_set_wallpaper_success"

    }
}
