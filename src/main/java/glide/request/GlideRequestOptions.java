/*
 * Extends Glide's RequestOptions so that each option method returns the same options cast to
 * GlideRequestOptions. Unlike GlideRequestBuilder, these overrides declare the narrower type, so a
 * chain stays typed without any cast by the caller. GlideRequestManager.setRequestOptions uses
 * applyRequestOptions to copy options of another type onto a fresh instance. No fields are added;
 * each method calls the RequestOptions method and casts its result.
 */
package glide.request;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose builder methods return this type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Applies the given options to this instance.
     *
     * @param requestOptions options to apply
     * @return this instance as {@link GlideRequestOptions}
     */
    @NonNull
    @CheckResult
    public GlideRequestOptions applyRequestOptions(@NonNull BaseRequestOptions<?> requestOptions) {
        // Same as apply(), but declared with this type so callers can keep chaining without a cast.
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    /**
     * Merges o into this instance, and values set explicitly in o take precedence;
     * applyRequestOptions reaches the same super.apply.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions
    apply(@NonNull BaseRequestOptions<?> o) {
        return (GlideRequestOptions) super.apply(o);
    }

    /**
     * An optional transform is applied only where one exists for the decoded resource type; for
     * any other type it is skipped instead of failing.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    /**
     * After lock, further option calls are refused; autoClone makes those calls work on a copy
     * instead, so a shared instance stays unchanged.
     */
    @NonNull
    @Override
    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    /**
     * Object.clone keeps the runtime class, so the copy can be cast to this type.
     */
    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions decode(@NonNull Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    /**
     * DecodeFormat chooses the preferred bitmap configuration for decoding, for example
     * PREFER_RGB_565 to use less memory per pixel.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions format(@NonNull DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    @NonNull
    @Override
    public GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    /**
     * Sets the width and height in pixels that the resource is decoded toward.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions override(int requestWidth, int requestHeight) {
        return (GlideRequestOptions) super.override(requestWidth, requestHeight);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions placeholder(@DrawableRes int toLoadResourceId) {
        return (GlideRequestOptions) super.placeholder(toLoadResourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions set(
            @NonNull Option option,
            @NonNull Object value
    ) {
        return (GlideRequestOptions) super.set(option, value);
    }

    /**
     * The key becomes part of the cache key, so changing it causes earlier cached results for the
     * same model to miss.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions signature(@NonNull Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    /**
     * When skip is true, the in-memory cache is bypassed for both reading and writing.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions useAnimationPool(boolean skip) {
        return (GlideRequestOptions) super.useAnimationPool(skip);
    }
}
