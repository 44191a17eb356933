/*
 * Narrows the return type of Glide's RequestOptions builder methods to GlideOptions, so chained
 * calls keep this type. Each method calls the RequestOptions version and casts the result back.
 * The cast relies on the library handing back either this same object or a copy of it, both of
 * runtime type GlideOptions. Apart from those casts, no behaviour is added here.
 */
package app.cache.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions
    extends RequestOptions implements Cloneable {

  /**
   * Merges the other options into this one; GlideRequestManager.setRequestOptions uses this to
   * turn plain RequestOptions into GlideOptions.
   */
  public GlideOptions apply(BaseRequestOptions<?> options) {
    return (GlideOptions)super.apply(options);
  }

  // overrides that return GlideOptions
  public GlideOptions autoClone() {
    // After autoClone, a change to locked options is made on a copy instead of on these options,
    // which is why the later casts must also accept a clone.
    return (GlideOptions)super.autoClone();
  }
  public GlideOptions centerCrop() {
    return (GlideOptions)super.centerCrop();
  }

  /**
   * Object cloning keeps the runtime class, so the copy is a GlideOptions too.
   */
  public GlideOptions clone() {
    return (GlideOptions)super.clone();
  }

  public GlideOptions decode(Class<?> clazz) {
    return (GlideOptions)super.decode(clazz);
  }

  public GlideOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (GlideOptions)super.diskCacheStrategy(diskCacheStrategy);
  }

  public GlideOptions dontAnimate() {
    return (GlideOptions)super.dontAnimate();
  }

  public GlideOptions downsample(DownsampleStrategy downsampleStrategy) {
    return (GlideOptions)super.downsample(downsampleStrategy);
  }

  public GlideOptions fitCenter() {
    return (GlideOptions)super.fitCenter();
  }

  public GlideOptions frame(long value) {
    return (GlideOptions)super.frame(value);
  }

  /**
   * Freezes the options for sharing; later edits are refused unless autoClone was set first.
   */
  public GlideOptions lock() {
    return (GlideOptions)super.lock();
  }

  public GlideOptions optionalCenterCrop() {
    return (GlideOptions)super.optionalCenterCrop();
  }

  public GlideOptions optionalCenterInside() {
    return (GlideOptions)super.optionalCenterInside();
  }

  public GlideOptions optionalCircleCrop() {
    return (GlideOptions)super.optionalCircleCrop();
  }

  /**
   * Sets a fixed target width and height in pixels for the load, in place of the view's size.
   */
  public GlideOptions override(int width, int height) {
    return (GlideOptions)super.override(width, height);
  }

  public GlideOptions priority(Priority priority) {
    return (GlideOptions)super.priority(priority);
  }

  public <Y> GlideOptions set(Option<Y> option, Y argument) {
    return (GlideOptions)super.set(option, argument);
  }

  public GlideOptions signature(Key signature) {
    return (GlideOptions)super.signature(signature);
  }

  public GlideOptions sizeMultiplier(float value) {
    return (GlideOptions)super.sizeMultiplier(value);
  }

  public GlideOptions skipMemoryCache(boolean value) {
    return (GlideOptions)super.skipMemoryCache(value);
  }

  public GlideOptions timeout(int value) {
    return (GlideOptions)super.timeout(value);
  }

  public GlideOptions transform(Transformation transformation) {
    return (GlideOptions)super.transform(transformation);
  }

  public GlideOptions useAnimationPool(boolean value) {
    return (GlideOptions)super.useAnimationPool(value);
  }

  /**
   * Drawable shown when the load fails.
   */
  public GlideOptions error(Drawable value) {
    return (GlideOptions)super.error(value);
  }

  /**
   * Drawable shown while the load is in progress.
   */
  public GlideOptions placeholder(Drawable value) {
    return (GlideOptions)super.placeholder(value);
  }
}
