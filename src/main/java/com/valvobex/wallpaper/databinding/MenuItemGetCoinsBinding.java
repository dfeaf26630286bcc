/*
 * Wraps the coin menu item layout, whose FrameLayout root holds a coin icon, a balance text and a
 * red dot image. The inflate overloads build the view tree and pass it to bind. bind finds each
 * child by id and throws, naming the missing id's resource, if one is absent.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class MenuItemGetCoinsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView coinIV;

    @NonNull
    public final TextView coinsBalanceTV;

    @NonNull
    public final ImageView redDotView;

    private MenuItemGetCoinsBinding(@NonNull FrameLayout rootView, @NonNull ImageView coinIV,
            @NonNull TextView coinsBalanceTV, @NonNull ImageView redDotView) {
        this.rootView = rootView;
        this.coinIV = coinIV;
        this.coinsBalanceTV = coinsBalanceTV;
        this.redDotView = redDotView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuItemGetCoinsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuItemGetCoinsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the parent only supplies layout params; the root is
        // added by hand when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.menu_item_get_coins, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuItemGetCoinsBinding bind(@NonNull View rootView) {
        // Looks up each required child; on a miss, id holds the missing view's id.
        int id;
        // Each failed lookup breaks out with id still holding the id just tried, so the exception
        // below names the first view that was not found.
        missingId: {
            id = R.id.coinIV;
            ImageView coinIV = rootView.findViewById(id);
            if (coinIV == null) {
                break missingId;
            }

            id = R.id.coinsBalanceTV;
            TextView coinsBalanceTV = rootView.findViewById(id);
            if (coinsBalanceTV == null) {
                break missingId;
            }

            id = R.id.redDotView;
            ImageView redDotView = rootView.findViewById(id);
            if (redDotView == null) {
                break missingId;
            }

            // The root must itself be a FrameLayout, or this cast fails.
            return new MenuItemGetCoinsBinding((FrameLayout) rootView, coinIV, coinsBalanceTV,
                    redDotView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
