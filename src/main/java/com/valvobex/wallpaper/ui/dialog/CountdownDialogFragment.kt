/*
 * Shows a bottom sheet that counts down once per second from the navigation argument and then
 * closes itself with RESULT_OK. The cancel icon closes it early and keeps the default non-OK code.
 * Whenever its view is torn down, it stops the ticking coroutine. It then publishes a fragment
 * result under REQUEST_COUNTDOWN with the result code and the seconds still left, so the caller
 * can tell a finished countdown from an interrupted one.
 */
package com.valvobex.wallpaper.ui.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.databinding.CountdownDialogFragmentBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CountdownDialogFragment : BottomSheetDialogFragment() {

    private val args: CountdownDialogFragmentArgs by navArgs()
    /**
     * Stays RESULT_FIRST_USER unless the loop runs to zero, so the cancel icon or any other
     * dismissal reports a non-OK code.
     */
    private var resultCode = Activity.RESULT_FIRST_USER
    private var countdown = 0
    private var countdownJob: Job? = null

    private lateinit var viewBinding: CountdownDialogFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = CountdownDialogFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        // A count of 0 or less starts no timer, so the sheet stays open until it is cancelled.
        countdown = args.countdown
        if (countdown > 0) {
            // MainScope is not bound to the fragment lifecycle, so the job is cancelled in
            // onDestroyView and the loop checks isAdded before touching the view.
            countdownJob = MainScope().launch {
                while (countdown > 0 && isAdded) {
                    viewBinding.countdownTV.text =
                        getString(R.string.countdown_tick, countdown--)
                    delay(1000)
                }
                if (isAdded) {
                    resultCode = Activity.RESULT_OK
                    findNavController().popBackStack()
                }
            }
        }
        viewBinding.cancelIV.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        countdownJob?.cancel()
        // The result is sent on every view destruction, including cancel, and countdown carries
        // the seconds remaining.
        setFragmentResult(
            REQUEST_COUNTDOWN, bundleOf(
                RESULT_CODE to resultCode,
                COUNTDOWN to countdown
            )
        )
        viewBinding.root.removeCallbacks(null)
        super.onDestroyView()
    }

    companion object {
        const val REQUEST_COUNTDOWN = "requestCountdown"
        const val RESULT_CODE = "resultCode"
        const val COUNTDOWN = "countdown"
    }
}
