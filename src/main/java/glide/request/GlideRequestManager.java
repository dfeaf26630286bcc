package glide.request;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(@NonNull Glide glide,
                               @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode,
                               @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder asFile() {
        return (GlideRequestBuilder) super.asFile();
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder load(@Nullable Uri uri) {
        // The load overloads start from this class's asDrawable(), so the chain is typed as
        // GlideRequestBuilder before the model is set.
        return (GlideRequestBuilder) asDrawable().load(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder load(@Nullable @RawRes @DrawableRes Integer resourceId) {
        return (GlideRequestBuilder) asDrawable().load(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder load(@Nullable String resourceString) {
        return (GlideRequestBuilder) asDrawable().load(resourceString);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder as(@NonNull Class resourceType) {
        // Builds the builder directly from fields glide and context instead of calling super, so every
        // builder made here is a GlideRequestBuilder.
        return new GlideRequestBuilder<>(glide, this, resourceType, context);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions options) {
        // Options already of this type are passed on as given; any others are applied onto a new
        // GlideRequestOptions, so super.setRequestOptions only ever receives this type.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
            return;
        }
        super.setRequestOptions(new GlideRequestOptions().applyRequestOptions(options));
    }
}
