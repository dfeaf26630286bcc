/*
 * Click handler that calls the show view extension on the speed group taken from the gravity
 * activity's binding.
 */
package ui.diy.gravity;

import android.view.View;

import androidx.constraintlayout.widget.Group;

import com.valvobex.view.ViewExtensionsKt;

import com.valvobex.wallpaper.ui.diy.gravity.DiyGravityActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DiyGravitySpeedClickListener implements View.OnClickListener {
    public final DiyGravityActivity activity;

    public DiyGravitySpeedClickListener(DiyGravityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Group group = activity.getBinding().speedGroup;
        // The binding field is checked for null before use, so a missing speedGroup throws here
        // rather than inside show; the tapped view is ignored.
        Intrinsics.checkNotNullExpressionValue(group, "binding.speedGroup");
        ViewExtensionsKt.show(group);
    }
}
