// Stand-in for AppLovin MAX's MaxNativeAdView (com.applovin.mediation.nativeAds): a MAX native ad view
// built from the binder's layout. When a stand-in native ad loads into it, its title, body and
// call-to-action views show plain text and its media view a plain image.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;
    private final View mainView;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        mainView = LayoutInflater.from(context).inflate(binder.layoutResourceId, this, false);
        addView(mainView);
    }

    /** Fills the asset views the binder names with the plain ad. */
    void render() {
        setText(binder.titleTextViewId, "Plain ad");
        setText(binder.bodyTextViewId, "This is a plain ad.");
        setText(binder.callToActionButtonId, "Open");
        if (binder.mediaContentViewGroupId != 0) {
            View media = mainView.findViewById(binder.mediaContentViewGroupId);
            if (media instanceof ViewGroup) {
                ImageView image = new ImageView(getContext());
                image.setBackgroundColor(Color.LTGRAY);
                ((ViewGroup) media).removeAllViews();
                ((ViewGroup) media).addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    private void setText(int id, String text) {
        if (id == 0) return;
        View view = mainView.findViewById(id);
        if (view instanceof TextView) ((TextView) view).setText(text);
    }
}
