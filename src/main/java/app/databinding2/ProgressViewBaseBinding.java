/*
 * Abstract base for the progress view binding that only forwards the component, root and local
 * field count to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressViewBaseBinding
  extends ViewDataBinding
{
  public ProgressViewBaseBinding(Object paramObject, View paramView, int paramInt)
  {
    super(paramObject, paramView, paramInt);
  }
}
