/*
 * Holds the icon and the primary and secondary text views of a list row that pairs an image with
 * two lines of text; a subclass supplies the views from its mapped bindings.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextItemBinding extends ViewDataBinding {
  // bindings

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  public ImageTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconBackground, ImageView icon, LinearLayout parent, TextView primaryText,
      TextView secondaryText) {
    // After the super call records the root and field count, the icon and the two text views
    // become final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }
}
