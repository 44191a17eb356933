/*
 * Holds direct references to the views of an album list item and inflates that item's layout
 * through the data binding library. The constructor keeps six of the views it is given; the frame
 * container and badge image are accepted but not stored, so they stay reachable only through the
 * view tree.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;
import com.selnobex.pearl.R;

public abstract class AlbumItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final RelativeLayout labelLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView nameText;

  /**
   * A subclass passes views it has already located; this constructor only stores them and does no
   * lookup.
   */
  public AlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, RelativeLayout rootLayout, ImageButton menuButton,
      ImageView thumbnailImage, ImageView badgeImage, RelativeLayout labelLayout, TextView dateText,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.menuButton = menuButton;
    this.thumbnailImage = thumbnailImage;
    this.labelLayout = labelLayout;
    this.dateText = dateText;
    this.nameText = nameText;
  }

  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates layout_item_album_view with no parent and without attaching, so the caller must add
    // the returned root view to a container itself.
    return inflateInternal(inflater, R.layout.layout_item_album_view, null, false, DataBindingUtil.getDefaultComponent());
  }
}
