/*
 * Wraps the dialog_puzzle_store layout by inflating it or taking an already inflated root, finding
 * thirteen child views by id and exposing them as final fields next to the root ConstraintLayout.
 * Both inflate overloads end in bind, and bind is the only caller of the private constructor, so
 * every instance has passed all thirteen lookups. The fields are set once and never reassigned, so
 * a holder can keep the binding for as long as the inflated view lives.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.view.FakeStatusBarView;
import com.valvobex.wallpaper.ui.coins.CoinsViewLayout;
import com.valvobex.wallpaper.ui.views.ActionTextLayout;

public final class DialogPuzzleStoreBinding implements ViewBinding {
    /**
     * Returned by getRoot; it has to be a ConstraintLayout because bind casts the root to that
     * type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ActionTextLayout actionHint;

    @NonNull
    public final ActionTextLayout actionLife;

    /**
     * Typed as plain View, like bgAnimeView and bgTitleControl, so callers get only View methods
     * unless they cast.
     */
    @NonNull
    public final View adBottomView;

    @NonNull
    public final View bgAnimeView;

    @NonNull
    public final View bgTitleControl;

    @NonNull
    public final CoinsViewLayout coinLayout;

    @NonNull
    public final FakeStatusBarView fakeToolbar;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivPuzzleTitle;

    @NonNull
    public final LinearLayout llStoreGroup;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final AppCompatTextView tvStoreDesc;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Only stores the references and checks nothing; bind has already confirmed each view is
     * non-null before calling it.
     */
    private DialogPuzzleStoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionTextLayout actionHint, @NonNull ActionTextLayout actionLife,
            @NonNull View adBottomView, @NonNull View bgAnimeView, @NonNull View bgTitleControl,
            @NonNull CoinsViewLayout coinLayout, @NonNull FakeStatusBarView fakeToolbar,
            @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivPuzzleTitle,
            @NonNull LinearLayout llStoreGroup, @NonNull TabLayout tabLayout,
            @NonNull AppCompatTextView tvStoreDesc, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.actionHint = actionHint;
        this.actionLife = actionLife;
        this.adBottomView = adBottomView;
        this.bgAnimeView = bgAnimeView;
        this.bgTitleControl = bgTitleControl;
        this.coinLayout = coinLayout;
        this.fakeToolbar = fakeToolbar;
        this.ivClose = ivClose;
        this.ivPuzzleTitle = ivPuzzleTitle;
        this.llStoreGroup = llStoreGroup;
        this.tabLayout = tabLayout;
        this.tvStoreDesc = tvStoreDesc;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view object that was inflated or passed to bind, not a copy or a
        // parent.
        return rootView;
    }

    @NonNull
    public static DialogPuzzleStoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout attributes are not applied until the root is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPuzzleStoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is wanted, so that the call returns
        // the layout root itself rather than the parent; the parent is still passed so the root
        // gets matching layout params.
        View root = inflater.inflate(R.layout.dialog_puzzle_store, parent, false);
        if (attachToParent) {
            // If attachToParent is true while parent is null, this throws NullPointerException, so
            // a parent is required whenever attaching is requested.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPuzzleStoreBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Any failed lookup breaks out of this labeled block to the throw below; only a run in
        // which all thirteen lookups succeed reaches the return.
        missingId: {
            id = R.id.action_hint;
            // findViewById searches the root and its descendants; a view with this id but an
            // incompatible type fails with ClassCastException at this assignment instead of
            // reaching the null check.
            ActionTextLayout actionHint = rootView.findViewById(id);
            if (actionHint == null) {
                break missingId;
            }
            id = R.id.action_life;
            ActionTextLayout actionLife = rootView.findViewById(id);
            if (actionLife == null) {
                break missingId;
            }
            id = R.id.ad_bottom_view;
            View adBottomView = rootView.findViewById(id);
            if (adBottomView == null) {
                break missingId;
            }
            id = R.id.bg_anime_view;
            View bgAnimeView = rootView.findViewById(id);
            if (bgAnimeView == null) {
                break missingId;
            }
            id = R.id.bg_title_control;
            View bgTitleControl = rootView.findViewById(id);
            if (bgTitleControl == null) {
                break missingId;
            }
            id = R.id.coin_layout;
            CoinsViewLayout coinLayout = rootView.findViewById(id);
            if (coinLayout == null) {
                break missingId;
            }
            id = R.id.fake_toolbar;
            FakeStatusBarView fakeToolbar = rootView.findViewById(id);
            if (fakeToolbar == null) {
                break missingId;
            }
            id = R.id.iv_close;
            AppCompatImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.iv_puzzle_title;
            AppCompatImageView ivPuzzleTitle = rootView.findViewById(id);
            if (ivPuzzleTitle == null) {
                break missingId;
            }
            id = R.id.ll_store_group;
            LinearLayout llStoreGroup = rootView.findViewById(id);
            if (llStoreGroup == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.tv_store_desc;
            AppCompatTextView tvStoreDesc = rootView.findViewById(id);
            if (tvStoreDesc == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's top view is not a
            // ConstraintLayout.
            return new DialogPuzzleStoreBinding((ConstraintLayout) rootView, actionHint,
                    actionLife, adBottomView, bgAnimeView, bgTitleControl, coinLayout, fakeToolbar,
                    ivClose, ivPuzzleTitle, llStoreGroup, tabLayout, tvStoreDesc, viewPager);
        }
        // getResourceName turns the numeric id into the form package:id/entry, for example an
        // entry of view_pager when the last lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id in lookup order is reported; if both tab_layout and view_pager
        // are absent, the message names tab_layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
