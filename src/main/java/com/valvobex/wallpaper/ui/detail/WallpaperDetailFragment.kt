/*
 * Shows a swipeable pager of the wallpapers held by an activity-scoped view model, with one video
 * player controller for video pages and unlocking by rewarded ads or coins. onCreate builds the
 * player controller, onCreateView binds the detail view model, and onViewCreated sets up the pager
 * and subscribes to one-shot view model events that load or show ads, open dialogs and show
 * toasts. Selecting a page updates the adapter's current position and the view model's current
 * wallpaper, then switches video playback and parallax to that page. Rewarded-ad callbacks count
 * watched ads and, when an ad closes, either open the set-as screen or offer a countdown for a
 * follow-up interstitial reward.
 */
package com.valvobex.wallpaper.ui.detail

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.valvobex.ad.AdListener
import com.valvobex.util.NetworkUtils
import com.valvobex.util.supportSurfaceViewScale
import com.valvobex.videowallpaper.ExoPlayerBuilder
import com.valvobex.view.CarouselTransformer
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.databinding.WallpaperDetailFragmentBinding
import com.valvobex.wallpaper.getViewModelFactory
import com.valvobex.wallpaper.misc.ad.CoinNotEnoughNativeAd
import com.valvobex.wallpaper.misc.ad.CoinUnlockCheckoutNativeAd
import com.valvobex.wallpaper.misc.ad.DetailBottomNativeAd
import com.valvobex.wallpaper.misc.ad.DetailExitInterAd
import com.valvobex.wallpaper.misc.ad.SetAsNativeAd
import com.valvobex.wallpaper.misc.ad.UnlockRewardedAd
import com.valvobex.wallpaper.misc.ad.UnlockRewardedInterAd
import com.valvobex.wallpaper.misc.config.RemoteConfig
import com.valvobex.wallpaper.misc.report.reportRewardInterDialogShow
import com.valvobex.wallpaper.misc.report.reportWallpaperDetailPageShow
import com.valvobex.wallpaper.misc.report.reportWallpaperDetailRewardUnlock
import com.valvobex.wallpaper.misc.report.reportWallpaperUnlock
import com.valvobex.wallpaper.ui.base.SecureFragment
import com.valvobex.wallpaper.ui.video.LiveWpController
import com.valvobex.wallpaper.ui.video.LiveWpControllerImpl

class WallpaperDetailFragment : SecureFragment() {

