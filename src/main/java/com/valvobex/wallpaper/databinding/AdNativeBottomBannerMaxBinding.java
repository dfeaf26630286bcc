/*
 * Binds the same five child ids as the NativeAdView banner binding, but to a layout whose root is
 * a plain FrameLayout and whose adCta is a Button. Creation follows the same route: inflate builds
 * R.layout.ad_native_bottom_banner_max and optionally adds it to a parent. bind then either
 * returns a populated instance or throws an exception naming the first missing id.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class AdNativeBottomBannerMaxBinding implements
        ViewBinding {
    @NonNull
    public final TextView adBody;
    /**
     * Declared as Button, so a view with this id that is only a TextView makes bind fail with
     * ClassCastException rather than with the missing-view exception.
     */
    @NonNull
    public final Button adCta;
    @NonNull
    public final TextView adHeadline;
    @NonNull
    public final ImageView adIcon;
    @NonNull
    public final ImageView ivBannerAd;
    @NonNull
    private final FrameLayout rootView;

    private AdNativeBottomBannerMaxBinding(@NonNull FrameLayout rootView, @NonNull TextView
            adBody, @NonNull Button adCta, @NonNull TextView adHeadline,
                                           @NonNull ImageView adIcon, @NonNull ImageView ivBannerAd) {
        this.rootView = rootView;
        this.adBody = adBody;
        this.adCta = adCta;
        this.adHeadline = adHeadline;
        this.adIcon = adIcon;
        this.ivBannerAd = ivBannerAd;
    }

    @NonNull
    public static AdNativeBottomBannerMaxBinding bind(@NonNull View view) {
        // id is updated before each lookup, so when the nested checks fall through it identifies
        // the view that was not found.
        int id = R.id.adBody;
        TextView adBody = view.findViewById(id);
        if (adBody != null) {
            id = R.id.adCta;
            Button adCta = view.findViewById(id);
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
                            // Unchecked cast: a root that is not a FrameLayout throws
                            // ClassCastException after all the children have been found.
                            return new AdNativeBottomBannerMaxBinding((FrameLayout) view, adBody, adCta, adHeadline, adIcon, ivBannerAd);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AdNativeBottomBannerMaxBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static AdNativeBottomBannerMaxBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only for LayoutParams; attaching is done by addView afterwards, so
        // bind always receives the inflated root.
        View inflate = layoutInflater.inflate(R.layout.ad_native_bottom_banner_max, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
