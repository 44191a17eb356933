/*
 * Abstract data-binding base for an item row that keeps its container, icon and title views.
 * Subclasses pass them in, and the header text view is stored as titleText.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBaseBinding extends ViewDataBinding {
  public final LinearLayout container;
  public final ImageView iconView;
  public final TextView titleText;
  public ItemBaseBinding(Object component, View view, int index, TextView header, ImageView icon, LinearLayout container) {
    super(component, view, index);
    this.titleText = header;
    this.iconView = icon;
    this.container = container;
  }
}
