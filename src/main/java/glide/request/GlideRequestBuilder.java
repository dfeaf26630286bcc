/*
 * Subclasses Glide's RequestBuilder so that each chained option or load call hands back an object
 * whose runtime type is GlideRequestBuilder. Every override only calls the RequestBuilder
 * implementation and casts the result; no state is added. Apart from clone, the overrides declare
 * the raw RequestBuilder as their return type, so callers see the narrower type only through a
 * cast of their own. GlideRequestManager.as creates these builders, and the load overloads there
 * start from them.
 */
package glide.request;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * The arguments go straight to RequestBuilder; transcodeClass fixes the resource type the
     * request produces, for example Drawable when the builder comes from asDrawable.
     */
    public GlideRequestBuilder(@NonNull Glide glide,
                               @NonNull RequestManager requestManager,
                               @NonNull Class<TranscodeType> transcodeClass,
                               @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * This is the only override that declares GlideRequestBuilder as its return type, so a copy
     * can be chained without a cast.
     */
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        // Copies keep this type.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder listener(@Nullable RequestListener requestListener) {
        return (GlideRequestBuilder) super.listener(requestListener);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder apply(
            @NonNull BaseRequestOptions<?> requestOptions
    ) {
        // Merges the given options onto this builder's options; values set explicitly in
        // requestOptions replace the ones already here.
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder transition(
            @NonNull TransitionOptions transitionOptions
    ) {
        return (GlideRequestBuilder) super.transition(transitionOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder load(@Nullable Object model) {
        // The Object, String and Uri overloads all go through super.load, which sends every model
        // down the same path.
        return (GlideRequestBuilder) super.load(model);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder load(@Nullable String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder load(@Nullable Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    /**
     * Unlike the other methods, lock carries no CheckResult because it changes this builder's
     * options in place and callers may ignore the returned object.
     */
    @NonNull
    @Override
    public RequestBuilder lock() {
        return (GlideRequestBuilder) super.lock();
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder decode(@NonNull Class<?> clazz) {
        return (GlideRequestBuilder) super.decode(clazz);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder error(@DrawableRes int resourceId) {
        return (GlideRequestBuilder) super.error(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    /**
     * Sets the target width and height in pixels that the loaded resource is decoded toward,
     * instead of the size of the target view.
     */
    @NonNull
    @Override
    @CheckResult
    public RequestBuilder override(int requestWidth, int requestHeight) {
        return (GlideRequestBuilder) super.override(requestWidth, requestHeight);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder placeholder(@DrawableRes int toLoadResourceId) {
        return (GlideRequestBuilder) super.placeholder(toLoadResourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder priority(@NonNull Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    /**
     * Stores value under option for this request; the option's declared type decides which values
     * are valid.
     */
    @NonNull
    @Override
    @CheckResult
    public RequestBuilder set(@NonNull Option option, @NonNull Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder signature(@NonNull Key signature) {
        return (GlideRequestBuilder) super.signature(signature);
    }

    /**
     * When skip is true, the request neither reads from nor writes to the in-memory cache.
     */
    @NonNull
    @Override
    @CheckResult
    public RequestBuilder skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder) super.skipMemoryCache(skip);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder useAnimationPool(boolean skip) {
        return (GlideRequestBuilder) super.useAnimationPool(skip);
    }
}
