/*
 * Holds references to a toolbar with a title text and a toggle switch, as passed in by a subclass
 * that maps the layout.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
  // bindings

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The view arguments are stored as final fields after the super call records the root and
   * observed-field count.
   */
  public ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, SwitchCompat toggle, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.toggle = toggle;
    this.toolbar = toolbar;
  }
}
