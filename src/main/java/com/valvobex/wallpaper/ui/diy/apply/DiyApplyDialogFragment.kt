/*
 * Shows a bottom sheet that applies a DIY wallpaper to the home screen, the lock screen or both,
 * and hands the work to DiyApplyViewModel, reacting to its events. Static wallpapers finish
 * through resultEvent. Video, gravity and parallax wallpapers finish at once if this app's
 * matching service is already the live wallpaper. Otherwise they open the system live-wallpaper
 * chooser, whose result code goes to setWallpaperComplete. Both routes end in onSetCompleted,
 * which notifies the view model and dismisses the sheet. A native ad is placed in the sheet unless
 * ads are removed.
 */
package com.valvobex.wallpaper.ui.diy.apply

import android.app.Activity.RESULT_OK
import android.app.WallpaperManager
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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.ad.listener.AdEventLogger
import app.ads.placement.SetAsNative
import app.ads.placement.SetSuccessEnterInter
import app.settings.gravity.GravitySettings
import app.subscribe.RemoveAdsCache
import com.valvobex.wallpaper.misc.util.autoCleared
import app.ext.dismissSafely as dismissDialog
import app.ext.launchSafely as launchIntent
import app.ext.wallpaperInfo
import com.kk.parallax.threed.wallpaper.ParallaxWallpaperService
import com.valvobex.gwp.GravityWallpaperService
import com.valvobex.videowallpaper.VideoWallpaperService
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.databinding.DialogApplyDiyWallapeprBinding
import com.valvobex.wallpaper.ui.base.FullPeekHeightBottomSheetDialogFragment
import com.wallpapers.tech.hd.valvobex.R

class DiyApplyDialogFragment: FullPeekHeightBottomSheetDialogFragment() {
    companion object {

    }

    private val viewModel by viewModels<DiyApplyViewModel>()
    private var binding by autoCleared<DialogApplyDiyWallapeprBinding>()
    /**
     * Filled from the "arguments_args" argument in onViewCreated and handed to the view model;
     * null if the argument is missing.
     */
    private var wallpaper: DiyWallpaper? = null
    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the fragment is created. RESULT_OK counts as success; any other code, such as backing
     * out of the chooser, counts as a cancellation.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { setWallpaperComplete(it.resultCode) }
    /**
     * Set only on the gravity path, so onSetCompleted knows to persist GravitySettings. It is
     * cleared after every completion, so a later non-gravity result never saves them.
     */
    private var launcherForGravityWallpaper = false

