/*
 * Function adapter that passes each string to the layout's setBalanceText.
 */
package app.listitem

import com.valvobex.wallpaper.ui.coins.CoinsViewLayout

class BalanceTextSetter(private val layout: CoinsViewLayout) : Function1<String, Unit> {

    override fun invoke(value: String) {
        layout.setBalanceText(value)
    }
}
