/*
 * Binds an activity layout with a toolbar, a volumes recycler view and an included progress view
 * layout. The include is mapped into slot 1 as its own binding, which RalleNexBinding registers as
 * contained. invalidateAll resets both this binding and the include. executeBindings clears this
 * binding's bits and then runs the include's bindings. hasPendingBindings is true while either one
 * has dirty bits.
 */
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
   * Describes the includes under root slot 0. The layout_progress_view include goes to slot 1 with
   * its layout resource, in an array of 4 slots.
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
  
  public RalleNexActivityBinding(DataBindingComponent bindingComponent, View root)
  {
    // mapBindings uses sIncludes to put the include's binding object into slot 1, and the next
    // constructor casts it to ProgressViewBaseBinding.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewIds));
  }
  
  private RalleNexActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // One local field slot is declared. Index 0 is the included progress binding and the only
    // index onFieldChange accepts.
    super(bindingComponent, root, 1, (ProgressViewBaseBinding)bindings[1], (Toolbar)bindings[2], (RecyclerView)bindings[3]);
    this.rootLayout = ((FrameLayout)bindings[0]);
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  public final boolean onChildChanged(int fieldId)
  {
    if (fieldId == 0) {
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
    // This call is outside the lock and runs even when this binding had nothing of its own to
    // bind.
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
    // The include's state counts too, so a pending child keeps this binding pending.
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
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    if (localFieldId != 0) {
      return false;
    }
    ProgressViewBaseBinding progressBinding = (ProgressViewBaseBinding)object;
    return onChildChanged(fieldId);
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    // Accepts any id and stores nothing.
    return true;
  }
}
