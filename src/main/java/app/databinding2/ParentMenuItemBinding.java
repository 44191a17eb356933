package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ParentMenuItemBinding extends ViewDataBinding {
  public final LinearLayout childLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Nullable Float. setAlpha is abstract, so subclasses decide how a value, including null, is
   * stored and shown.
   */
  public Float alpha;

  public ParentMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout childLayout, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childLayout = childLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setAlpha(Float alpha);
}
