/*
 * Keeps a pool of preloaded full-screen and native ads for one placement, filled from Google
 * Mobile Ads formats 0–4 and AppLovin MAX formats 10, 11 and 14, with ad ids arranged in ordered
 * groups. load sends requests for the ad ids of the current group and records each one in
 * loadingAds. The shared adLoadCallback receives the results: successes go into readyAds, and once
 * no request is outstanding and the pool is still not full, it moves to the next group and loads
 * again. show, getAdView and getCachedAd purge stale entries and hand out the fresh ad with the
 * highest priority number, removing it from the pool first. With refill set, an impression or
 * close starts another load through the weakly held activity.
 */
package ads.callbacks

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import android.view.ViewGroup
import ads.AdSource
import app.ad.AdManager as AdConfigRegistry
import app.ad.listener.AdEventListener
import app.ad.listener.AdEventLogger
import app.ad.listener.NativeAdBinder
import app.ads.model.AdEntry
import app.ads.model.AdId as AdId2
import app.ads.util.AdFlags
import app.analytics.reportNoCache
import app.analytics.reportNoMaxCache
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import java.lang.ref.WeakReference

/**
 * Each inner list of adIdGroups is one step of a fallback chain, tried in order by
 * currentGroupIndex. The first id of a group sets the priority used to decide how many more ads
 * are needed.
 */
