/*
 * Binds a layout whose root is a Google Mobile Ads NativeAdView and exposes its two images and
 * three text views as final fields. The inflate overloads build R.layout.ad_native_bottom_banner
 * and pass the root to bind. bind checks each child in turn and either builds an instance or
 * throws an exception naming the first missing id.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.wallpapers.tech.hd.valvobex.R;

public final class AdNativeBottomBannerBinding implements
        ViewBinding {
    @NonNull
    public final TextView adBody;
    @NonNull
    public final TextView adCta;
    @NonNull
    public final TextView adHeadline;
    @NonNull
    public final ImageView adIcon;
    @NonNull
    public final ImageView ivBannerAd;
    /**
     * Typed as NativeAdView, so getRoot gives access to its asset setters such as setHeadlineView
     * without a cast.
     */
    @NonNull
    private final NativeAdView rootView;

    private AdNativeBottomBannerBinding(@NonNull NativeAdView rootView, @NonNull
            TextView adBody, @NonNull TextView adCta, @NonNull TextView adHeadline, @NonNull
                                                ImageView adIcon, @NonNull ImageView ivBannerAd) {
        this.rootView = rootView;
        this.adBody = adBody;
        this.adCta = adCta;
        this.adHeadline = adHeadline;
        this.adIcon = adIcon;
        this.ivBannerAd = ivBannerAd;
    }

    @NonNull
    public static AdNativeBottomBannerBinding bind(@NonNull View view) {
        // Lookups run in the order adBody, adCta, adHeadline, adIcon, iv_banner_ad, and id keeps
        // the last one attempted. Example: with only adIcon absent, the first three lookups
        // succeed and the message names adIcon.
        int id = R.id.adBody;
        TextView adBody = view.findViewById(id);
        if (adBody != null) {
            id = R.id.adCta;
            TextView adCta = view.findViewById(id);
            if (adCta != null) {
                id = R.id.adHeadline;
                TextView adHeadline = view.findViewById(id);
                if (adHeadline != null) {
                    id = R.id.adIcon;
                    ImageView adIcon = view.findViewById(id);
                    if (adIcon != null) {
                        id = R.id.iv_banner_ad;
                        ImageView ivBannerAd = view.findViewById(id);
                        if (ivBannerAd != null) {
                            // The root cast is unchecked. A root other than a NativeAdView throws
                            // ClassCastException once all five children are found.
                            return new AdNativeBottomBannerBinding((NativeAdView) view, adBody, adCta, adHeadline, adIcon, ivBannerAd);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public NativeAdView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AdNativeBottomBannerBinding inflate(@NonNull
                                                              LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static AdNativeBottomBannerBinding inflate(@NonNull
                                                              LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root that bind
        // casts; a non-null viewGroup only supplies LayoutParams until addView runs.
        // attachToParent true with a null viewGroup throws NullPointerException at addView.
        View inflate = layoutInflater.inflate(R.layout.ad_native_bottom_banner, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
