/*
 * Binds a progress view layout whose only mapped view is its frame layout root. The constructor
 * maps that one slot, tags itself on the root and calls invalidateAll(). RalleNexActivityBinding
 * embeds it as an include: it calls this binding's invalidateAll() and runs its bindings from its
 * own pass.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

public class ProgressViewBinding
  extends ProgressViewBaseBinding
{
  public long dirtyFlags = -1L;
  public final FrameLayout rootLayout;
  
  public ProgressViewBinding(DataBindingComponent bindingComponent, View root)
  {
    // Size 1: the root in slot 0 is the only view mapped, so no id map is passed.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }
  
  private ProgressViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0);
    this.rootLayout = ((FrameLayout)bindings[0]);
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  @Override
  public void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  /**
   * Bit 1 marks the initial bind, and executeBindings() clears it without touching any view. No
   * variables are stored, so hasPendingBindings() is true only until that first pass.
   */
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    // Reports any id as set, though nothing is stored.
    return true;
  }
}
