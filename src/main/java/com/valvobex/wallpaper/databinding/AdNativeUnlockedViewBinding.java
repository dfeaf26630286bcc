/*
 * Binds a layout whose root is a CardView containing a Google Mobile Ads NativeAdView with media,
 * icon and text assets. bind looks up seven children by id and reuses the root itself for adLayout
 * instead of looking it up. It either builds an instance or throws an exception naming the first
 * missing id. The inflate overloads create R.layout.ad_native_unlocked_view, optionally add it to
 * a parent and hand the root to bind.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.wallpapers.tech.hd.valvobex.R;

public final class AdNativeUnlockedViewBinding implements
        ViewBinding {
    @NonNull
    public final TextView adBody;
    @NonNull
    public final TextView adCta;
    @NonNull
    public final TextView adHeadline;
    @NonNull
    public final ImageView adIcon;
    /**
     * Always the same object as rootView, so changes made through adLayout and through getRoot act
     * on one view.
     */
    @NonNull
    public final CardView adLayout;
    @NonNull
    public final MediaView adMedia;
    /**
     * Unlike the banner binding, the NativeAdView here is a descendant looked up by id rather than
     * the root.
     */
    @NonNull
    public final NativeAdView adView;
    @NonNull
    public final RelativeLayout rlAdInfo;
    @NonNull
    private final CardView rootView;

    private AdNativeUnlockedViewBinding(@NonNull CardView rootView, @NonNull TextView
            adBody, @NonNull TextView adCta, @NonNull TextView adHeadline,
                                        @NonNull ImageView adIcon, @NonNull CardView adLayout, @NonNull MediaView adMedia, @NonNull NativeAdView adView, @NonNull RelativeLayout rlAdInfo) {
        this.rootView = rootView;
        this.adBody = adBody;
        this.adCta = adCta;
        this.adHeadline = adHeadline;
        this.adIcon = adIcon;
        this.adLayout = adLayout;
        this.adMedia = adMedia;
        this.adView = adView;
        this.rlAdInfo = rlAdInfo;
    }

    @NonNull
    public static AdNativeUnlockedViewBinding bind(@NonNull View view) {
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
                        // The root card doubles as the adLayout view
                        CardView cardView = (CardView) view;
                        // The cast above runs before adMedia is looked up. A root that is not a
                        // CardView therefore throws ClassCastException as soon as the four text
                        // and icon views are found, even if later children are missing.
                        id = R.id.adMedia;
                        MediaView adMedia = view.findViewById(id);
                        if (adMedia != null) {
                            id = R.id.adView;
                            NativeAdView adView = view.findViewById(id);
                            if (adView != null) {
                                id = R.id.rlAdInfo;
                                RelativeLayout rlAdInfo = view.findViewById(id);
                                if (rlAdInfo != null) {
                                    // cardView fills both the rootView and adLayout parameters.
                                    // R.id.adLayout is never looked up, so the layout does not
                                    // have to give the root that id.
                                    return new AdNativeUnlockedViewBinding(cardView, adBody, adCta, adHeadline, adIcon, cardView, adMedia, adView, rlAdInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the last lookup attempted. Example: if adMedia is missing, id was set to
        // R.id.adMedia just before the null result, so the message names adMedia.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AdNativeUnlockedViewBinding inflate(@NonNull
                                                              LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static AdNativeUnlockedViewBinding inflate(@NonNull
                                                              LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the CardView root. With attachToParent
        // true, viewGroup must be non-null for addView, and the view is added before bind checks
        // its children.
        View inflate = layoutInflater.inflate(R.layout.ad_native_unlocked_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
