package app.cache.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Request options whose overrides narrow the return type to GlideOptions, so chained calls keep
 * this type.
 */
public final class GlideOptions
    extends b.e.a.o.b_2 implements Cloneable {

  /**
   * A typed alias for a, which merges the given options into these.
   */
  public GlideOptions applyOptions(b.e.a.o.a<?> options) {
    return (GlideOptions)super.a(options);
  }

  public b.e.a.o.a a(b.e.a.o.a options) {
    return (GlideOptions)super.a(options);
  }

  // overrides that return GlideOptions
  public b.e.a.o.a b() {
    return (GlideOptions)super.b();
  }
  public b.e.a.o.a c() {
    return (GlideOptions)super.c();
  }

  /**
   * clone delegates to d_5, so both give the same copy.
   */
  public Object clone() throws CloneNotSupportedException {
    return (GlideOptions)super.d_5();
  }

  public b.e.a.o.a d_5() {
    return (GlideOptions)super.d_5();
  }

  public b.e.a.o.a e(Class<?> clazz) {
    return (GlideOptions)super.e(clazz);
  }

  public b.e.a.o.a f(b.e.a.k.h.j diskCacheStrategy) {
    return (GlideOptions)super.f(diskCacheStrategy);
  }

  public b.e.a.o.a g() {
    return (GlideOptions)super.g();
  }

  public b.e.a.o.a h(DownsampleStrategy downsampleStrategy) {
    return (GlideOptions)super.h(downsampleStrategy);
  }

  public b.e.a.o.a j() {
    return (GlideOptions)super.j();
  }

  public b.e.a.o.a k(long value) {
    return (GlideOptions)super.k(value);
  }

  public b.e.a.o.a m() {
    // Sets D directly and returns this without calling the superclass, so none of its other steps
    // run here.
    D = true;
    return this;
  }

  public b.e.a.o.a o() {
    return (GlideOptions)super.o();
  }

  public b.e.a.o.a p() {
    return (GlideOptions)super.p();
  }

  public b.e.a.o.a q() {
    return (GlideOptions)super.q();
  }

  public b.e.a.o.a s(int width, int height) {
    return (GlideOptions)super.s(width, height);
  }

  public b.e.a.o.a u(Priority priority) {
    return (GlideOptions)super.u(priority);
  }

  public <Y> b.e.a.o.a w(Option<Y> option, Y argument) {
    return (GlideOptions)super.w(option, argument);
  }

  public b.e.a.o.a x(Key signature) {
    return (GlideOptions)super.x(signature);
  }

  public b.e.a.o.a z(float value) {
    return (GlideOptions)super.z(value);
  }

  public b.e.a.o.a A(boolean value) {
    return (GlideOptions)super.A(value);
  }

  public b.e.a.o.a C(int value) {
    return (GlideOptions)super.C(value);
  }

  public b.e.a.o.a D(Transformation transformation) {
    // The transformation goes through E with true instead of the superclass D.
    return (GlideOptions)E(transformation, true);
  }

  public b.e.a.o.a H(boolean value) {
    return (GlideOptions)super.H(value);
  }

  public b.e.a.o.a i(Drawable value) {
    return (GlideOptions)super.i(value);
  }

  public b.e.a.o.a t(Drawable value) {
    return (GlideOptions)super.t(value);
  }
}
