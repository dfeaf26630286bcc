/*
 * Shows a dialog with a content area, an "ok" button, an "again" button and a bottom ad view whose
 * touches go to a callback. Callers configure it in two ways: through static companion fields
 * (button callbacks, the show callback and a shared bundle) and through fragment arguments. When
 * the view is created, syncGeneralViewSettings applies the arguments and the shared bundle's
 * bottomAdHeight to the views, the click and touch handlers are wired, and then showListener
 * fires. Ad visibility starts from the hasExistBottomAd argument and afterwards follows events
 * from the activity-scoped DialogSharedViewModel.
 */
package com.valvobex.wallpaper.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.valvobex.wallpaper.misc.util.autoCleared
import app.ext.dismissSafely as dismissFragment
import com.valvobex.view.hide as hideView
import com.valvobex.view.show as showView
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.databinding.DialogFragmentGeneralAdBinding

/**
 * GeneralAdDialogFragment is used for built-in multiple operations,
 * and it has a bottom ad view which forwards its touch events to [onBottomAdTouchListener].
 */
class GeneralAdDialogFragment : DialogFragment() {

    /**
     * Companion fields are static, so every instance reads the same values, and a value stays
     * until a caller reassigns it; the click and touch callbacks are read at event time, while
     * showListener is read in onViewCreated.
     */
    companion object {
        /*<---------------------------The second part is the basic style of dialog----------------------------->*/
        @JvmField
        var canceledOnTouchOutside = false
        @JvmField
        var cancelable = true

        /*<--------------------The third part are listeners which are about two actions of dialog-------------->*/
        @JvmField
        var negativeClick: (() -> Boolean)? = null
        /**
         * Called when tvAgain is tapped; like negativeClick, a true result dismisses the dialog.
         */
        @JvmField
        var positiveClick: (() -> Boolean)? = null

        /**
         * Receives every MotionEvent that lands on the bottom ad view.
         */
        @JvmField
        var onBottomAdTouchListener: ((MotionEvent) -> Unit)? = null
        private var dismissListener: (() -> Unit)? = null
        /**
         * Invoked at the end of onViewCreated, after all handlers are attached.
         */
        @JvmField
        var showListener: (() -> Unit)? = null

        /**
         * Shared by all instances; only its bottomAdHeight entry, a dimen resource id, is read
         * here.
         */
        @JvmField
        val bundle = Bundle()

    }

    /**
     * Assigned in onCreateView; the other methods read it only after that.
     */
    private var binding by autoCleared<DialogFragmentGeneralAdBinding>()

    /**
     * Scoped to the host activity, so the activity and its other fragments reach this same
     * instance to send ad-state events.
     */
    private val sharedViewModel: DialogSharedViewModel by activityViewModels()

