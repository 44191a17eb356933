package app.cache.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;

/**
 * Request builder whose option methods return {@link GlideRequestBuilder}.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class GlideRequestBuilder<TranscodeType>
    extends b.e.a.f<TranscodeType> implements Cloneable {

  // Request builder bound to a request manager and a transcode class, whose chained option calls
  // keep the GlideRequestBuilder type.
  public GlideRequestBuilder(
      Glide glide,
      b.e.a.g requestManager,
      Class<TranscodeType> transcodeClass,
      Context context
    ) {
    super(glide, requestManager, transcodeClass, context);
  }

  public b.e.a.o.a A(boolean value) {
    return (GlideRequestBuilder<TranscodeType>)super.A(value);
  }

  public b.e.a.o.a C(int value) {
    return (GlideRequestBuilder<TranscodeType>)super.C(value);
  }

  public b.e.a.o.a D(Transformation transformation) {
    return (GlideRequestBuilder<TranscodeType>)E(transformation, true);
  }

  public b.e.a.o.a H(boolean value) {
    return (GlideRequestBuilder<TranscodeType>)super.H(value);
  }

  public b.e.a.f I(RequestListener listener) {
    // Returns this rather than the superclass result, so the chain keeps this builder.
    super.I(listener);
    return this;
  }

  public b.e.a.f P(Drawable drawable) {
    // P holds the load model and T marks that a model was set. Every load method sets both.
    P = drawable;
    T = true;
    // Loading a drawable also applies options built with strategy j.a, so this path differs from
    // the other load methods.
    return (GlideRequestBuilder<TranscodeType>)a(b.e.a.o.b_2.I(b.e.a.k.h.j.a));
  }

  public b.e.a.f Q(Uri uri) {
    // Unlike P with a drawable, a Uri model is stored without adding any options.
    P = uri;
    T = true;
    return this;
  }

  public b.e.a.f R(Integer resourceId) {
    return (GlideRequestBuilder<TranscodeType>)super.R(resourceId);
  }

  // Accepts any model object, with no type check here.
  public b.e.a.f S(Object model) {
    P = model;
    T = true;
    return this;
  }

  // Merges the given options into this builder and keeps the builder type.
  public GlideRequestBuilder<TranscodeType> a(b.e.a.o.a<?> requestOptions) {
    return (GlideRequestBuilder<TranscodeType>)super.a(requestOptions);
  }

  public GlideRequestBuilder<TranscodeType> c() {
    return (GlideRequestBuilder<TranscodeType>)super.c();
  }

  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder<TranscodeType>)super.clone();
  }

  public GlideRequestBuilder<TranscodeType> diskCacheStrategy(b.e.a.k.h.j strategy) {
    return (GlideRequestBuilder<TranscodeType>)super.f(strategy);
  }

  public GlideRequestBuilder<TranscodeType> g() {
    return (GlideRequestBuilder<TranscodeType>)super.g();
  }

  // Same effect as Q, with a typed return so the call chain continues without a cast.
  public GlideRequestBuilder<TranscodeType> loadUri(Uri uri) {
    P = uri;
    T = true;
    return this;
  }

  public GlideRequestBuilder<TranscodeType> s(int width, int height) {
    return (GlideRequestBuilder<TranscodeType>)super.s(width, height);
  }

  public b.e.a.o.a d_5() {
    // d_5 routes to clone, so a copy made through the options base type is also a builder.
    return clone();
  }

  public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    // Only values from 0 to 1 inclusive are accepted. For example, 0.5 is stored and 1.5 throws.
    if (sizeMultiplier < 0f || sizeMultiplier > 1f)
      throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");

    this.R = sizeMultiplier;
    return this;
  }

  /** @noinspection unchecked*/
  public GlideRequestBuilder<TranscodeType> error(Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>)super.t(drawable);
  }

  /** @noinspection unchecked*/
  public GlideRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>)super.i(drawable);
  }

  /** @noinspection unchecked*/
  public GlideRequestBuilder<TranscodeType> signature(Key signature) {
    return (GlideRequestBuilder<TranscodeType>)super.x(signature);
  }

  public b.e.a.o.a e(Class<?> clazz) {
    return (GlideRequestBuilder<TranscodeType>)super.e(clazz);
  }

  public b.e.a.o.a f(b.e.a.k.h.j strategy) {
    return (GlideRequestBuilder<TranscodeType>)super.f(strategy);
  }

  public b.e.a.o.a h(DownsampleStrategy downsampleStrategy) {
    // Passes the downsample strategy through to the superclass and keeps the builder type.
    return (GlideRequestBuilder<TranscodeType>)super.h(downsampleStrategy);
  }

  public b.e.a.o.a i(Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>)super.i(drawable);
  }

  public b.e.a.o.a j() {
    return (GlideRequestBuilder<TranscodeType>)super.j();
  }

  public b.e.a.o.a k(long value) {
    return (GlideRequestBuilder<TranscodeType>)super.k(value);
  }

  public b.e.a.o.a o() {
    return (GlideRequestBuilder<TranscodeType>)super.o();
  }

  public b.e.a.o.a p() {
    return (GlideRequestBuilder<TranscodeType>)super.p();
  }

  public b.e.a.o.a q() {
    return (GlideRequestBuilder<TranscodeType>)super.q();
  }

  public b.e.a.o.a t(Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>)super.t(drawable);
  }

  public b.e.a.o.a u(Priority priority) {
    return (GlideRequestBuilder<TranscodeType>)super.u(priority);
  }

  public <Y> b.e.a.o.a w(Option<Y> option, Y argument) {
    return (GlideRequestBuilder<TranscodeType>)super.w(option, argument);
  }

  public b.e.a.o.a x(Key signature) {
    return (GlideRequestBuilder<TranscodeType>)super.x(signature);
  }

  public b.e.a.o.a z(float value) {
    return (GlideRequestBuilder<TranscodeType>)super.z(value);
  }
}
