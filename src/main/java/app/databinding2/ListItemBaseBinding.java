/*
 * Base data-binding class for a list row that keeps the row's root ConstraintLayout and its name
 * text.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBaseBinding extends ViewDataBinding {
  public final ConstraintLayout itemRoot;

  public final TextView nameView;

  /**
   * imageType and itemDivider are accepted but not kept as fields, so a subclass that needs them
   * must hold them itself.
   */
  public ListItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageType, View itemDivider, ConstraintLayout itemRoot,
      TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemRoot = itemRoot;
    this.nameView = nameView;
  }
}
