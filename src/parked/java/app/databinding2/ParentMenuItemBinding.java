package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ParentMenuItemBinding extends ViewDataBinding {
  public final LinearLayout infoRoot;

  public final TextView titleView;

  public final TextView valueView;

  /**
   * Nullable Float. setProgress is abstract, so subclasses decide how a value, including null, is
   * stored and shown.
   */
  public Float progress;

  public ParentMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout infoRoot, TextView titleView, TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoRoot = infoRoot;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  public abstract void setProgress(Float progress);
}
