/*
 * Wraps an inflated screen layout whose root is a ConstraintLayout and exposes each required child
 * as a typed, final field, so callers avoid repeated lookups. Every instance is created through
 * bind. The inflate overloads build R.layout.activity_wallpaper_detail, optionally add it to a
 * parent, then hand the root to bind. bind finds every child by id and either returns a fully
 * populated instance or throws an exception naming the first id it could not find. An instance
 * holds no state besides these references, and getRoot returns the same root view that bind
 * received.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.view.FakeStatusBarView;
import com.valvobex.wallpaper.ui.puzzle.view.PuzzleLogoView;

/**
 * Implements ViewBinding so the object can be passed wherever only the root view is needed,
 * through getRoot.
 */
public final class ActivityWallpaperDetailBinding implements
        ViewBinding {
    /**
     * Public fields are final and set only by the private constructor. Only bind calls that
     * constructor, after checking each lookup for null, so every field is non-null for the life of
     * the instance.
     */
    @NonNull
    public final FrameLayout adLayout;
    @NonNull
    public final View bgDetailControl;
    @NonNull
    public final View bgFunctionView;
    @NonNull
    public final ImageView coinIV;
    @NonNull
    public final TextView coinsBalanceTV;
    @NonNull
    public final FrameLayout coinsEntryLayout;
    @NonNull
    public final View dialogDimLayer;
    @NonNull
    public final FakeStatusBarView fakeStatusBar;
    @NonNull
    public final FrameLayout flContent;
    /**
     * A ConstraintLayout Group has no children of its own; it refers to other views by id and
     * applies its visibility and elevation to them.
     */
    @NonNull
    public final Group functionGroup;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivDownload;
    @NonNull
    public final AppCompatImageView ivLikeWallpaper;
    @NonNull
    public final AppCompatImageView ivLuckyAction;
    @NonNull
    public final AppCompatImageView ivPreview;
    @NonNull
    public final PuzzleLogoView ivPuzzleUnlock;
    @NonNull
    public final AppCompatImageView ivSubscribe;
    @NonNull
    public final LinearLayout llFunction;
    @NonNull
    public final LinearLayout llPuzzleUnlock;
    @NonNull
    public final PuzzleLogoView puzzleRePlayer;
    @NonNull
    public final AppCompatTextView tvFunction;
    @NonNull
    public final AppCompatTextView tvPuzzleUnlock;
    @NonNull
    public final AppCompatTextView tvWallpaperAuthor;
    @NonNull
    public final FrameLayout valueLayout;
    @NonNull
    public final AppCompatTextView valueTV;
    /**
     * Kept private and exposed only through getRoot; it is the same object bind was called with,
     * cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only assigns references, with no lookups or checks, and relies on bind to pass non-null
     * views in the declared order. Several parameters share a type, such as the AppCompatImageView
     * ones, so two swapped arguments in bind would still compile and would silently assign views
     * to the wrong fields.
     */
    private ActivityWallpaperDetailBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout
            adLayout, @NonNull View bgDetailControl, @NonNull View bgFunctionView, @NonNull ImageView coinIV, @NonNull
                                                   TextView coinsBalanceTV, @NonNull FrameLayout coinsEntryLayout, @NonNull
                                                   View dialogDimLayer, @NonNull FakeStatusBarView
                                                           fakeStatusBar, @NonNull
                                                   FrameLayout flContent, @NonNull Group functionGroup, @NonNull
                                                   AppCompatImageView ivBack,
                                           @NonNull AppCompatImageView ivDownload, @NonNull
                                                   AppCompatImageView ivLikeWallpaper, @NonNull
                                                   AppCompatImageView ivLuckyAction, @NonNull
                                                   AppCompatImageView ivPreview, @NonNull PuzzleLogoView ivPuzzleUnlock, @NonNull AppCompatImageView
                                                   ivSubscribe, @NonNull LinearLayout llFunction, @NonNull LinearLayout llPuzzleUnlock, @NonNull PuzzleLogoView puzzleRePlayer, @NonNull AppCompatTextView tvFunction, @NonNull AppCompatTextView tvPuzzleUnlock, @NonNull AppCompatTextView tvWallpaperAuthor, @NonNull FrameLayout valueLayout, @NonNull AppCompatTextView
                                                   valueTV) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.bgDetailControl = bgDetailControl;
        this.bgFunctionView = bgFunctionView;
        this.coinIV = coinIV;
        this.coinsBalanceTV = coinsBalanceTV;
        this.coinsEntryLayout = coinsEntryLayout;
        this.dialogDimLayer = dialogDimLayer;
        this.fakeStatusBar = fakeStatusBar;
        this.flContent = flContent;
        this.functionGroup = functionGroup;
        this.ivBack = ivBack;
        this.ivDownload = ivDownload;
        this.ivLikeWallpaper = ivLikeWallpaper;
        this.ivLuckyAction = ivLuckyAction;
        this.ivPreview = ivPreview;
        this.ivPuzzleUnlock = ivPuzzleUnlock;
        this.ivSubscribe = ivSubscribe;
        this.llFunction = llFunction;
        this.llPuzzleUnlock = llPuzzleUnlock;
        this.puzzleRePlayer = puzzleRePlayer;
        this.tvFunction = tvFunction;
        this.tvPuzzleUnlock = tvPuzzleUnlock;
        this.tvWallpaperAuthor = tvWallpaperAuthor;
        this.valueLayout = valueLayout;
        this.valueTV = valueTV;
    }

    /**
     * Looks up each required child in a fixed order and stops at the first one that is missing.
     * The nesting means the constructor is reached only when every lookup succeeds; any null drops
     * out of the chain to the throw at the end. findViewById also matches the root itself, so a
     * root carrying one of these ids would satisfy that lookup.
     */
    @NonNull
    public static ActivityWallpaperDetailBinding bind(@NonNull View view) {
        // Declared up front because these three are assigned inside the if conditions below rather
        // than on their own lines.
        View bgDetailControl;
        View bgFunctionView;
        View dialogDimLayer;
        // id always holds the id of the lookup most recently attempted, which is what lets the
        // final exception name the missing view.
        int id = R.id.ad_layout;
        FrameLayout adLayout = view.findViewById(id);
        // Each assignment to id happens inside its parenthesised expression before findViewById
        // runs, and && stops at the first null. Example: if ad_layout is found but
        // bg_detail_control is not, id is left as R.id.bg_detail_control and the bg_function_view
        // lookup never runs, so the error names bg_detail_control.
        if (adLayout != null && (bgDetailControl = view.findViewById((id = R.id.bg_detail_control))) != null && (bgFunctionView = view.findViewById((id = R.id.bg_function_view))) != null) {
            id = R.id.coinIV;
            ImageView coinIV = view.findViewById(id);
            if (coinIV != null) {
                id = R.id.coinsBalanceTV;
                TextView coinsBalanceTV = view.findViewById(id);
                if (coinsBalanceTV != null) {
                    id = R.id.coinsEntryLayout;
                    FrameLayout coinsEntryLayout = view.findViewById(id);
                    // Same pattern: dialogDimLayer is looked up only once coinsEntryLayout is
                    // non-null, and id is switched to its id first.
                    if (coinsEntryLayout != null && (dialogDimLayer = view.findViewById((id = R.id.dialogDimLayer))) != null) {
                        id = R.id.fakeStatusBar;
                        FakeStatusBarView fakeStatusBar = view.findViewById(id);
                        if (fakeStatusBar != null) {
                            id = R.id.fl_content;
                            FrameLayout flContent = view.findViewById(id);
                            if (flContent != null) {
                                id = R.id.function_group;
                                Group functionGroup = view.findViewById(id);
                                if (functionGroup != null) {
                                    id = R.id.iv_back;
                                    AppCompatImageView ivBack = view.findViewById(id);
                                    if (ivBack != null) {
                                        id = R.id.iv_download;
                                        AppCompatImageView ivDownload = view.findViewById(id);
                                        if (ivDownload != null) {
                                            id = R.id.iv_like_wallpaper;
                                            AppCompatImageView ivLikeWallpaper = view.findViewById(id);
                                            if (ivLikeWallpaper != null) {
                                                id = R.id.iv_lucky_action;
                                                AppCompatImageView ivLuckyAction = view.findViewById(id);
                                                if (ivLuckyAction != null) {
                                                    id = R.id.iv_preview;
                                                    AppCompatImageView ivPreview = view.findViewById(id);
                                                    if (ivPreview != null) {
                                                        id = R.id.iv_puzzle_unlock;
                                                        // findViewById returns its result typed as the
                                                        // declared variable. A view with this id that is not
                                                        // a PuzzleLogoView therefore fails here with
                                                        // ClassCastException, not with the missing-view
                                                        // exception.
                                                        PuzzleLogoView ivPuzzleUnlock = view.findViewById(id);
                                                        if (ivPuzzleUnlock != null) {
                                                            id = R.id.iv_subscribe;
                                                            AppCompatImageView ivSubscribe = view.findViewById(id);
                                                            if (ivSubscribe != null) {
                                                                id = R.id.ll_function;
                                                                LinearLayout llFunction = view.findViewById(id);
                                                                if (llFunction != null) {
                                                                    id = R.id.ll_puzzle_unlock;
                                                                    LinearLayout llPuzzleUnlock = view.findViewById(id);
                                                                    if (llPuzzleUnlock != null) {
                                                                        id = R.id.puzzle_re_player;
                                                                        PuzzleLogoView puzzleRePlayer = view.findViewById(id);
                                                                        if (puzzleRePlayer != null) {
                                                                            id = R.id.tv_function;
                                                                            AppCompatTextView tvFunction = view.findViewById(id);
                                                                            if (tvFunction != null) {
                                                                                id = R.id.tv_puzzle_unlock;
                                                                                AppCompatTextView tvPuzzleUnlock = view.findViewById(id);
                                                                                if (tvPuzzleUnlock != null) {
                                                                                    id = R.id.tv_wallpaper_author;
                                                                                    AppCompatTextView tvWallpaperAuthor = view.findViewById(id);
                                                                                    if (tvWallpaperAuthor != null) {
                                                                                        id = R.id.valueLayout;
                                                                                        FrameLayout valueLayout = view.findViewById(id);
                                                                                        if (valueLayout != null) {
                                                                                            id = R.id.valueTV;
                                                                                            AppCompatTextView valueTV = view.findViewById(id);
                                                                                            if (valueTV != null) {
                                                                                                // The root is cast without a check. A root that is
                                                                                                // not a ConstraintLayout throws ClassCastException
                                                                                                // here, and only after all children were found.
                                                                                                return new ActivityWallpaperDetailBinding((ConstraintLayout) view, adLayout, bgDetailControl, bgFunctionView, coinIV, coinsBalanceTV, coinsEntryLayout, dialogDimLayer, fakeStatusBar, flContent, functionGroup, ivBack, ivDownload, ivLikeWallpaper, ivLuckyAction, ivPreview, ivPuzzleUnlock, ivSubscribe, llFunction, llPuzzleUnlock, puzzleRePlayer, tvFunction, tvPuzzleUnlock, tvWallpaperAuthor, valueLayout, valueTV);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // package:type/name form so the message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Returns the same ConstraintLayout that bind received; the narrower return type lets callers
     * use it without a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityWallpaperDetailBinding inflate(@NonNull
                                                                 LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * viewGroup must be non-null when attachToParent is true, because addView is called on it
     * directly. With a null viewGroup and attachToParent false, the call behaves like the
     * one-argument overload.
     */
    @NonNull
    public static ActivityWallpaperDetailBinding inflate(@NonNull
                                                                 LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false, so LayoutInflater returns the inflated layout root rather
        // than the parent, while the parent is still used to build the root's LayoutParams.
        // Attaching separately keeps the value passed to bind the layout's own root, which bind
        // then casts.
        View inflate = layoutInflater.inflate(R.layout.activity_wallpaper_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // If a child is missing, this throws after the view may already have been added to
        // viewGroup, because the add happens first.
        return bind(inflate);
    }
}