class AdPosition2(
    private val oid: String,
    val adIdGroups: List<List<AdId2>>,
    maxFillCount: Int,
    private val refill: Boolean,
) : AdSource(oid) {

    /**
     * The constructor argument is clamped to 1..5, so 0 becomes 1 and 8 becomes 5; every fullness
     * check uses this clamped value.
     */
    private val maxFillCount: Int = if (maxFillCount < 1) 1 else if (maxFillCount > 5) 5 else maxFillCount

    /**
     * Held weakly so the pool does not keep a finished activity alive. Callbacks need it to start
     * reloads, and if it has been collected they skip the reload.
     */
    var activityRef: WeakReference<Activity>? = null

    /**
     * Index into adIdGroups for the next load. onFailed advances it and wraps it to 0 past the
     * end, and onLoaded resets it to 0.
     */
    var currentGroupIndex = 0

    /**
     * Holds one entry per request in flight, so a batched id appears several times. onLoaded and
     * onFailed each remove a single matching entry, and the pool counts as loading until the list
     * is empty.
     */
    val loadingAds = arrayListOf<AdId2>()

    val loadListeners = arrayListOf<AdEventLogger>()
    /**
     * May hold ads that are no longer fresh until a purge in hasReadyAd or getCachedAd removes
     * them.
     */
    val readyAds = arrayListOf<AdModel>()

    override fun getOid(): String = oid

    /**
     * Counts only fresh ads, of any priority.
     */
    fun countReady(): Int {
        return readyAds.count {
            it.isFresh()
        }
    }

    fun countReadyWithPriority(priority: Int): Int {
        return readyAds.count {
            it.isFresh() && it.adId.priority == priority
        }
    }

    /**
     * Compares fresh ads of every priority against the clamped limit.
     */
    fun isFull(): Boolean {
        return countReady() >= maxFillCount
    }

    /**
     * The purge has a side effect that show and getAdView rely on: stale ads are dropped before
     * the list is sorted and searched.
     */
    fun hasReadyAd(): Boolean {
        readyAds.removeAll { !it.isFresh() }
        return readyAds.any { it.isFresh() }
    }

    override fun isReady(): Boolean = hasReadyAd()

    override fun isLoading(): Boolean = loadingAds.isNotEmpty()

    override fun load(activity: Activity): Boolean {
        // An out-of-range index or an empty group both count as having no ids, and listeners are
        // told the load failed.
        val adIds = adIdGroups.getOrNull(currentGroupIndex)
        if (adIds == null || adIds.isEmpty()) {
            if (AdFlags.enabled) Log.w("AdLib", "$oid has no adIds")
            loadListeners.forEach { it.logFailed(oid, "$oid has no adIds") }
            return false
        }

        // A second load while requests are outstanding is refused without notifying listeners,
        // which keeps the loadingAds bookkeeping to one batch at a time.
        if (loadingAds.isNotEmpty()) {
            if (AdFlags.enabled) Log.w("AdLib", "$oid already loading")
            return false
        }

        val adLoadCallback = adLoadCallback

        // number of ads of the first priority still missing
        val loadLimit = maxFillCount - countReadyWithPriority(adIds[0].priority)
        // The first id's priority decides the gap. For example, with maxFillCount 3 and one fresh
        // ad of that priority, loadLimit is 2.
        if (loadLimit <= 0) {
            if (AdFlags.enabled) Log.w("AdLib", "$oid already filled ${countReady()}/$maxFillCount")
            return false
        }

        val adRequests = arrayListOf<AdRequest2>()

        // Builds the request list before sending anything, so every loadingAds entry exists before
        // any callback can arrive.
        adIds.forEachIndexed { i, adId ->
            val format = adId.format

            // formats 10 and above are AppLovin MAX ads
            if (adId.value == CurrentAd.currentAdId && format >= 10) {
                // Skips a MAX id whose ad is currently on screen, as recorded by show and cleared
                // in onClosed.
                if (AdFlags.enabled) Log.i("AdLib", "${adId.value} showing, skipping load ad from it")
            } else {
                // skip priorities that are already filled
                if (maxFillCount - countReadyWithPriority(adId.priority) <= 0) {

                } else {
                    // Only the first id of a Google format is requested loadLimit times. In the
                    // example above, a first id of format 0 gets 2 requests, while a MAX first id
                    // and every later id get 1.
                    val requestCount = if (i == 0) {
                        // only batch load same priority ads from AdMob
                        if (format >= 10) 1 else loadLimit
                    } else {
                        1
                    }

                    // Each request adds its own loadingAds entry, so onLoaded and onFailed can
                    // count down the batch one result at a time.
                    repeat(requestCount) {
                        loadingAds.add(adId)
                        val params = AdRequest2.AdRequestParams(oid, adId, format, adLoadCallback)
                        // reuse an idle loader with the same parameters if one is cached
                        var adRequest: AdRequest2? = null
                        // Searches the cached loaders of all activities for one whose parameters
                        // equal these, and takes the first match.
                        for (entry in AdRequest2.ActivityAdRegistry.activityAdLoaders.entries) {
                            val adLoaders = entry.value
                            val reused = adLoaders.find { it.adParam == params } ?: continue
                            if (AdFlags.enabled) Log.v("AdLib", "reuse AdLoader: $reused")
                            // Removing the reused request from its cache list keeps it from being
                            // handed out twice, and resetting loaded lets the dispatch loop below
                            // accept it.
                            adLoaders.remove(reused)
                            reused.loaded = false
                            adRequest = reused
                            break
                        }
                        adRequests.add(adRequest ?: AdRequest2(params))
                    }
                }
            }
        }

        // Each request is marked loaded before its SDK call, so a request that reaches this loop
        // again is logged and skipped.
        adRequests.forEach { adRequest ->
            if (adRequest.loaded) {
                if (AdFlags.enabled) Log.e("AdLib", "load can only be called once")
                return@forEach
            } else {
                adRequest.loaded = true
            }

            val startTime = if (AdFlags.enabled) SystemClock.uptimeMillis() else 0L

            when (adRequest.format) {
                0 -> {
                    // Google full-screen formats 0–3 start loading here without waiting; each
                    // result comes back through the matching load callback wrapped around
                    // adRequest.
                    InterstitialAd.load(
                        activity, adRequest.adId.value, AdRequest.Builder().build(), InterstitialLoadCallback(adRequest)
                    )

                    if (AdFlags.enabled) {
                        Log.d(
                            "AdLib",
                            "${adRequest.oid} ${adRequest.adId.value} priority ${adRequest.adId.priority} start loading interstitial Ad"
                        )
                    }
                }

                1 -> {
                    RewardedAd.load(
                        activity, adRequest.adId.value, AdRequest.Builder().build(), RewardedLoadCallback(adRequest)
                    )

                    if (AdFlags.enabled) {
                        Log.d(
                            "AdLib",
                            "${adRequest.oid} ${adRequest.adId.value} priority ${adRequest.adId.priority} start loading rewarded Ad"
                        )
                    }
                }

                2 -> {
                    // The app open ad is always requested in portrait orientation.
                    AppOpenAd.load(
                        activity,
                        adRequest.adId.value,
                        AdRequest.Builder().build(),
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                        AppOpenLoadCallback(adRequest)
                    )

                    if (AdFlags.enabled) {
                        Log.d(
                            "AdLib",
                            "${adRequest.oid} ${adRequest.adId.value} priority ${adRequest.adId.priority} start loading app open Ad"
                        )
                    }
                }

                3 -> {
                    RewardedInterstitialAd.load(
                        activity,
                        adRequest.adId.value,
                        AdRequest.Builder().build(),
                        RewardedInterstitialLoadCallback(adRequest)
                    )

                    if (AdFlags.enabled) {
                        Log.d(
                            "AdLib",
                            "${adRequest.oid} ${adRequest.adId.value} priority ${adRequest.adId.priority} start loading rewarded Ad"
                        )
                    }
                }

                // Native options come from the binder registered for this oid. Without a binder
                // the request starts muted, does not return image URLs, uses aspect ratio 0, asks
                // for a single image and places AdChoices top right.
                4 -> {
                    val adView = AdConfigRegistry.getNativeBinder(adRequest.oid)

                    val loadStart = if (AdFlags.enabled) SystemClock.elapsedRealtime() else 0L
                    // A reused request keeps its AdLoader, so the builder and listeners are set up
                    // only the first time.
                    var adLoader = adRequest.adLoader
                    if (adLoader == null) {
                        val builder = AdLoader.Builder(activity, adRequest.adId.value)

                        val videoOptions = VideoOptions.Builder().setStartMuted(adView?.isEnabled() ?: true).build()

                        if (AdFlags.enabled) Log.d("AdLib", "${adRequest.oid} setStartMuted ${videoOptions.startMuted}")
                        builder.withNativeAdOptions(
                            NativeAdOptions.Builder().setVideoOptions(videoOptions)
                                .setReturnUrlsForImageAssets(adView?.isReady() ?: false).setMediaAspectRatio(
                                    adView?.getAdIndex() ?: 0
                                ).setRequestMultipleImages(adView?.isVisible() ?: false)
                                .setAdChoicesPlacement(adView?.getPriority() ?: NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                .build()
                        )

                        builder.withAdListener(AdListenerAdapter(activity, adRequest))
                        builder.forNativeAd(NativeAdLoadedListener(adRequest))

                        adLoader = builder.build()
                        adRequest.adLoader = adLoader
                    }
                    adLoader.loadAd(AdRequest.Builder().build())

                    if (AdFlags.enabled) {
                        Log.d(
                            "AdLib",
                            "${adRequest.oid} ${adRequest.adId.value} priority ${adRequest.adId.priority} start loading native Ad with $adLoader"
                        )

                        Log.v(
                            "AdLib",
                            "loadNative: ${adRequest.oid} ${adRequest.adId} elapsed ${SystemClock.elapsedRealtime() - loadStart}"
                        )
                    }
                }

                10 -> {
                    // MAX formats need an initialized AppLovin SDK. Otherwise the error is
                    // reported through adRequest instead of loading.
                    if (!AppLovinSdk.getInstance(activity.applicationContext).isInitialized) {
                        adRequest.reportError("Attempted to load ad before AppLovinSdk initialization.")
                    } else {
                        val interstitialAd = MaxInterstitialAd(adRequest.adId.value, activity)
                        interstitialAd.setListener(InterstitialAdListener(interstitialAd, adRequest))
                        interstitialAd.loadAd()

                        if (AdFlags.enabled) {
                            Log.d(
                                "AdLib",
                                "${adRequest.oid} ${adRequest.adId.value} priority ${adRequest.adId.priority} start loading MAX interstitial Ad"
                            )
                        }
                    }
                }

                11 -> {
                    if (!AppLovinSdk.getInstance(activity.applicationContext).isInitialized) {
                        adRequest.reportError("Attempted to load ad before AppLovinSdk initialization.")
                    } else {
                        // The rewarded ad object comes from MaxRewardedAd.getInstance rather than
                        // a new instance, and its listener is set again on each load.
                        val rewardedAd = MaxRewardedAd.getInstance(adRequest.adId.value, activity)
                        rewardedAd.setListener(RewardedAdListener(rewardedAd, adRequest))
                        rewardedAd.loadAd()

                        if (AdFlags.enabled) {
                            Log.d(
                                "AdLib",
                                "${adRequest.oid} ${adRequest.adId.value} priority ${adRequest.adId.priority} start loading MAX rewarded Ad"
                            )
                        }
                    }
                }

                14 -> {
                    val adView = AdConfigRegistry.getNativeBinder(adRequest.oid)

                    // MAX native ads need view ids from the binder. Without them a task is posted
                    // to the main handler and the elapsed-time log for this request is skipped.
                    val adViewIds = adView?.getAdIds()
                    if (adViewIds == null) {
                        if (AdFlags.enabled) Log.e("AdLib", "${adRequest.oid} maxNativeAdViews not configured")
                        AdRequest2.mainHandler.post(MaxViewsNotConfiguredTask(adRequest))
                        return@forEach
                    } else {
                        if (!AppLovinSdk.getInstance(activity.applicationContext).isInitialized) {
                            adRequest.reportError("Attempted to load ad before AppLovinSdk initialization.")
                        } else {
                            // The binder's view ids map onto the MAX template fields; the layout
                            // resource comes from getLayoutRes.
                            val maxViewBinder = MaxNativeAdViewBinder.Builder(adViewIds.getLayoutRes())
                                .setTitleTextViewId(adViewIds.getHeadlineId())
                                .setBodyTextViewId(adViewIds.getBodyId())
                                .setIconImageViewId(adViewIds.getIconId())
                                .setMediaContentViewGroupId(adViewIds.getMediaId())
                                .setCallToActionButtonId(adViewIds.getCallToActionId())
                                .setAdvertiserTextViewId(adViewIds.getAdvertiserTextViewId())
                                .setOptionsContentViewGroupId(adViewIds.getOptionsContentViewGroupId()).build()

                            val maxNativeAdView = MaxNativeAdView(maxViewBinder, activity)

                            val nativeAdLoader = MaxNativeAdLoader(adRequest.adId.value, activity)

                            nativeAdLoader.setNativeAdListener(NativeAdLoadListener(nativeAdLoader, adRequest))

                            nativeAdLoader.loadAd(maxNativeAdView)

                            if (AdFlags.enabled) {
                                Log.d(
                                    "AdLib",
                                    "${adRequest.oid} ${adRequest.adId.value} priority ${adRequest.adId.priority} start loading MAX native Ad"
                                )
                            }
                        }
                    }
                }

                else -> {
                    // Unknown format numbers are not requested; a task is posted to the main
                    // handler for them instead.
                    AdRequest2.mainHandler.post(UnsupportedFormatTask(adRequest))
                }
            }

            if (AdFlags.enabled) Log.v(
                "AdLib",
                "load: ${adRequest.oid} ${adRequest.adId} elapsed ${SystemClock.uptimeMillis() - startTime}"
            )
        }

        // Stored even when no request was built, so later callbacks reload with the most recent
        // activity.
        activityRef = WeakReference(activity)

        // Returns true when at least one request was built, even if some of them were skipped or
        // reported an error.
        return adRequests.isNotEmpty()
    }

    /**
     * The chosen ad is removed before show runs, so it is never offered twice even if showing
     * fails; the result reports whether a ready ad existed, not whether it was shown.
     */
    override fun show(activity: Activity): Boolean {
        val hasReadyAd = hasReadyAd()
        if (hasReadyAd) {
            // Sorting by descending priority makes a higher priority number win. Stale entries
            // were already purged by hasReadyAd.
            if (readyAds.size > 1) readyAds.sortByDescending { it.adId.priority }
            readyAds.find { it.isFresh() }?.let {
                readyAds.remove(it)
                val shown = it.show(activity, adLoadCallback)
                val adId = it.adId
                // Format 0 ads log a missing MAX cache when shown; on this branch format 10 cannot
                // match.
                if (adId.format < 10) {
                    if (adId.format == 0 || adId.format == 10) {
                        reportNoMaxCache(oid)
                    }

                    if (AdFlags.enabled) Log.e("AdLib", "$oid no MAX cache")
                }

                // Only a successful show records the id, which load then uses to skip that MAX id
                // while it is on screen.
                if (shown) {
                    CurrentAd.currentAdId = adId.value
                    if (AdFlags.enabled) Log.d("AdLib", "$oid show priority ${adId.priority}")
                }
            }
        } else {
            // With no ready ad, the first id of the first group decides whether a no-cache event
            // is reported. An empty group list returns false without reporting.
            val adId = adIdGroups.firstOrNull()?.firstOrNull() ?: return false
            if (adId.format == 0 || adId.format == 10) {
                reportNoCache(oid)
            }

            if (AdFlags.enabled) Log.e("AdLib", "$oid failed to show: no cache")
        }
        return hasReadyAd
    }

    /**
     * Uses the same selection as show, but removes the ad and builds its view into viewGroup
     * instead of showing it full screen. Returns null when no fresh ad exists.
     */
    override fun getAdView(viewGroup: ViewGroup, binder: NativeAdBinder?): AdEntry? {
        if (hasReadyAd()) {
            if (readyAds.size > 1) readyAds.sortByDescending { it.adId.priority }
            val adEntry = readyAds.find { it.isFresh() }

            if (adEntry != null) {
                if (AdFlags.enabled) Log.d("AdLib", "$oid show priority ${adEntry.adId.priority}")

                readyAds.remove(adEntry)

                return adEntry.createAdView(viewGroup, binder, adLoadCallback)
            }
        }
        return null
    }

    /**
     * Every NativeAd is destroyed, fresh or stale, before the list is emptied. loadingAds and
     * currentGroupIndex are left as they are.
     */
    override fun clear() {
        activityRef = null
        removeAdLoadListeners()
        readyAds.forEach {
            val ad = it.ad
            if (ad is NativeAd) ad.destroy()
        }
        readyAds.clear()
        readyAds.trimToSize()
    }

    /**
     * Pops the highest-priority fresh ad without showing it, so the caller takes it over. Returns
     * null when the pool has no fresh ad.
     */
    override fun getCachedAd(): AdModel? {
        readyAds.removeAll { !it.isFresh() }
        if (readyAds.size > 1) readyAds.sortByDescending { it.adId.priority }
        val adEntry = readyAds.find { it.isFresh() }
        if (adEntry != null) {
            readyAds.remove(adEntry)
            if (AdFlags.enabled) Log.d("AdLib", "popAd $oid")
        }
        return adEntry
    }

    /**
     * Duplicate registrations are ignored, so each listener hears each event once.
     */
    override fun addAdLoadListener(listener: AdEventLogger) {
        if (!loadListeners.contains(listener)) {
            if (AdFlags.enabled) Log.v("AdLib", "$oid addAdLoadListener $listener")
            loadListeners.add(listener)
        }
    }

    override fun removeAdLoadListener(listener: AdEventLogger) {
        if (loadListeners.contains(listener)) {
            if (AdFlags.enabled) Log.v("AdLib", "$oid removeAdLoadListener $listener")
            loadListeners.remove(listener)
        }
    }

    override fun removeAdLoadListeners() {
        if (AdFlags.enabled) Log.v("AdLib", "$oid removeAdLoadListeners")
        loadListeners.clear()
    }

    override fun toString(): String {
        return StringBuilder().append("AdPosition(oid='").append(oid).append("', adIdGroups=").append(adIdGroups)
            .append(", refill=").append(refill).append(", fillCount=").append(maxFillCount).append(')').toString()
    }

    /**
     * Every ad this pool loads or shows reports back here, which makes it the only place that
     * updates readyAds, loadingAds and currentGroupIndex after load returns.
     */
    private val adLoadCallback: AdEventListener = object : AdEventListener {
        override fun onRewarded(oid: String) {
            loadListeners.forEach { it.logRewarded(oid) }
        }

        override fun onImpression(oid: String) {
            loadListeners.forEach { it.logImpression(oid) }
            // With refill set, an impression already starts loading the next ad while the current
            // one is still on screen.
            val activityRef = activityRef?.get() ?: return
            if (refill) {
                load(activityRef)
            }
        }

        override fun onClosed(oid: String) {
            // Clearing the current id lets load request that MAX id again.
            CurrentAd.currentAdId = null

            loadListeners.forEach { it.logClosed(oid) }

            val activityRef = activityRef?.get() ?: return
            if (refill) {
                load(activityRef)
            }
        }

        override fun onFailed(oid: String, adId: AdId2, errorMsg: String) {
            // Removes only one entry, matching the single request that failed. The group outcome
            // is decided only after the last outstanding request ends.
            val index = loadingAds.indexOfFirst { it == adId }
            if (index != -1) loadingAds.removeAt(index)
            if (loadingAds.isNotEmpty()) return

            if (isFull()) {
                // A full pool reports loaded only if the failing id shares the current group's
                // lead priority; otherwise the failure passes silently.
                if (adIdGroups.getOrNull(currentGroupIndex)?.getOrNull(0)?.priority == adId.priority) {
                    loadListeners.forEach { it.logLoaded(oid) }
                }
            } else {
                // try the next adId group
                currentGroupIndex++

                val hasNext = currentGroupIndex < adIdGroups.size
                // Past the last group, the index wraps to 0 and listeners get the failure, so the
                // next explicit load starts from the first group.
                if (!hasNext) currentGroupIndex = 0

                if (AdFlags.enabled) Log.w("AdLib", "$oid adIdGroupIndex $currentGroupIndex hasNext $hasNext")

                val activityRef = activityRef?.get()
                // A collected activity also ends the chain with a failure, although the index has
                // already moved to the next group.
                if (activityRef != null && hasNext) {
                    load(activityRef)
                } else {
                    loadListeners.forEach { it.logFailed(oid, errorMsg) }
                }
            }
        }

        override fun onLoaded(oid: String, adModel: AdModel) {
            readyAds.add(adModel)
            val index = loadingAds.indexOfFirst { it == adModel.adId }
            if (index != -1) loadingAds.removeAt(index)
            // With requests still pending, this returns early unless the pool is full and no
            // pending request has a higher priority. For example, with maxFillCount 2, a second
            // priority-3 ad finishes the wait even if priority-1 requests are still out.
            if (loadingAds.isNotEmpty()) {
                if (!isFull()) return

                if (loadingAds.any { it.priority > adModel.adId.priority }) return
            }

            // A success sends the next load back to the first group.
            currentGroupIndex = 0

            val activityRef = activityRef?.get()
            // Loads more only when the pool is not full. When it returns early, load() has already
            // set up the loadingAds entries.
            if (activityRef != null && !isFull()) load(activityRef)

            loadListeners.forEach { it.logLoaded(oid) }
        }
    }
}
