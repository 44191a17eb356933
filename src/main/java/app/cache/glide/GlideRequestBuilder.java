/*
 * Typed Glide request builder that GlideRequestManager.as creates for every typed request, so
 * asDrawable, asBitmap and the manager's load calls all end up with an instance of this class.
 * Each override calls the RequestBuilder version and casts the result back, which relies on the
 * library returning this builder or a clone of it; listener is the one method that returns this
 * directly. A caller picks the model with one of the load overloads, layers options on top, and
 * then starts the request through inherited RequestBuilder methods such as into.
 */
package app.cache.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Request builder whose option methods return {@link GlideRequestBuilder}.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class GlideRequestBuilder<TranscodeType>
    extends RequestBuilder<TranscodeType> implements Cloneable {

  // The transcode class fixes what type the finished request delivers, for example Drawable for
  // asDrawable or Bitmap for asBitmap in GlideRequestManager.
  public GlideRequestBuilder(
      Glide glide,
      RequestManager requestManager,
      Class<TranscodeType> transcodeClass,
      Context context
    ) {
    super(glide, requestManager, transcodeClass, context);
  }

  // When true, the in-memory cache is neither read nor written for this request; disk caching is
  // set separately through diskCacheStrategy.
  public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean value) {
    return (GlideRequestBuilder<TranscodeType>)super.skipMemoryCache(value);
  }

  // Timeout in milliseconds for the library's HTTP loads.
  public GlideRequestBuilder<TranscodeType> timeout(int value) {
    return (GlideRequestBuilder<TranscodeType>)super.timeout(value);
  }

  public GlideRequestBuilder<TranscodeType> transform(Transformation transformation) {
    return (GlideRequestBuilder<TranscodeType>)super.transform(transformation);
  }

  public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean value) {
    return (GlideRequestBuilder<TranscodeType>)super.useAnimationPool(value);
  }

  // Sets the request's listener and returns this builder itself rather than the value from
  // RequestBuilder, so the chain stays on this object.
  public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
    super.listener(listener);
    return this;
  }

  public GlideRequestBuilder<TranscodeType> load(Drawable drawable) {
    // Loading a drawable also applies options with DiskCacheStrategy.NONE, so this path differs
    // from the other load methods.
    return (GlideRequestBuilder<TranscodeType>)super.load(drawable);
  }

  public GlideRequestBuilder<TranscodeType> load(Uri uri) {
    // Unlike a drawable, a Uri model is stored without adding any options.
    return (GlideRequestBuilder<TranscodeType>)super.load(uri);
  }

  // Resource ids take this Integer overload; an int argument is boxed to match it, while other
  // objects fall to load(Object).
  public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
    return (GlideRequestBuilder<TranscodeType>)super.load(resourceId);
  }

  // Catch-all for models without a typed overload here, such as a String or File; the library
  // decides at load time how to fetch them.
  public GlideRequestBuilder<TranscodeType> load(Object model) {
    return (GlideRequestBuilder<TranscodeType>)super.load(model);
  }

  // Settings present in the given options replace the builder's current values for those settings,
  // so the order of calls decides which value wins.
  public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
    return (GlideRequestBuilder<TranscodeType>)super.apply(requestOptions);
  }

  public GlideRequestBuilder<TranscodeType> centerCrop() {
    return (GlideRequestBuilder<TranscodeType>)super.centerCrop();
  }

  // Copy of the builder, used when one request setup must be reused with different options without
  // altering the original.
  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder<TranscodeType>)super.clone();
  }

  public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideRequestBuilder<TranscodeType>)super.diskCacheStrategy(strategy);
  }

  public GlideRequestBuilder<TranscodeType> dontAnimate() {
    return (GlideRequestBuilder<TranscodeType>)super.dontAnimate();
  }

  // Fixes the target size in pixels; for example, override(200, 100) decodes for a 200 by 100
  // target whatever the view's size.
  public GlideRequestBuilder<TranscodeType> override(int width, int height) {
    return (GlideRequestBuilder<TranscodeType>)super.override(width, height);
  }

  // Scales the target size; for example, 0.5f with a 200 by 100 target loads for 100 by 50. The
  // library expects a value between 0 and 1.
  public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    return (GlideRequestBuilder<TranscodeType>)super.sizeMultiplier(sizeMultiplier);
  }

  /** @noinspection unchecked*/
  public GlideRequestBuilder<TranscodeType> error(Drawable drawable) {
    // Drawable shown if the load fails.
    return (GlideRequestBuilder<TranscodeType>)super.error(drawable);
  }

  /** @noinspection unchecked*/
  public GlideRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
    // Drawable shown while the load is in progress.
    return (GlideRequestBuilder<TranscodeType>)super.placeholder(drawable);
  }

  /** @noinspection unchecked*/
  public GlideRequestBuilder<TranscodeType> signature(Key signature) {
    // Key mixed into the cache key, so a changed signature makes the library fetch again instead
    // of reusing the cached result.
    return (GlideRequestBuilder<TranscodeType>)super.signature(signature);
  }

  public GlideRequestBuilder<TranscodeType> decode(Class<?> clazz) {
    return (GlideRequestBuilder<TranscodeType>)super.decode(clazz);
  }

  public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
    return (GlideRequestBuilder<TranscodeType>)super.downsample(downsampleStrategy);
  }

  public GlideRequestBuilder<TranscodeType> fitCenter() {
    return (GlideRequestBuilder<TranscodeType>)super.fitCenter();
  }

  // Frame time in microseconds, used for video models.
  public GlideRequestBuilder<TranscodeType> frame(long value) {
    return (GlideRequestBuilder<TranscodeType>)super.frame(value);
  }

  public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (GlideRequestBuilder<TranscodeType>)super.optionalCenterCrop();
  }

  public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
    return (GlideRequestBuilder<TranscodeType>)super.optionalCenterInside();
  }

  public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
    return (GlideRequestBuilder<TranscodeType>)super.optionalCircleCrop();
  }

  public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
    return (GlideRequestBuilder<TranscodeType>)super.priority(priority);
  }

  // Sets one typed library option; the generic Y ties the value's type to the option's type at
  // compile time.
  public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y argument) {
    return (GlideRequestBuilder<TranscodeType>)super.set(option, argument);
  }
}
