/*
 * Starts image loads tied to a lifecycle and hands out GlideRequest builders instead of plain
 * RequestBuilder ones. It does this by overriding as, which the base asBitmap, asDrawable and load
 * paths go through. Options given to it are stored as GlideOptions, with other RequestOptions
 * converted first.
 */
package place.sticker.aivatar.svg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * {@link com.bumptech.glide.RequestManager} subclass that creates {@link GlideRequest}s and
 * keeps its request options as {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(
             Glide glide,  Lifecycle lifecycle,
             RequestManagerTreeNode treeNode,  Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> as( Class<ResourceType> resourceClass) {
        // Every typed builder comes from here, which is why the casts in the methods below
        // succeed.
        return new GlideRequest<ResourceType>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load( Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load( File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    /**
     * A GlideOptions passes straight through. Any other RequestOptions, for example one with
     * override(100, 100), is copied onto a new GlideOptions that then carries the same 100 by 100
     * size.
     */
    @Override
    protected void setRequestOptions( RequestOptions toSet) {
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
