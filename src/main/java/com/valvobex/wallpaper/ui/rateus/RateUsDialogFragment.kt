/*
 * Shows a five-star rating bottom sheet whose buttons and star taps go to RateUsViewModel, which
 * answers with one-shot events that this fragment observes to redraw stars, switch to the feedback
 * panel, dismiss, or open the store or an email. onViewCreated must read the arguments before
 * registerObservers runs, because the observers branch on useType. When opened from wallpaper
 * details with the remote flag on, the store and email actions are not launched here. Instead the
 * chosen follow-up is stored in rateFollowType and sent to the caller as a fragment result when
 * the view is destroyed.
 */
package com.valvobex.wallpaper.ui.rateus

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.valvobex.wallpaper.misc.util.autoCleared
import app.ext.dismissSafely as dismissFragment
import app.ext.openGooglePlay as openAppInStore
import app.ext.sendEmail as sendFeedbackEmail
import app.analytics.AnalyticsLogger
import app.remote.config.RemoteConfigDefaults
import app.util.SpUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.WallpaperArgs
import com.valvobex.wallpaper.databinding.RateUsFragmentBinding

class RateUsDialogFragment : BottomSheetDialogFragment() {
    companion object {

        const val SHOW_SET_SUCCESS_ACTIVITY = "rate_set_wallpaper_success"
        const val RATE_FOLLOW_OPEN_PLAY = "rate_follow_play"
        const val RATE_FOLLOW_FEED_BACK = "rate_follow_feed_back"
        const val RATE_AS_REQUEST = "rate_as_request"
        const val RATE_AS_RESULT = "rate_as_result"
        const val RATE_FOLLOW_TYPE = "rate_follow_type"
        const val RATE_USE_TYPE_DRAWER = 1
        const val RATE_USE_TYPE_WALLPAPER_DETAILS = 3

        fun newInstance(
            useType: Int,
            newArgs: WallpaperArgs
        ) = RateUsDialogFragment().also {
            // These keys must match the ones read back in onViewCreated.
            it.arguments = bundleOf("arguments_args" to newArgs, "int_data" to useType)
        }
    }

    private var args: WallpaperArgs? = null
    private var source: String? = null
    private var wallpaper: Wallpaper? = null
    private val rateUsViewModel: RateUsViewModel by viewModels()
    private var binding: RateUsFragmentBinding by autoCleared()
    /**
     * Read once when the fragment is constructed, so a later remote config change does not affect
     * a dialog that is already open.
     */
    internal val hasShowWpSuccessEnabled =
        RemoteConfigDefaults.getString("set_success_page") == "1"
    private lateinit var startViews: Array<View>
    internal var useType = RATE_USE_TYPE_DRAWER
    /**
     * Stays empty unless a store or feedback event arrives in deferred mode, so the result posted
     * in onDestroyView can carry an empty follow type.
     */
    internal var rateFollowType = ""

    private fun registerObservers() {
        // Stars before the score are selected. For example, a score of 3 selects indices 0, 1 and
        // 2 and clears 3 and 4.
        rateUsViewModel.rateScore.observe(viewLifecycleOwner) { rateScore ->
            startViews.forEachIndexed { index, view ->
                view.isSelected = index < rateScore
            }
        }

        rateUsViewModel.showFeedbackEvent.observe(viewLifecycleOwner, EventObserver {
            animToFeedbackUI()
        })

        rateUsViewModel.closeEvent.observe(viewLifecycleOwner, EventObserver {
            dismissFragment()
        })

        rateUsViewModel.openGooglePlayEvent.observe(viewLifecycleOwner, EventObserver {
            // In deferred mode only the choice is recorded. The close event that rate() sends
            // right after this one dismisses the sheet, and onDestroyView then hands the choice to
            // the caller.
            if (useType == RATE_USE_TYPE_WALLPAPER_DETAILS
                && hasShowWpSuccessEnabled
            ) {
                rateFollowType = RATE_FOLLOW_OPEN_PLAY
            } else {
                openAppInStore(requireActivity(), "com.wallpapers.tech.hd.valvobex")
            }
        })

        rateUsViewModel.openFeedBackEvent.observe(viewLifecycleOwner, EventObserver {
            if (useType == RATE_USE_TYPE_WALLPAPER_DETAILS
                && hasShowWpSuccessEnabled
            ) {
                rateFollowType = RATE_FOLLOW_FEED_BACK
            } else {
                sendFeedbackEmail(
                    requireActivity(),
                    getString(R.string.feedback_email),
                    getString(R.string.feedback_subject)
                )
                    .apply {
                        // The email helper's Boolean result is the receiver here. A false result
                        // means no email could be sent, so a toast tells the user.
                        if (not()) {
                            Toast.makeText(
                                requireActivity(),
                                R.string.no_email_app,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
            }
        })
    }

    internal fun animToFeedbackUI() {
        binding.root
            .animate()
            .alpha(0f)
            .setDuration(100)
            .withEndAction {
                // The end action runs after the 100 ms fade, when the fragment may already be
                // removed and its auto-cleared binding no longer usable.
                if (isAdded.not()) return@withEndAction
                binding.rateGroup.visibility = View.GONE
                binding.feedbackGroup.visibility = View.VISIBLE
                binding.root
                    .animate()
                    .alpha(1f)
                    .setDuration(100)
                    .start()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, or it has no
        // effect.
        setStyle(STYLE_NO_FRAME, R.style.MyDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
            // The listener fires when the dialog appears, after onViewCreated has filled args, so
            // the logged source comes from the arguments. It falls back to an empty string when no
            // arguments were given.
            setOnShowListener {
                SpUtils.putBoolean("rate_dialog_shown", true)
                val source = args?.source ?: ""
                val params = Bundle()
                params.putString("source", source)
                AnalyticsLogger.logEvent(
                    "rate",
                    "show",
                    params
                )
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RateUsFragmentBinding.inflate(layoutInflater, container, false).apply {
            viewModel = rateUsViewModel
            lifecycleOwner = viewLifecycleOwner
        }
        startViews = arrayOf(
            binding.start1IV,
            binding.start2IV,
            binding.start3IV,
            binding.start4IV,
            binding.start5IV,
        )
        return binding.root
    }

    override fun onDestroyView() {
        if (useType == RATE_USE_TYPE_WALLPAPER_DETAILS
            && hasShowWpSuccessEnabled
        ) {
            // The result is posted only when a wallpaper was passed in. It is sent before
            // super.onDestroyView, while the fragment is still attached to its manager.
            if (wallpaper != null) {
                val result = bundleOf(
                    RATE_AS_RESULT to SHOW_SET_SUCCESS_ACTIVITY,
                    RATE_FOLLOW_TYPE to rateFollowType
                )
                setFragmentResult(RATE_AS_REQUEST, result)
            }
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the bottom-sheet container's own background so only the inflated layout's
        // background is visible.
        view.parent.let { it as View }.setBackgroundColor(Color.TRANSPARENT)
        arguments?.apply {
            args = getParcelable("arguments_args")
            // If the key is missing, getInt returns 0, which matches neither use-type constant, so
            // every deferred-mode check is false.
            useType = getInt("int_data")
        }
        rateUsViewModel.source = args?.source ?: ""
        source = args?.source ?: ""
        wallpaper = args?.wallpaper
        registerObservers()
    }
}
