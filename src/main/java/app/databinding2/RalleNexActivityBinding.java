package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnobex.pearl.R;

public class RalleNexActivityBinding
  extends RalleNexBinding
{
  /**
   * Registers layout_progress_view as an include under root index 0, stored at array index 1. The
   * toolbar and list take indices 2 and 3.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
  public static final SparseIntArray sViewIds;
  public long dirtyFlags = -1L;
  public final FrameLayout rootLayout;
  
  static
  {
    sIncludes.setIncludes(0, new String[] { "layout_progress_view" }, new int[] { 1 }, new int[] { R.layout.layout_progress_view });
    sViewIds = new SparseIntArray();
    sViewIds.put(R.id.toolbar, 2);
    sViewIds.put(R.id.volumes_rv, 3);
  }
  
  public RalleNexActivityBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 4, sIncludes, sViewIds));
  }
  
  private RalleNexActivityBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // One local field slot is declared. Index 0 is the included progress binding and the only
    // index onFieldChange accepts.
    super(paramDataBindingComponent, paramView, 1, (ProgressViewBaseBinding)paramArrayOfObject[1], (Toolbar)paramArrayOfObject[2], (RecyclerView)paramArrayOfObject[3]);
    this.rootLayout = ((FrameLayout)paramArrayOfObject[0]);
    this.rootLayout.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  public final boolean onChildChanged(int paramInt)
  {
    if (paramInt == 0) {
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
    }
    // Own flags are cleared before the included binding is processed.
    executeBindingsOn(this.progressView);
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    // A pending change in the included progress binding also counts as pending for this screen.
    if (this.progressView.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Bit 2 marks the initial bind, and bit 1 a change in the include. The include is reset as
      // well, before requestRebind() runs.
      this.dirtyFlags = 2L;
    }
    this.progressView.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    if (paramInt1 != 0) {
      return false;
    }
    ProgressViewBaseBinding localProgressViewBaseBinding = (ProgressViewBaseBinding)paramObject;
    return onChildChanged(paramInt2);
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    return true;
  }
}
