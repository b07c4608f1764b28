/*
 * Subclass of Glide's RequestBuilder that re-declares the fluent option and load methods so a
 * chain started from GlideRequests keeps the GlideRequest type through every step. Each override
 * delegates to the base method and casts its result; the cast relies on the base returning this
 * builder or a copy of the same runtime class. Instances come from GlideRequests.as() through the
 * four-argument constructor, or from an existing builder through the two-argument one when the
 * result type changes, as in getDownloadOnlyRequest(). Options accumulate on the builder until a
 * load is started.
 */
package vn.lordarel.cashiers.data.remote;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
    implements Cloneable {
  /**
   * Copies the model and settings of another builder while switching the result type, so a request
   * can be re-targeted, for example to File, without repeating its setup.
   */
  GlideRequest(
          Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Used by GlideRequests.as(), which passes its own Glide instance, itself as the manager, the
   * requested resource class and its context.
   */
  GlideRequest(Glide glide,
               RequestManager requestManager,
               Class<TranscodeType> transcodeClass,
               Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  protected GlideRequest<File> getDownloadOnlyRequest() {
    // Builds a File-typed copy of this request and applies the library's download-only options, so
    // the source data is fetched into the disk cache instead of being decoded for display.
    return new GlideRequest<>(File.class, this)
        .apply(DOWNLOAD_ONLY_OPTIONS);
  }

  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(
          float value) {
    // The base method rejects values outside 0 to 1 with an IllegalArgumentException; 0.5 loads at
    // half the target width and height.
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(value);
  }

  @Override
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
    return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
  }

  @Override
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
    // When true the load fails instead of going to the source if the resource is in neither the
    // memory nor the disk cache.
    return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
  }

  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(
          DiskCacheStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideRequest<TranscodeType> priority(Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  @Override
  public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
    // A placeholder is shown while the load runs; fallback below is used when the model is null
    // and error when the load fails, so the three cases can show different images.
    return (GlideRequest<TranscodeType>) super.placeholder(drawable);
  }

  @Override
  public GlideRequest<TranscodeType> placeholder(int resourceId) {
    return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
  }

  @Override
  public GlideRequest<TranscodeType> fallback(Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.fallback(drawable);
  }

  @Override
  public GlideRequest<TranscodeType> fallback(int resourceId) {
    return (GlideRequest<TranscodeType>) super.fallback(resourceId);
  }

  @Override
  public GlideRequest<TranscodeType> error(Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.error(drawable);
  }

  @Override
  public GlideRequest<TranscodeType> error(int resourceId) {
    return (GlideRequest<TranscodeType>) super.error(resourceId);
  }

  @Override
  public GlideRequest<TranscodeType> theme(Resources.Theme theme) {
    return (GlideRequest<TranscodeType>) super.theme(theme);
  }

  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
  }

  @Override
  public GlideRequest<TranscodeType> override(int width, int height) {
    // Forces the decoded size instead of the target view's size; override(int size) below is the
    // square form, so override(200) equals override(200, 200).
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  @Override
  public GlideRequest<TranscodeType> override(int size) {
    return (GlideRequest<TranscodeType>) super.override(size);
  }

  @Override
  public GlideRequest<TranscodeType> signature(Key key) {
    // Adds the key to the cache key, so changing it, for example to a version stamp, makes later
    // loads of the same model miss earlier cache entries.
    return (GlideRequest<TranscodeType>) super.signature(key);
  }

  @Override
  public <Y> GlideRequest<TranscodeType> set(
          Option<Y> option, Y y) {
    return (GlideRequest<TranscodeType>) super.set(option, y);
  }

  @Override
  public GlideRequest<TranscodeType> decode(Class<?> clazz) {
    return (GlideRequest<TranscodeType>) super.decode(clazz);
  }

  @Override
  public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
    return (GlideRequest<TranscodeType>) super.encodeFormat(format);
  }

  @Override
  public GlideRequest<TranscodeType> encodeQuality(
          int value) {
    return (GlideRequest<TranscodeType>) super.encodeQuality(value);
  }

  /**
   * Selects the frame, in microseconds, to decode when the source is a video; still images ignore
   * it.
   */
  @Override
  public GlideRequest<TranscodeType> frame(long value) {
    return (GlideRequest<TranscodeType>) super.frame(value);
  }

  @Override
  public GlideRequest<TranscodeType> format(DecodeFormat format) {
    return (GlideRequest<TranscodeType>) super.format(format);
  }

  @Override
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
  }

  @Override
  public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  @Override
  public GlideRequest<TranscodeType> timeout(int value) {
    // Timeout in milliseconds for network loads through the library's default HTTP fetcher.
    return (GlideRequest<TranscodeType>) super.timeout(value);
  }

  @Override
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    // The optional variants apply the transformation only to resource types that have one
    // registered and skip the rest, while centerCrop() and the other required forms make the load
    // fail for types that cannot be transformed.
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  @Override
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  public GlideRequest<TranscodeType> fitCenter() {
    return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  @Override
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public GlideRequest<TranscodeType> centerInside() {
    return (GlideRequest<TranscodeType>) super.centerInside();
  }

  @Override
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
  }

  @Override
  public GlideRequest<TranscodeType> circleCrop() {
    return (GlideRequest<TranscodeType>) super.circleCrop();
  }

  @Override
  public GlideRequest<TranscodeType> transform(
          Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  @Override
  @SuppressWarnings({"unchecked", "varargs"})
  public GlideRequest<TranscodeType> transform(
          Transformation<Bitmap>... transformations) {
    // Several transformations are applied in the given order as one combined transformation, so
    // circleCrop after centerCrop crops first and then rounds.
    return (GlideRequest<TranscodeType>) super.transform(transformations);
  }

  @Override
  @SuppressWarnings({"unchecked", "varargs"})
  @Deprecated
  public GlideRequest<TranscodeType> transforms(
          Transformation<Bitmap>... transformations) {
    // Older form kept for callers that still use the deprecated name; it forwards to the base
    // method, which gives the same result as transform with the same arguments.
    return (GlideRequest<TranscodeType>) super.transforms(transformations);
  }

  @Override
  public GlideRequest<TranscodeType> optionalTransform(
          Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
  }

  @Override
  public <Y> GlideRequest<TranscodeType> optionalTransform(
          Class<Y> clazz, Transformation<Y> transformation) {
    return (GlideRequest<TranscodeType>)
        super.optionalTransform(clazz, transformation);
  }

  @Override
  public <Y> GlideRequest<TranscodeType> transform(
          Class<Y> clazz, Transformation<Y> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(clazz, transformation);
  }

  @Override
  public GlideRequest<TranscodeType> dontTransform() {
    // Removes any transformations set earlier in the chain, including ones merged in by apply().
    return (GlideRequest<TranscodeType>) super.dontTransform();
  }

  @Override
  public GlideRequest<TranscodeType> dontAnimate() {
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

  @Override
  public GlideRequest<TranscodeType> apply(
          BaseRequestOptions<?> options) {
    // Merges the given options into this builder; values set in options replace ones already on
    // the builder, while unset values leave it unchanged.
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  @Override
  public GlideRequest<TranscodeType> transition(
          TransitionOptions<?, ? super TranscodeType> options) {
    return (GlideRequest<TranscodeType>) super.transition(options);
  }

  @Override
  public GlideRequest<TranscodeType> listener(
          RequestListener<TranscodeType> listener) {
    // Replaces any listeners added earlier, whereas addListener() below appends, so calling
    // listener() after addListener() discards the added one.
    return (GlideRequest<TranscodeType>) super.listener(listener);
  }

  @Override
  public GlideRequest<TranscodeType> addListener(
          RequestListener<TranscodeType> listener) {
    return (GlideRequest<TranscodeType>) super.addListener(listener);
  }

  @Override
  public GlideRequest<TranscodeType> error(
          RequestBuilder<TranscodeType> builder) {
    // The error builder is started only when this request fails, and it can load a different model
    // as a retry.
    return (GlideRequest<TranscodeType>) super.error(builder);
  }

  @Override
  public GlideRequest<TranscodeType> thumbnail(
          RequestBuilder<TranscodeType> builder) {
    return (GlideRequest<TranscodeType>) super.thumbnail(builder);
  }

  @Override
  @SafeVarargs
  @SuppressWarnings("varargs")
  public final GlideRequest<TranscodeType> thumbnail(
          RequestBuilder<TranscodeType>... builders) {
    // Marked final because @SafeVarargs is only allowed on methods that cannot be overridden; the
    // other varargs methods above suppress the warning instead.
    return (GlideRequest<TranscodeType>) super.thumbnail(builders);
  }

  @Override
  public GlideRequest<TranscodeType> thumbnail(
          float sizeMultiplier) {
    // Loads the same model again, scaled by the given fraction, and shows it while the full
    // request is still running.
    return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
  }

  @Override
  public GlideRequest<TranscodeType> load(Object o) {
    return (GlideRequest<TranscodeType>) super.load(o);
  }

  @Override
  public GlideRequest<TranscodeType> load(Bitmap bitmap) {
    return (GlideRequest<TranscodeType>) super.load(bitmap);
  }

  @Override
  public GlideRequest<TranscodeType> load(Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.load(drawable);
  }

  @Override
  public GlideRequest<TranscodeType> load(String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @Override
  public GlideRequest<TranscodeType> load(Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  @Override
  public GlideRequest<TranscodeType> load(File file) {
    return (GlideRequest<TranscodeType>) super.load(file);
  }

  @Override
  public GlideRequest<TranscodeType> load(
          Integer resourceId) {
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }

  @Override
  @Deprecated
  public GlideRequest<TranscodeType> load(URL url) {
    return (GlideRequest<TranscodeType>) super.load(url);
  }

  @Override
  public GlideRequest<TranscodeType> load(byte[] model) {
    // For byte arrays the base method turns off disk and memory caching unless the options already
    // set them, since the bytes have no stable cache key.
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @Override
  public GlideRequest<TranscodeType> clone() {
    // Returns an independent copy, so options changed on the clone do not affect this builder or
    // requests already started from it.
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
