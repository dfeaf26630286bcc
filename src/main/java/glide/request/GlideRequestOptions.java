package glide.request;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import b.d.a.p.s.k_2;
import b.d.a.p.u.c.l_2;
import b.d.a.t.h_2;

/**
 * Request options whose builder methods return this type.
 */
public final class GlideRequestOptions extends h_2 implements Cloneable {
    /**
     * Applies the given options to this instance.
     *
     * @param requestOptions options to apply
     * @return this instance as {@link GlideRequestOptions}
     */
    @NonNull
    @CheckResult
    public GlideRequestOptions applyRequestOptions(@NonNull b.d.a.t.a<?> requestOptions) {
        // Same as a(), but declared with this type so callers can keep chaining without a cast.
        return (GlideRequestOptions) super.a(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a
    a(@NonNull b.d.a.t.a<?> o) {
        // Each override below casts super's result; if the base ever returned an object not of
        // this type, the cast would throw ClassCastException.
        return (GlideRequestOptions) super.a(o);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a k() {
        return (GlideRequestOptions) super.k();
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a l() {
        return (GlideRequestOptions) super.l();
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a m() {
        return (GlideRequestOptions) super.m();
    }

    @NonNull
    @Override
    public b.d.a.t.a b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    @CheckResult
    public b.d.a.t.a c_4() {
        return (GlideRequestOptions) super.c_4();
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a d(@NonNull Class<?> clazz) {
        return (GlideRequestOptions) super.d(clazz);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a e(@NonNull k_2 strategy) {
        return (GlideRequestOptions) super.e(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a f(@NonNull l_2 strategy) {
        return (GlideRequestOptions) super.f(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a g(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.g(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a h(@NonNull b.d.a.p.b_2 format) {
        return (GlideRequestOptions) super.h(format);
    }

    @NonNull
    @Override
    public b.d.a.t.a j() {
        // Unlike the other overrides this does not call super: it only sets t and returns this
        // instance unchanged.
        t = true;
        return this;
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a o(int requestWidth, int requestHeight) {
        return (GlideRequestOptions) super.o(requestWidth, requestHeight);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a p(@DrawableRes int toLoadResourceId) {
        return (GlideRequestOptions) super.p(toLoadResourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a r(@NonNull b.d.a.h_2 priority) {
        return (GlideRequestOptions) super.r(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a t(
            @NonNull b.d.a.p.l_2 option,
            @NonNull Object value
    ) {
        return (GlideRequestOptions) super.t(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a u(@NonNull b.d.a.p.k_2 signature) {
        return (GlideRequestOptions) super.u(signature);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a v(boolean skip) {
        return (GlideRequestOptions) super.v(skip);
    }

    @NonNull
    @Override
    @CheckResult
    public b.d.a.t.a y(boolean skip) {
        return (GlideRequestOptions) super.y(skip);
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        // Goes through c_4, so copies keep this type; that override declares no checked exception,
        // so CloneNotSupportedException is never thrown from this body.
        return (GlideRequestOptions) super.c_4();
    }
}
