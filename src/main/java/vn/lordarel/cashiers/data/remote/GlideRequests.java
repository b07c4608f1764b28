/*
 * Extends Glide's RequestManager so every request it starts is a GlideRequest: as() creates one
 * for any resource class, and the typed entry points such as asBitmap(), load() and download() run
 * through the base class, which calls as(), and then cast the result. setRequestOptions() converts
 * incoming default options to GlideOptions before storing them, so later requests start from that
 * type.
 */
package vn.lordarel.cashiers.data.remote;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide, Lifecycle lifecycle,
                         RequestManagerTreeNode treeNode,
                         Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
            Class<ResourceType> resourceClass) {
        // Every typed request passes through this method, which is what lets the casts in
        // asBitmap(), load() and the download methods below succeed.
        return new GlideRequest<ResourceType>(glide, this, resourceClass,
                context);
    }

    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(
            RequestOptions toApply) {
        // Synchronized to match the base method, since the default options are shared by all
        // requests this manager starts later.
        return (GlideRequests) super.applyDefaultRequestOptions(toApply);
    }

    @Override
    public synchronized GlideRequests setDefaultRequestOptions(
            RequestOptions toSet) {
        return (GlideRequests) super.setDefaultRequestOptions(toSet);
    }

    @Override
    public GlideRequests addDefaultRequestListener(
            RequestListener<Object> listener) {
        return (GlideRequests) super.addDefaultRequestListener(listener);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * Each load() form starts a Drawable request through asDrawable(), so the model is decoded to
     * whatever Drawable type fits it unless the caller picks another type with as().
     */
    @Override
    public GlideRequest<Drawable> load(Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @Override
    public GlideRequest<Drawable> load(Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequest<Drawable> load(File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @Override
    public GlideRequest<Drawable> load(
            Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public GlideRequest<Drawable> load(URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override
    public GlideRequest<Drawable> load(byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @Override
    public GlideRequest<Drawable> load(Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @Override
    public GlideRequest<File> downloadOnly() {
        // Returns a File request that only caches the source data; the model is chosen later with
        // load(), whereas download() below sets it at once.
        return (GlideRequest<File>) super.downloadOnly();
    }

    @Override
    public GlideRequest<File> download(Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @Override
    public GlideRequest<File> asFile() {
        // Unlike downloadOnly(), this keeps the usual disk caching and only skips the memory
        // cache.
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    protected void setRequestOptions(
            RequestOptions toSet) {
        // Options already of the GlideOptions type are stored as given; anything else is copied
        // into a new GlideOptions through apply(), so the stored defaults keep the values passed
        // in but always have that type.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
