/*
 * Wraps the mystery wallpaper layout: a LinearLayout root holding a verify button text, a gift
 * image, a loading ProgressBar and a title text. The inflate overloads inflate the layout and hand
 * the root to bind. bind looks up four children by id and takes the root itself as llGroup. If a
 * lookup fails, bind throws a NullPointerException naming the first view not found.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class MysteryWallpapgerViewLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView btnMysteryVerify;

    @NonNull
    public final AppCompatImageView ivMysteryGift;

    @NonNull
    public final LinearLayout llGroup;

    @NonNull
    public final ProgressBar mysteryUnlockLoading;

    @NonNull
    public final AppCompatTextView tvMysteryTitle;

    private MysteryWallpapgerViewLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView btnMysteryVerify,
            @NonNull AppCompatImageView ivMysteryGift, @NonNull LinearLayout llGroup,
            @NonNull ProgressBar mysteryUnlockLoading, @NonNull AppCompatTextView tvMysteryTitle) {
        this.rootView = rootView;
        this.btnMysteryVerify = btnMysteryVerify;
        this.ivMysteryGift = ivMysteryGift;
        this.llGroup = llGroup;
        this.mysteryUnlockLoading = mysteryUnlockLoading;
        this.tvMysteryTitle = tvMysteryTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MysteryWallpapgerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MysteryWallpapgerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false and added by hand when attachToParent is true; that
        // case needs a non-null parent.
        View root = inflater.inflate(R.layout.mystery_wallpapger_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MysteryWallpapgerViewLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required child; on a miss, id holds the missing view's id.
        int id;
        // Lookups run in order: verify button, gift image, loading bar, title. The first null ends
        // the block with id naming that view.
        missingId: {
            id = R.id.btnMysteryVerify;
            AppCompatTextView btnMysteryVerify = rootView.findViewById(id);
            if (btnMysteryVerify == null) {
                break missingId;
            }

            id = R.id.ivMysteryGift;
            AppCompatImageView ivMysteryGift = rootView.findViewById(id);
            if (ivMysteryGift == null) {
                break missingId;
            }

            // llGroup is the root itself, cast rather than looked up, so it can never be reported
            // missing and is the same object as rootView; the cast fails if the root is not a
            // LinearLayout.
            LinearLayout llGroup = (LinearLayout) rootView;

            id = R.id.mysteryUnlockLoading;
            ProgressBar mysteryUnlockLoading = rootView.findViewById(id);
            if (mysteryUnlockLoading == null) {
                break missingId;
            }

            id = R.id.tvMysteryTitle;
            AppCompatTextView tvMysteryTitle = rootView.findViewById(id);
            if (tvMysteryTitle == null) {
                break missingId;
            }

            // rootView is passed twice, as the root and as llGroup.
            return new MysteryWallpapgerViewLayoutBinding((LinearLayout) rootView, btnMysteryVerify,
                    ivMysteryGift, llGroup, mysteryUnlockLoading, tvMysteryTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
