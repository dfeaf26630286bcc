/*
 * Shows a reward dialog that can't be cancelled, with the current coin balance, the coins just
 * awarded and an optional button to spin again. The caller sets the public fields before the view
 * is built, because onViewCreated reads them only once. Each button dismisses the dialog and then
 * reports the choice through the callback as FUNCTION_OK or FUNCTION_AGAIN.
 */
package com.valvobex.wallpaper.ui.coins.lucky

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.ad.ResultCallback
import com.valvobex.wallpaper.misc.util.autoCleared
import app.ext.dismissSafely as dismissDialog
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.databinding.DialogFragmentLuckyAwardBinding
import com.valvobex.wallpaper.ui.base.TransparentFullscreenDialogFragment

class LuckyAwardDialogFragment : TransparentFullscreenDialogFragment() {
    /**
     * Held through autoCleared, so it is only usable while the fragment's view exists.
     * onCreateView assigns it before onViewCreated reads it.
     */
    private var binding: DialogFragmentLuckyAwardBinding by autoCleared()

    var coinBalance: Int = 0
    var coinAward: Int = 0
    /**
     * When false the again frame is hidden, so a tap can only report FUNCTION_AGAIN while this is
     * true.
     */
    var isShowAgain: Boolean = true
    var onFunctionCallBackListener: ResultCallback<Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        binding = DialogFragmentLuckyAwardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Back presses and outside taps do nothing, so the dialog closes only through its two
            // buttons.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setOnCancelListener { }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.coinLayout.setBalanceText(coinBalance.toString())

        binding.tvAwardText.text = getString(R.string.lucky_award_text, coinAward.toString())
        binding.flAgain.visibility = if (!isShowAgain) View.GONE else View.VISIBLE

        binding.tvAwardOk.setOnClickListener {
            // Dismissal is requested before the listener is told, so the listener runs while this
            // dialog is already closing.
            dismissDialog()
            onFunctionCallBackListener?.onFunCallBack(FUNCTION_OK)
        }

        binding.flAgain.setOnClickListener {
            dismissDialog()
            onFunctionCallBackListener?.onFunCallBack(FUNCTION_AGAIN)
        }
    }

    companion object {
        /**
         * Result codes passed to onFunCallBack: OK comes from the confirm text and AGAIN from the
         * again frame.
         */
        const val FUNCTION_OK = 0x1
        const val FUNCTION_AGAIN = 0x2
    }
}
