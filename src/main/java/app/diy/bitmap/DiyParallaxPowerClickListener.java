/*
 * Click handler that reads the layer power from the parallax activity's view model and passes it
 * into the activity's speed view setter; the tapped view is not used.
 */
package app.diy.bitmap;

import android.view.View;

import com.valvobex.wallpaper.ui.diy.parallax.DiyParallaxActivity;

public final class DiyParallaxPowerClickListener implements View.OnClickListener {
    public final DiyParallaxActivity activity;

    public DiyParallaxPowerClickListener(DiyParallaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DiyParallaxActivity diyParallaxActivity = this.activity;
        // getLayerPower is called with null as its only argument, and its result goes straight to
        // setPowerForSpeedView.
        diyParallaxActivity.setPowerForSpeedView(diyParallaxActivity.getViewModel().getLayerPower(null));
    }
}
