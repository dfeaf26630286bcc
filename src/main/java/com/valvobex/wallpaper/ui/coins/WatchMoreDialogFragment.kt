/*
 * Bottom sheet that shows how many coins were just earned, built from CoinMoreReportArgs in the
 * arguments. It logs a show event on creation and an ok_click event when OK is tapped, both with
 * the same bundle fields. On every view teardown it posts a fragment result whose code is
 * RESULT_OK only if OK was tapped.
 */
package com.valvobex.wallpaper.ui.coins

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.analytics.AnalyticsLogger
import app.ext.dismissSafely
import app.analytics.toBundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.data.model.args.CoinMoreReportArgs
import com.valvobex.wallpaper.databinding.WatchMoreDialogFragmentBinding

class WatchMoreDialogFragment : BottomSheetDialogFragment() {

    companion object {
        const val REQUEST_CODE = "requestCode"
        const val RESULT_CODE = "resultCode"
    }

    /**
     * Valid only between onCreateView and onDestroyView; the getter throws outside that window.
     */
    private var _binding: WatchMoreDialogFragmentBinding? = null
    private val binding get() = _binding!!

    private var args: CoinMoreReportArgs? = null
    /**
     * Stays 0, the value of Activity.RESULT_CANCELED, unless OK is tapped.
     */
    private var resultCode: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WatchMoreDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Sent on any view teardown, which includes swipe-down dismissal and configuration
        // changes. The result is set before the binding is cleared.
        setFragmentResult(REQUEST_CODE, bundleOf(RESULT_CODE to resultCode))
        _binding = null
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        args = arguments?.getParcelable("arguments_args")

        // With no arguments the text is only "+".
        binding.message1TV.text = "+${args?.earned ?: ""}"
        binding.message2TV.text = getString(R.string.earn_more)

        binding.okTV.setOnClickListener {
            resultCode = Activity.RESULT_OK
            args?.let {
                // Starts from the total's bundle plus the extra bundle, then adds source, type and
                // count as strings.
                val bundle = it.total.toBundle(extras = it.extraBundle)
                bundle.putString("source", it.source)
                bundle.putString("type", it.type.toString())
                bundle.putString("cnt", it.count.toString())

                AnalyticsLogger.logEvent("more_coin_reward_dialog", "ok_click", bundle)
            }
            // resultCode is already RESULT_OK here, so the result posted in onDestroyView carries
            // it.
            dismissSafely()
        }

        args?.let {
            val bundle = it.total.toBundle(extras = it.extraBundle)
            bundle.putString("source", it.source)
            bundle.putString("type", it.type.toString())
            bundle.putString("cnt", it.count.toString())

            AnalyticsLogger.logEvent("more_coin_reward_dialog", "show", bundle)
        }
    }
}
