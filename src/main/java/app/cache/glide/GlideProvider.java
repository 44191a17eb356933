/*
 * Returns Glide's request manager for a context, cast to the app's GlideRequestManager subclass.
 */
package app.cache.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideProvider {

  public static GlideRequestManager withLoader(Context context) {
    return (GlideRequestManager)Glide.with(context);
  }
}