    /**
     * Scoped to the activity, so the pager reads the wallpapers and initialWallpaper from the view
     * model that other screens in the same activity share.
     */
    private val sharedWallpapersViewModel: SharedWallpapersViewModel by activityViewModels()
    val args: WallpaperDetailFragmentArgs by navArgs()
    lateinit var viewDataBinding: WallpaperDetailFragmentBinding
    val viewModel by viewModels<WallpaperDetailViewModel> { getViewModelFactory() }
    lateinit var liveWpController: LiveWpController
    lateinit var listAdapter: WallpaperPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate rather than onCreateView, so one controller and player serve the whole
        // fragment instance even when its view is recreated. It observes the fragment's own
        // lifecycle, not the view lifecycle.
        liveWpController = LiveWpControllerImpl(
            ExoPlayerBuilder(requireContext()).build()
        ).also {
            lifecycle.addObserver(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewDataBinding = WallpaperDetailFragmentBinding.inflate(inflater, container, false).apply {
            viewModel = this@WallpaperDetailFragment.viewModel
            // With the view lifecycle owner, LiveData bindings stop when the view is destroyed,
            // even if the fragment itself stays alive on the back stack.
            lifecycleOwner = this@WallpaperDetailFragment.viewLifecycleOwner
        }
        viewModel.setSource(args.source)
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding's viewModel property is nullable, but it was set in onCreateView, so this
        // block runs for every created view.
        viewDataBinding.viewModel?.let { detailViewModel ->
            val wallpapers = sharedWallpapersViewModel.wallpapers
            listAdapter = WallpaperPagerAdapter(detailViewModel).also {
                // toList gives the adapter a separate list instance rather than the shared view
                // model's collection.
                it.submitList(wallpapers.toList())
            }
            viewDataBinding.wallpapersViewPager.apply {
                adapter = listAdapter
                val margin =
                    resources.getDimensionPixelSize(R.dimen.wallpaper_pager_padding_horizontal)
                val padding =
                    resources.getDimensionPixelSize(R.dimen.wallpaper_pager_padding_vertical)
                // Without surface-view scaling, pages get a plain gap of half the horizontal
                // padding, for example 12px for a 24px margin. Otherwise the carousel transformer
                // is used.
                if (supportSurfaceViewScale.not())
                    setPageTransformer(MarginPageTransformer(margin / 2))
                else
                    setPageTransformer(CarouselTransformer())

                // The ViewPager2's first child is its internal RecyclerView. Padding it with
                // clipToPadding off lets neighbouring pages show at the edges.
                val recyclerView = (getChildAt(0) as RecyclerView).apply {
                    setPadding(margin, padding, margin, padding)
                    clipToPadding = false
                    setHasFixedSize(true)
                }
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        onItemSelected(recyclerView, position)
                    }
                })
                // Jumps to the initial wallpaper only while the view model has no current
                // wallpaper, so a recreated view does not reset a page already chosen. A null
                // initialWallpaper starts at page 0, and passing false skips the scroll animation.
                if (detailViewModel.curWallpaper.value == null) {
                    val currentPos =
                        sharedWallpapersViewModel.initialWallpaper?.let { wallpaper ->
                            wallpapers.indexOf(wallpaper)
                        } ?: 0
                    setCurrentItem(currentPos, false)
                }
            }
        }

        // Every observer below uses viewLifecycleOwner, so it detaches when the view is destroyed
        // and is registered again for a new view.
        viewModel.loadUnlockRewardedAdEvent.observe(viewLifecycleOwner, EventObserver {
            UnlockRewardedAd.load(requireActivity())
        })

        viewModel.loadUnlockRewardedInterAdEvent.observe(viewLifecycleOwner, EventObserver {
            UnlockRewardedInterAd.load(requireActivity())
        })

        viewModel.showUnlockAdEvent.observe(viewLifecycleOwner, EventObserver {
            UnlockRewardedAd.show(requireActivity())
        })

        viewModel.showCoinsNotEnoughDialogEvent.observe(viewLifecycleOwner, EventObserver {
            // Navigates only while this screen is the current destination. This keeps a second
            // event from navigating again from a dialog already on top, where the action would not
            // be found.
            if (findNavController().currentDestination?.id == R.id.wallpaper_detail_dest) {
                findNavController().navigate(
                    WallpaperDetailFragmentDirections.toCoinsNotEnoughDialog(
                        it.balance,
                        it.amount,
                        it.extraBundle
                    )
                )
            }
        })

        viewModel.showCoinsCheckoutDialogEvent.observe(viewLifecycleOwner, EventObserver {
            if (findNavController().currentDestination?.id == R.id.wallpaper_detail_dest) {
                findNavController().navigate(
                    WallpaperDetailFragmentDirections.toCoinsCheckoutDialog(
                        it.balance,
                        it.amount,
                        it.extraBundle
                    )
                )
            }
        })

        // Results from the coins-not-enough dialog and under "requestCode" are forwarded to the
        // view model. Fragment results reach this listener once the fragment is at least started.
        setFragmentResultListener(
            "coins_not_enough_result",
        ) { _, _ ->
            viewModel.onCoinsNotEnough()
        }

        setFragmentResultListener(
            "requestCode",
        ) { _, _ ->
            viewModel.onAdUnlockRequested()
        }

        viewModel.navigateToSetasEvent.observe(viewLifecycleOwner, EventObserver {
            navigateToSetas()
        })

        // Opens the coins center with the fixed "unlock" argument and the event's payload.
        viewModel.navigateToCoinsCenterEvent.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(NavGraphDirections.toCoins("unlock", it))
        })

        viewModel.unlockSuccessfulEvent.observe(viewLifecycleOwner, EventObserver {
            Toast.makeText(context, R.string.unlock_successful, Toast.LENGTH_SHORT).show()
        })

        // Runs playback again for the page now shown, using the same lookup as page selection.
        viewModel.playVideoEvent.observe(viewLifecycleOwner, EventObserver {
            viewDataBinding.wallpapersViewPager.let { viewPager ->
                startAndStopVideo((viewPager.getChildAt(0) as RecyclerView), viewPager.currentItem)
            }
        })

        viewModel.connectionErrorEvent.observe(viewLifecycleOwner, EventObserver {
            Toast.makeText(
                requireContext().applicationContext,
                R.string.network_error,
                Toast.LENGTH_SHORT
            ).show()
        })

        // Registered again for each new view and paired with removeAdListeners in onDestroyView.
        UnlockRewardedAd.addAdListener(object : RewardAdListener() {
            override fun onAdLoaded(oid: String) {
                // Loads that finish while the screen is not resumed are ignored, and
                // waitingToShowAd is left unchanged.
                if (!isAdded || !isResumed) return
                // waitingToShowAd marks a pending request to show the ad. It is cleared before
                // showing, so a later load callback does not show the ad again.
                if (viewModel.waitingToShowAd) {
                    viewModel.curWallpaper.value?.let {
                        viewModel.setUnlocking(false)
                        viewModel.waitingToShowAd = false
                        UnlockRewardedAd.show(requireActivity())
                        // The interstitial is preloaded only when this ad is not the last one
                        // needed. For example, with remainingAdCount 2 one more ad remains after
                        // this one; with 1 it does not.
                        if (it.remainingAdCount > 1) {
                            UnlockRewardedInterAd.load(requireActivity())
                        }
                    }
                }
            }

            // On failure, the pending request and the unlocking state are cleared so the UI stops
            // waiting. This check needs the fragment to be added but not resumed.
            override fun onAdLoadError(oid: String, errorMsg: String) {
                if (!isAdded) return
                if (viewModel.waitingToShowAd) {
                    viewModel.waitingToShowAd = false
                    viewModel.setUnlocking(false)
                    Toast.makeText(
                        requireContext().applicationContext,
                        R.string.network_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
        // The interstitial reward uses the same listener type, so its reward and close handling
        // match the rewarded ad.
        UnlockRewardedInterAd.addAdListener(RewardAdListener())

        // The countdown dialog reports back under "requestCountdown". The interstitial is shown
        // only when the result is DialogResult.OK.
        setFragmentResultListener(
            "requestCountdown"
        ) { _, bundle ->
            if (bundle.get(RewardInterDialogFragment.RESULT_KEY) == DialogResult.OK) {
                UnlockRewardedInterAd.show(requireActivity())
            }
        }

        // The bottom native ad is tied to the view lifecycle and is placed into adLayout.
        viewModel.showBottomAdEvent.observe(viewLifecycleOwner, EventObserver {
            DetailBottomNativeAd.show(
                viewLifecycleOwner.lifecycle,
                viewDataBinding.adLayout
            )
        })
    }

    override fun onDestroyView() {
        // Ad listeners are removed before the view goes away, and only the current page's parallax
        // holder is destroyed.
        UnlockRewardedAd.removeAdListeners()
        UnlockRewardedInterAd.removeAdListeners()
        (viewDataBinding.wallpapersViewPager.getChildAt(0) as RecyclerView)
            .findViewHolderForLayoutPosition(listAdapter.currentPosition)
            ?.let {
                (it as? ParallaxWallpaperViewHolder)?.destroy()
            }
        super.onDestroyView()
    }

    /**
     * Pauses parallax only for the holder at the adapter's current position.
     */
    override fun onPause() {
        super.onPause()
        (viewDataBinding.wallpapersViewPager.getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(listAdapter.currentPosition)
            ?.let {
                if (it is ParallaxWallpaperViewHolder)
                    it.pause()
            }
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext().applicationContext
        // Preloads ads only when a network is available. Otherwise it only shows the error toast.
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadAdIfNeeded(requireActivity())
        } else {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show()
        }
        (viewDataBinding.wallpapersViewPager.getChildAt(0) as RecyclerView)
            .findViewHolderForLayoutPosition(listAdapter.currentPosition)
            ?.let {
                if (it is ParallaxWallpaperViewHolder) it.resume()
            }
        // A new bottom banner is requested only while adLayout is empty, so returning to a screen
        // that already shows an ad does not request another one.
        if (viewDataBinding.adLayout.childCount <= 0) {
            viewModel.prepareBottomNativeBannerAd(requireActivity())
        }
        // Pending view model actions run last, after the ads have been requested and parallax has
        // resumed.
        viewModel.executePendingActions(context)
    }

    /**
     * Requests all five ad types. It is called on each resume and on each page selection.
     */
    fun loadAdIfNeeded(activity: Activity) {
        UnlockRewardedAd.load(activity)
        DetailExitInterAd.load(activity)
        SetAsNativeAd.load(activity)
        CoinNotEnoughNativeAd.load(activity)
        CoinUnlockCheckoutNativeAd.load(activity)
    }

    private fun onItemSelected(recyclerView: RecyclerView, position: Int) {
        // The previous position is read before being overwritten, so the page being left can be
        // paused below.
        val previousPosition = listAdapter.currentPosition
        listAdapter.currentPosition = position
        // getOrNull ignores positions outside the list, so an out-of-range selection changes only
        // currentPosition.
        listAdapter.currentList.getOrNull(position)?.let { wallpaper ->
            viewModel.setCurrentWallpaper(wallpaper)
            loadAdIfNeeded(requireActivity())
            startAndStopVideo(recyclerView, position)
            if (previousPosition != position) {
                // Pause the parallax of the page being left and resume the one now shown
                (recyclerView.findViewHolderForAdapterPosition(previousPosition) as? ParallaxWallpaperViewHolder)
                    ?.pause()
                (recyclerView.findViewHolderForLayoutPosition(position) as? ParallaxWallpaperViewHolder)
                    ?.resume()
            }
            // A page-show report is sent for each selection, including the first page set at
            // startup.
            reportWallpaperDetailPageShow(wallpaper, args.source)
        }
    }

    private fun navigateToSetas() {
        findNavController().apply {
            // The same destination check as the dialog events, so repeated events do not stack
            // set-as screens.
            if (currentDestination?.id == R.id.wallpaper_detail_dest) {
                val context = requireContext().applicationContext
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    viewModel.curWallpaper.value?.let { wallpaper ->
                        navigate(
                            WallpaperDetailFragmentDirections.toWallpaperSetas(
                                args.source,
                                wallpaper
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * One controller serves every page. It moves its player onto the shown video page's views and
     * prepares that URL, while a non-video page detaches it with nulls.
     */
    fun startAndStopVideo(recyclerView: RecyclerView, position: Int) {
        recyclerView.findViewHolderForLayoutPosition(position)?.let {
            if (it is VideoWallpaperViewHolder) {
                // A video page with no URL leaves the controller untouched and does not set
                // waitingToPlayVideo.
                val videoUrl = it.videoUrl ?: return@let
                it.binding.apply {
                    liveWpController.swapPlayerView(playerView, imageView, loadingBar)
                    liveWpController.prepare(videoUrl)
                }
            } else {
                liveWpController.swapPlayerView(null, null, null)
            }
        } ?: run {
            // The page is not laid out yet; play once it is
            viewModel.waitingToPlayVideo = true
        }
    }

    /**
     * Declared inner so the callbacks can reach the fragment's viewModel, adapter, binding and
     * navigation.
     */
    open inner class RewardAdListener : AdListener() {

        /**
         * Tracks the reward for the most recent show of this listener's ad. It is reset in
         * onAdShowed.
         */
        private var rewardEarned = false

        override fun onAdShowed(oid: String) {
            rewardEarned = false
        }

        /**
         * If the wallpaper is unlocked after closing, its page is refreshed and the set-as flow
         * starts. If it is still locked but a reward was earned and an interstitial is cached, a
         * countdown dialog offers the next ad.
         */
        override fun onAdClosed(oid: String) {
            if (!isAdded) return
            viewModel.curWallpaper.value?.let { wallpaper ->
                if (wallpaper.unlocked) {
                    listAdapter.notifyItemChanged(viewDataBinding.wallpapersViewPager.currentItem)
                    navigateToSetas()
                } else if (rewardEarned && UnlockRewardedInterAd.hasCache()) {
                    // The countdown length comes from remote config with a default of 5. A value
                    // of 0 or less skips the dialog entirely.
                    val countDown = RemoteConfig.getInt("reward_inter_countdown", 5)
                    if (countDown > 0) {
                        findNavController().navigate(NavGraphDirections.toCountdownDialog(countDown))
                        reportRewardInterDialogShow(
                            wallpaper.state.watchedAdCount,
                            wallpaper.lock.adCount
                        )
                    }
                }
            }
        }

        /**
         * The reward is recorded before the isAdded check, so onAdClosed sees it even if the view
         * was detached in between.
         */
        override fun onRewardEarned(oid: String) {
            rewardEarned = true
            if (!isAdded) return
            viewModel.curWallpaper.value?.let { wallpaper ->
                viewModel.increaseWatchedAdCount()
                viewModel.onWallpaperUnlocked(wallpaper)
                reportWallpaperDetailRewardUnlock(
                    wallpaper,
                    args.source,
                    wallpaper.state.watchedAdCount,
                    wallpaper.lock.adCount
                )
                if (wallpaper.unlocked) {
                    reportWallpaperUnlock(
                        wallpaper,
                        args.source,
                        "reward",
                        wallpaper.state.watchedAdCount
                    )
                }
            }
        }
    }
}
