package glide.request;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import b.d.a.h_2;
import b.d.a.j_2;
import b.d.a.k_2;
import b.d.a.l_2;
import b.d.a.t.g_2;

/**
 * Narrows the builder methods so chained calls keep this type; every override only delegates to
 * the base and casts the result.
 */
public class GlideRequestBuilder<TranscodeType> extends j_2 implements Cloneable {
    public GlideRequestBuilder(@NonNull b.d.a.c glide,
                               @NonNull k_2 requestManager,
                               @NonNull Class<TranscodeType> transcodeClass,
                               @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> c_4() {
        // Copies keep this type; clone() below relies on this override.
        return (GlideRequestBuilder<TranscodeType>) super.c_4();
    }

    @NonNull
    @Override
    @CheckResult
    public j_2 z(@Nullable g_2 requestListener) {
        return (GlideRequestBuilder) super.z(requestListener);
    }

    @NonNull
    @Override
    @CheckResult
    public j_2 A_3(
            @NonNull b.d.a.t.a<?> requestOptions
    ) {
        return (GlideRequestBuilder) super.A_3(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public j_2 H(@DrawableRes @RawRes @Nullable Integer resourceId) {
        // A null resource id is passed on unchanged to the base.
        return (GlideRequestBuilder) super.H(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public j_2 O(
            @NonNull l_2 transitionOptions
    ) {
        return (GlideRequestBuilder) super.O(transitionOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public j_2 I(@Nullable Object model) {
        // The Object, String and Uri overloads skip their super versions and all go through K, so
        // every model takes the same path here.
        return (GlideRequestBuilder) K(model);
    }

    @NonNull
    @Override
    @CheckResult
    public j_2 J(@Nullable String string) {
        return (GlideRequestBuilder) K(string);
    }

    @NonNull
    @Override
    @CheckResult
    public j_2 G(@Nullable Uri uri) {
        return (GlideRequestBuilder) K(uri);
    }

    @NonNull
    @Override
    public b.d.a.t.a j() {
        // Unlike the other overrides this does not call super: it only sets t and returns this
        // instance.
        t = true;
        return this;
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a a(
            @NonNull b.d.a.t.a<?> requestOptions
    ) {
        // Both a() and A_3() end in super.A_3, so applying options behaves the same through either
        // name.
        return (GlideRequestBuilder) super.A_3(requestOptions);
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        // Routes through the c_4 override above, so the copy is a GlideRequestBuilder and the
        // declared checked exception is never thrown here.
        return c_4();
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a d(@NonNull Class<?> clazz) {
        return (GlideRequestBuilder) super.d(clazz);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a e(@NonNull b.d.a.p.s.k_2 strategy) {
        return (GlideRequestBuilder) super.e(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a f(@NonNull b.d.a.p.u.c.l_2 strategy) {
        return (GlideRequestBuilder) super.f(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a g(@DrawableRes int resourceId) {
        return (GlideRequestBuilder) super.g(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a k() {
        return (GlideRequestBuilder) super.k();
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a l() {
        return (GlideRequestBuilder) super.l();
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a m() {
        return (GlideRequestBuilder) super.m();
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a o(int requestWidth, int requestHeight) {
        return (GlideRequestBuilder) super.o(requestWidth, requestHeight);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a p(@DrawableRes int toLoadResourceId) {
        return (GlideRequestBuilder) super.p(toLoadResourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a r(@NonNull h_2 priority) {
        return (GlideRequestBuilder) super.r(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a t(@NonNull b.d.a.p.l_2 option, @NonNull Object value) {
        return (GlideRequestBuilder) super.t(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a u(@NonNull b.d.a.p.k_2 signature) {
        return (GlideRequestBuilder) super.u(signature);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a v(boolean skip) {
        return (GlideRequestBuilder) super.v(skip);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a y(boolean skip) {
        return (GlideRequestBuilder) super.y(skip);
    }
}