    /**
     * The early returns stop repeated onResume calls from adding a second ad while adFrame already
     * holds one. When no ad is ready, a listener is added and a load is started. The ad is bound
     * only if the fragment is still added and resumed when loading finishes.
     */
    private fun addNativeAd() {
        if (RemoveAdsCache.isRemoveAds()){
            return
        }
        if (binding.adFrame.childCount > 0){
            return
        }
        with(SetAsNative){
            if (isAdReady()){
                showSetAsNativeAd()
            } else {
                addListener(object : AdEventLogger(){
                    override fun logLoaded(oid: String) {
                        if (isAdded && isResumed){
                            showSetAsNativeAd()
                        }
                    }
                })
                showAd(requireActivity())
            }
        }

    }
    /**
     * The RESULT_OK default lets the "service already running" branches report success without any
     * activity result.
     */
    private fun setWallpaperComplete(resultCode: Int = RESULT_OK) {
        val result = resultCode == RESULT_OK
        onSetCompleted(result)
        if (result) {
            Toast.makeText(
                requireContext().applicationContext,
                R.string.wallpaper_set_success_msg,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    /**
     * The gravity settings are saved before the view model hears of the outcome, and the sheet is
     * dismissed last, whether the result is success or cancel.
     */
    private fun onSetCompleted(result: Boolean) {
        if (launcherForGravityWallpaper) {
            if (result) {
                GravitySettings.saveSettings(requireContext().applicationContext)
            }
            launcherForGravityWallpaper = false
        }

        if (result) {
            viewModel.onWallpaperSetSuccessful()
        } else {
            viewModel.onWallpaperSetCancelled()
        }

        dismissDialog()
    }

    private fun showSetAsNativeAd() {
        // Binding to the view lifecycle ties the ad view to this view's lifetime, not to the
        // fragment's.
        SetAsNative.bindView(viewLifecycleOwner.lifecycle, binding.adFrame)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
          // attachToParent is false because the dialog attaches the returned root itself.
          binding = DialogApplyDiyWallapeprBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Resets the shared ad placement before the view is torn down, so the next sheet starts
        // without the old ad.
        SetAsNative.resetAd()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        addNativeAd()
        // Runs on every resume, including the return from the live-wallpaper chooser.
        SetSuccessEnterInter.showAd(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        wallpaper = arguments?.getParcelable("arguments_args")

        viewModel.wallpaper = wallpaper

        // Live wallpapers and devices below API 24 only offer the home screen option
        val firstApply = if (wallpaper is DiyVideoWallpaper
            || wallpaper is DiyParallaxWallpaper
            || wallpaper is DiyGravityWallpaper
            || Build.VERSION.SDK_INT < Build.VERSION_CODES.N
        ) {
            // Example: a DiyVideoWallpaper on API 30 gives firstApply = true and hides the lock
            // and both rows. A static DIY wallpaper on API 23 gives true as well. Only a static
            // one on API 24 or higher keeps all three options.
            binding.setAsScreenlockDivider.visibility = View.GONE
            binding.setAsScreenlockTV.visibility = View.GONE
            binding.setAsBothDivider.visibility = View.GONE
            binding.setAsBothTV.visibility = View.GONE
            true
        } else {
            false
        }
        // Each button only forwards to the view model; progress and outcome come back through the
        // observers below.
        binding.setAsWallpaperTV.setOnClickListener { viewModel.setAsWallpaperSystem(requireContext()) }
        binding.setAsScreenlockTV.setOnClickListener { viewModel.setAsWallpaperLock(requireContext()) }
        binding.setAsBothTV.setOnClickListener { viewModel.setAsWallpaperBoth(requireContext()) }

        viewModel.setVideoWallpaper.observe(viewLifecycleOwner, EventObserver {
            val sourceActivity = requireActivity()

            // True only when the current wallpaper info names this app's package and
            // VideoWallpaperService's qualified name. A null info or any thrown error gives false,
            // which falls through to opening the chooser.
            val isServiceRunning = try {
                sourceActivity.wallpaperInfo()?.let {
                    TextUtils.equals(it.packageName, sourceActivity.packageName)
                                && TextUtils.equals(it.serviceName, VideoWallpaperService::class.qualifiedName)
                } ==
                        true
            } catch (t: Throwable) {
                t.printStackTrace()
                false
            }
            if (isServiceRunning) {
                setWallpaperComplete()
            } else {
                // ACTION_CHANGE_LIVE_WALLPAPER with this component opens the system preview for
                // that service; the user's choice comes back through launcher.
                val component =
                    ComponentName(requireContext().applicationContext, VideoWallpaperService::class.java)
                launcher.launchIntent(
                    Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        component
                    )
                )
            }
        })

        viewModel.setGravityWallpaperEvent.observe(viewLifecycleOwner, EventObserver {
            val sourceActivity = requireActivity()

            val isServiceRunning = try {
                sourceActivity.wallpaperInfo()?.let {
                    TextUtils.equals(it.packageName, sourceActivity.packageName)
                        && TextUtils.equals(it.serviceName, GravityWallpaperService::class.qualifiedName)
                } ==
                        true
            } catch (t: Throwable) {
                t.printStackTrace()
                false
            }
            if (isServiceRunning) {
                // The flag is set before setWallpaperComplete, so onSetCompleted sees it and saves
                // the gravity settings.
                launcherForGravityWallpaper = true
                setWallpaperComplete()
            } else {
                val component =
                    ComponentName(requireContext().applicationContext, GravityWallpaperService::class.java)
                launcher.launchIntent(
                    Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        component
                    )
                )
                // Setting the flag after launching still works, because the activity result
                // arrives later, in a new callback.
                launcherForGravityWallpaper = true
            }
        })

        // Same flow as the video case, but no settings are saved afterwards.
        viewModel.setParallaxWallpaper.observe(viewLifecycleOwner, EventObserver {
            val sourceActivity = requireActivity()

            val isServiceRunning = try {
                sourceActivity.wallpaperInfo()?.let {
                    TextUtils.equals(it.packageName, sourceActivity.packageName)
                        && TextUtils.equals(it.serviceName, ParallaxWallpaperService::class.qualifiedName)
                } ==
                        true
            } catch (t: Throwable) {
                t.printStackTrace()
                false
            }
            if (isServiceRunning) {
                setWallpaperComplete()
            } else {
                val component =
                    ComponentName(requireContext().applicationContext, ParallaxWallpaperService::class.java)
                launcher.launchIntent(
                    Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        component
                    )
                )
            }
        })
        viewModel.loadingEvent.observe(viewLifecycleOwner, EventObserver {
            // INVISIBLE keeps the layout height while loading. The guard skips rows already GONE
            // when firstApply is true; making them INVISIBLE would reserve their space again.
            binding.progressBar.visibility = View.VISIBLE
            binding.setAsWallpaperTV.visibility = View.INVISIBLE
            if (!firstApply) {
                binding.setAsScreenlockDivider.visibility = View.INVISIBLE
                binding.setAsScreenlockTV.visibility = View.INVISIBLE
                binding.setAsBothDivider.visibility = View.INVISIBLE
                binding.setAsBothTV.visibility = View.INVISIBLE
            }
        })
        viewModel.resultEvent.observe(viewLifecycleOwner, EventObserver { result ->
            onSetCompleted(result.success)
            // onSetCompleted has already handled success or cancel; the toast appears only when
            // the view model asks for it, with text chosen by success.
            if (result.showToast) {
                Toast.makeText(
                    context,
                    if (result.success) R.string.wallpaper_set_success_msg else R.string.wallpaper_set_error_msg,
                    Toast.LENGTH_SHORT,
                ).show()
            }
            binding.progressBar.visibility = View.GONE
        })
    }
}
