/*
 * Abstract base for a music grid item, holding the card, options button, thumbnail, inner layout
 * and name and date texts, and inflating layout_item_music_grid_view through the data binding
 * library.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;
import com.selnobex.pearl.R;

public abstract class OptionsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageButton optionsButton;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView nameText;

  /**
   * The file-type container and video label arguments are accepted but dropped; only six views
   * become fields.
   */
  public OptionsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, FrameLayout fileTypeContainer, ImageButton optionsButton,
      ImageView thumbnailImage, ImageView videoLabel, RelativeLayout rootLayout, TextView dateText,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.optionsButton = optionsButton;
    this.thumbnailImage = thumbnailImage;
    this.rootLayout = rootLayout;
    this.dateText = dateText;
    this.nameText = nameText;
  }

  @NonNull
  public static OptionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root in
    // a container itself.
    return inflateInternal(inflater, R.layout.layout_item_music_grid_view, null, false, DataBindingUtil.getDefaultComponent());
  }
}
