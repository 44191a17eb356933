/*
 * Base data-binding class for a caption row that keeps its root view, its caption TextView and the
 * current caption string.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SeparatorTextBase extends ViewDataBinding {
  public final View captionRoot;

  public final TextView captionView;

  /**
   * Holds the caption value; setCaption is abstract, so each subclass decides how the value
   * reaches captionView.
   */
  public String caption;

  public SeparatorTextBase(Object _bindingComponent, View _root, int _localFieldCount,
      View captionRoot, TextView captionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captionRoot = captionRoot;
    this.captionView = captionView;
  }

  public abstract void setCaption(String caption);
}
