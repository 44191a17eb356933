/*
 * Holds the toolbar, the volumes recycler view and the included progress view binding for the
 * activity layout. The constructor registers the include as a contained binding through
 * setContainedBinding before it stores the other views.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RalleNexBinding
  extends ViewDataBinding
{
  public final ProgressViewBaseBinding progressView;
  public final Toolbar toolbar;
  public final RecyclerView volumesList;
  
  public RalleNexBinding(Object bindingComponent, View root, int localFieldCount, ProgressViewBaseBinding progressView, Toolbar toolbar, RecyclerView volumesList)
  {
    super(bindingComponent, root, localFieldCount);
    this.progressView = progressView;
    // the included progress layout is contained in this binding
    setContainedBinding(this.progressView);
    this.toolbar = toolbar;
    this.volumesList = volumesList;
  }
}
