/*
 * Handler callback that drives a blink on the lucky layout by toggling its useAlternateBitmap flag
 * every 500 ms and redrawing.
 */
package app.lucky.draw.view;

import android.os.Handler;
import android.os.Message;

import com.valvobex.wallpaper.ui.coins.lucky.view.LuckyLayout;

import kotlin.jvm.internal.Intrinsics;

public final class LuckyBlinkCallback implements Handler.Callback {
    public final LuckyLayout luckyLayout;

    public LuckyBlinkCallback(LuckyLayout luckyLayout) {
        this.luckyLayout = luckyLayout;
    }

    @Override
    public final boolean handleMessage(final Message msg) {
        LuckyLayout luckyLayout = this.luckyLayout;
        Intrinsics.checkNotNullParameter(luckyLayout, "this$0");
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Only message code 11 is handled; because it reposts itself to spinHandler, one code-11
        // message starts a loop that keeps going as long as each reposted message is delivered.
        if (msg.what == 11) {
            // Flip the blink state, redraw and schedule the next blink
            luckyLayout.useAlternateBitmap = !luckyLayout.useAlternateBitmap;
            luckyLayout.invalidate();
            luckyLayout.spinHandler.sendEmptyMessageDelayed(11, 500L);
        }
        // Returning false lets the Handler's own handleMessage also run for every message.
        return false;
    }
}
