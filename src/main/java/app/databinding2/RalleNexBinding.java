package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the rename-volume screen. It holds the toolbar, the volumes list and an included
 * progress layout, each assigned once in the constructor.
 */
public abstract class RalleNexBinding
  extends ViewDataBinding
{
  public final ProgressViewBaseBinding progressView;
  public final Toolbar toolbar;
  public final RecyclerView volumesList;
  
  public RalleNexBinding(Object paramObject, View paramView, int paramInt, ProgressViewBaseBinding paramProgressViewBaseBinding, Toolbar paramToolbar, RecyclerView paramRecyclerView)
  {
    super(paramObject, paramView, paramInt);
    this.progressView = paramProgressViewBaseBinding;
    // the included progress layout is contained in this binding
    setContainedBinding(this.progressView);
    this.toolbar = paramToolbar;
    this.volumesList = paramRecyclerView;
  }
}
