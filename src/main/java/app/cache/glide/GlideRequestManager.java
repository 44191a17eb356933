package app.cache.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out GlideRequestBuilder instances, so loads started here keep the
 * typed builder.
 */
public class GlideRequestManager
  extends RequestManager {

  public GlideRequestManager(
      Glide glide,
      Lifecycle lifecycle,
      RequestManagerTreeNode treeNode,
      Context context
  ) {
    super(glide, lifecycle, treeNode, context);
  }

  public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
    // Every typed request made through this manager goes through here. This is what makes the
    // casts in asDrawable and asBitmap hold.
    return new GlideRequestBuilder<>(glide, this, resourceClass, context);
  }

  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>)super.asDrawable();
  }

  public GlideRequestBuilder<Bitmap> asBitmap() {
    return (GlideRequestBuilder<Bitmap>)super.asBitmap();
  }

  /** @noinspection unchecked */
  @Override
  public void setRequestOptions(RequestOptions requestOptions) {
    // Options that are already GlideOptions are stored as they are. Anything else is copied into a
    // new GlideOptions first.
    if (requestOptions instanceof GlideOptions) {
      super.setRequestOptions(requestOptions);
    } else {
      // wrap foreign options so the stored defaults are always GlideOptions
      super.setRequestOptions(new GlideOptions().apply(requestOptions));
    }
  }

  public GlideRequestBuilder<Drawable> load(Uri source) {
    // asDrawable yields a GlideRequestBuilder through as, so the cast below holds.
    RequestBuilder<Drawable> builder = asDrawable();
    builder.load(source);
    return (GlideRequestBuilder<Drawable>) builder;
  }

  public GlideRequestBuilder<Drawable> load(Integer source) {
    // Loads from a resource ID on a drawable builder.
    return asDrawable().load(source);
  }


}