    /**
     * Called with the hasExistBottomAd argument during setup and again for each view-model event.
     */
    private fun changeBottomAdState(isShow: Boolean) {
        if (isShow) {
            binding.adBottomView.showView()
        } else {
            binding.adBottomView.hideView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No title, plus the app's centered dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.CenterDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog may be null, and then both steps are skipped; FLAG_NOT_TOUCH_MODAL lets
        // touches outside the dialog window pass to the windows behind it.
        dialog?.window?.let {
            it.requestFeature(Window.FEATURE_NO_TITLE)
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        }
        binding = DialogFragmentGeneralAdBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside taps never cancel this dialog, because the companion's
        // cancelable fields are not read here and the cancel listener does nothing; only a dismiss
        // call closes it.
        dialog?.let {
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            it.setOnCancelListener { }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is attached before setup, but LiveData delivers only once the view
        // lifecycle is started, so events arrive after syncGeneralViewSettings has set the initial
        // ad state.
        initDataObserves()
        syncGeneralViewSettings()

        // An empty listener makes the background clickable, so taps on it are consumed there.
        binding.bgAnimeView.setOnClickListener {}
        binding.tvOk.setOnClickListener {
            // A null callback gives null, which is not equal to true, so the dialog stays open,
            // just as it does for a false result.
            if (negativeClick?.invoke() == true) {
                dismissFragment()
            }
        }
        binding.tvAgain.onButtonClickListener = {
            if (positiveClick?.invoke() == true) {
                dismissFragment()
            }
        }

        // Returning true marks each event as handled, so the ad view's own touch handling never
        // runs.
        binding.adBottomView.setOnTouchListener { _, event ->
            onBottomAdTouchListener?.invoke(event)
            true
        }
        showListener?.invoke()

    }

    private fun initDataObserves() {
        // Bound to viewLifecycleOwner, so observation ends when the view is destroyed; each
        // delivered Boolean shows or hides the ad view.
        sharedViewModel.refreshBottomAdStateEvent.observe(viewLifecycleOwner, EventObserver {
            changeBottomAdState(it)
        })
    }

    /*<--------------------The second part:(sync dialog view state)--------------------->*/
    private fun syncGeneralViewSettings() {
        val context = requireContext()
        // With no arguments nothing is applied: the layout's own values stay, and that includes
        // the ad view's visibility.
        arguments?.let {
            /*<-----------The first step: get values from arguments----------->*/
            val generalHeight = it.getInt("generalHeight", -1)
            // the bottom ad height comes from the shared companion bundle, not from the arguments
            val bottomAdHeight = bundle.getInt("bottomAdHeight", -1)
            // When the argument is absent, the ad view is hidden, while isShowAdState defaults to
            // true.
            val hasExistBottomAd = it.getBoolean("hasExistBottomAd", false)
            val isShowAdState = it.getBoolean("isShowAdState", true)

            val bgGeneralColor = it.getInt("bgGeneralColor", -1)
            val generalSrcId = it.getInt("generalSrcId", -1)
            val contentColor: Int = it.getInt("contentColor", -1)
            val content: CharSequence = it.getCharSequence("content", "")
            val contentSize: Int = it.getInt("contentSize", -1)

            val negative: CharSequence = it.getCharSequence("negative", "")
            val negativeBgResId = it.getInt("negativeBgResId", -1)
            val negativeColor: Int = it.getInt("negativeColor", -1)
            val negativeSize: Int = it.getInt("negativeSize", -1)
            val positive: CharSequence = it.getCharSequence("positive", "")
            val positiveBgResId = it.getInt("positiveBgResId", -1)
            val positiveColor: Int = it.getInt("positiveColor", -1)
            val positiveSize: Int = it.getInt("positiveSize", -1)

            /*<----------------Second Step: set values for view---------------->*/
            // background
            if (generalHeight != -1) {
                // getDimensionPixelSize turns the dimen id into pixels for the screen density; for
                // example, a 200dp dimen becomes 600px at density 3.
                binding.ivBgGeneral.layoutParams = binding.ivBgGeneral.layoutParams.apply {
                    width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    height = resources.getDimensionPixelSize(generalHeight)
                }
            }

            // bottom ad view
            if (bottomAdHeight != -1) {
                binding.adBottomView.layoutParams = binding.adBottomView.layoutParams.apply {
                    width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    height = resources.getDimensionPixelSize(bottomAdHeight)
                }
            }
            // Runs even when no height was given, so a missing flag hides the ad view.
            changeBottomAdState(hasExistBottomAd)

            if (bgGeneralColor != -1) {
                // ContextCompat resolves the color resource id into a color value against this
                // context.
                binding.bgGeneralRoot.setBackgroundColor(ContextCompat.getColor(context, bgGeneralColor))
            }

            if (generalSrcId != -1) {
                binding.ivGeneralState.setImageResource(generalSrcId)
            }

            // Applied unconditionally, unlike the other settings.
            binding.tvAgain.setActionAdVisible(isShowAdState)

            if (contentColor != -1) {
                binding.tvContent.setTextColor(ContextCompat.getColor(context, contentColor))
            }

            if (content.isNotEmpty()) {
                binding.tvContent.text = content
            }

            if (contentSize != -1) {
                // The TextView textSize setter takes sp, so a value of 14 gives 14sp text.
                binding.tvContent.textSize = contentSize.toFloat()
            }

            if (negative.isNotEmpty()) {
                binding.tvOk.text = negative
            }

            if (negativeColor != -1) {
                binding.tvOk.setTextColor(ContextCompat.getColor(context, negativeColor))
            }

            if (negativeSize != -1) {
                binding.tvOk.textSize = negativeSize.toFloat()
            }

            if (negativeBgResId != -1) {
                binding.tvOk.setBackgroundResource(negativeBgResId)
            }

            if (positive.isNotEmpty()) {
                binding.tvAgain.buttonText = positive
            }

            if (positiveColor != -1) {
                binding.tvAgain.textColor = ContextCompat.getColor(context, positiveColor)
            }

            if (positiveSize != -1) {
                binding.tvAgain.textSize = positiveSize.toFloat()
            }

            if (positiveBgResId != -1) {
                binding.tvAgain.backgroundRes = positiveBgResId
            }
        }
    }

}
