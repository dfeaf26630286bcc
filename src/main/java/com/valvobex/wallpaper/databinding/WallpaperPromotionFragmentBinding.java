/*
 * Holds direct references to the two image views of the promotion fragment layout, a background
 * image and a call-to-action image under a RelativeLayout root. Both inflate overloads end in
 * bind, which looks up each view by id and throws if either is absent. A binding that is built
 * therefore has no null field.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class WallpaperPromotionFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView bgIV;

    @NonNull
    public final ImageView promotionCta;

    private WallpaperPromotionFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView bgIV, @NonNull ImageView promotionCta) {
        this.rootView = rootView;
        this.bgIV = bgIV;
        this.promotionCta = promotionCta;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WallpaperPromotionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WallpaperPromotionFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root rather than the parent.
        // Attaching is then done by hand, which throws a NullPointerException if attachToParent is
        // true and parent is null.
        View root = inflater.inflate(R.layout.wallpaper_promotion_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WallpaperPromotionFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of the block with id still holding the missing view's id,
        // so the exception names the first absent view.
        missingId: {
            id = R.id.bgIV;
            ImageView bgIV = rootView.findViewById(id);
            if (bgIV == null) {
                break missingId;
            }

            id = R.id.promotionCta;
            ImageView promotionCta = rootView.findViewById(id);
            if (promotionCta == null) {
                break missingId;
            }

            // The cast requires the bound view to be a RelativeLayout.
            return new WallpaperPromotionFragmentBinding((RelativeLayout) rootView, bgIV,
                    promotionCta);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
