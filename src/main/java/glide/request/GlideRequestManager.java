package glide.request;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import b.d.a.j_2;
import b.d.a.k_2;
import b.d.a.q.l_2;
import b.d.a.q.q;
import b.d.a.t.h_2;

public class GlideRequestManager extends k_2 {
    public GlideRequestManager(@NonNull b.d.a.c glide,
                               @NonNull l_2 lifecycle,
                               @NonNull q treeNode,
                               @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    @CheckResult
    public j_2 f() {
        return (GlideRequestBuilder) super.f();
    }

    @NonNull
    @Override
    @CheckResult
    public j_2 k() {
        return (GlideRequestBuilder) super.k();
    }

    @NonNull
    @Override
    @CheckResult
    public j_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @NonNull
    @Override
    @CheckResult
    public j_2 n(@Nullable Uri uri) {
        // n, o and p start from this class's k(), so the chain is typed as GlideRequestBuilder
        // before the model is set.
        return (GlideRequestBuilder) k().G(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public j_2 o(@Nullable @RawRes @DrawableRes Integer resourceId) {
        return (GlideRequestBuilder) k().H(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public j_2 p(@Nullable String resourceString) {
        return (GlideRequestBuilder) k().J(resourceString);
    }

    @NonNull
    @Override
    @CheckResult
    public j_2 d(@NonNull Class resourceType) {
        // Builds the builder directly from fields c and d instead of calling super, so every
        // builder made here is a GlideRequestBuilder.
        return new GlideRequestBuilder<>(c, this, resourceType, d);
    }

    @Override
    public void s(@NonNull h_2 options) {
        // Options already of this type are passed on as given; any others are applied onto a new
        // GlideRequestOptions, so super.s only ever receives this type.
        if (options instanceof GlideRequestOptions) {
            super.s(options);
            return;
        }
        super.s(new GlideRequestOptions().applyRequestOptions(options));
    }
}
