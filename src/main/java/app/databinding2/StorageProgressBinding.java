/*
 * Holds the arrow container, progress bar and the percentage and usage text views of a storage
 * usage layout, as filled in by a subclass such as NewNavigationToteInfoBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class StorageProgressBinding extends ViewDataBinding {
  // bindings

  @NonNull
  public final FrameLayout arrowNext;

  @NonNull
  public final ProgressBar usageProgress;

  @NonNull
  public final TextView percentage;

  @NonNull
  public final TextView usageInfo;

  /**
   * Views are matched by position, so a caller that swaps two of the TextView arguments still
   * compiles but binds the wrong view.
   */
  public StorageProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout arrowNext, ProgressBar usageProgress, TextView percentage, TextView usageInfo,
      TextView usageLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowNext = arrowNext;
    this.usageProgress = usageProgress;
    this.percentage = percentage;
    this.usageInfo = usageInfo;
  }
}
