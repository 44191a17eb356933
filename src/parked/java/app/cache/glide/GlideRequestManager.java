package app.cache.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Request manager that hands out GlideRequestBuilder instances, so loads started here keep the
 * typed builder.
 */
public class GlideRequestManager
  extends b.e.a.g {

  public GlideRequestManager(
      Glide glide,
      Lifecycle lifecycle,
      RequestManagerTreeNode treeNode,
      Context context
  ) {
    super(glide, lifecycle, treeNode, context);
  }

  public <ResourceType> b.e.a.f<ResourceType> l(Class<ResourceType> resourceClass) {
    // Every typed request made through this manager goes through here. This is what makes the
    // casts in n and m hold.
    return new GlideRequestBuilder<>(this.a, this, resourceClass, b_5);
  }

  public b.e.a.f n() {
    return (GlideRequestBuilder<Drawable>)super.n();
  }

  public GlideRequestBuilder<Bitmap> m() {
    return (GlideRequestBuilder<Bitmap>)super.m();
  }

  /** @noinspection unchecked */
  @Override
  public void u(b.e.a.o.b_2 requestOptions) {
    // Options that are already GlideOptions are stored as they are. Anything else is copied into a
    // new GlideOptions first.
    if (requestOptions instanceof GlideOptions) {
      super.u(requestOptions);
    } else {
      // wrap foreign options so the stored defaults are always GlideOptions
      super.u(new GlideOptions().applyOptions(requestOptions));
    }
  }

  public GlideRequestBuilder<Drawable> x(Uri source) {
    // n yields a GlideRequestBuilder through l, so the cast below holds.
    b.e.a.f builder = n();
    builder.Q(source);
    return (GlideRequestBuilder<Drawable>) builder;
  }

  public b.e.a.f q(Integer source) {
    // Loads from a resource ID on a drawable builder.
    return (GlideRequestBuilder<Drawable>) n().R(source);
  }


}
