package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBase extends ViewDataBinding {
  public final FrameLayout fragmentQuickcontrolsContainer;

  public final CoordinatorLayout coordinatorRoot;

  public final Toolbar toolbar;

  /**
   * The two FrameLayout parameters differ only by position. fragmentQuickcontrolsContainer is the second, so call
   * sites must keep that order.
   */
  public ContainerBase(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout placeholderLayout, FrameLayout fragmentQuickcontrolsContainer,
      CoordinatorLayout coordinatorRoot, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentQuickcontrolsContainer = fragmentQuickcontrolsContainer;
    this.coordinatorRoot = coordinatorRoot;
    this.toolbar = toolbar;
  }
}
