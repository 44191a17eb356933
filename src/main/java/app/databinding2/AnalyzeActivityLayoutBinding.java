/*
 * Binds a layout of a toolbar, a tab strip and a view pager, and passes the views found by id up
 * to TabsBaseBinding, which holds them. The constructor maps the views, tags itself on the root
 * and calls invalidateAll(). invalidateAll() sets one dirty bit and requests a rebind. There are
 * no variables or observed fields, so executeBindings() only clears that bit, and
 * hasPendingBindings() turns false after the first pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selnobex.pearl.R;

public class AnalyzeActivityLayoutBinding
  extends TabsBaseBinding
{
  /**
   * Maps layout ids to slots of the array built by mapBindings: toolbar 1, tabs 2 and view pager
   * 3. The root takes slot 0, which gives the size 4.
   */
  public static final SparseIntArray sViewIds = new SparseIntArray();
  /**
   * -1 sets every bit, so the binding counts as pending until invalidateAll() in the constructor
   * narrows the flags to 1.
   */
  public long dirtyFlags = -1L;
  public final LinearLayout rootLayout;
  
  static
  {
    sViewIds.put(R.id.toolbar, 1);
    sViewIds.put(R.id.tabs, 2);
    sViewIds.put(R.id.viewPager, 3);
  }
  
  public AnalyzeActivityLayoutBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIds));
  }
  
  private AnalyzeActivityLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Zero local field slots are declared, and onFieldChange handles none and returns false.
    super(bindingComponent, root, 0, (TabLayout)bindings[2], (Toolbar)bindings[1], (ViewPager)bindings[3]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    // Clears the tag that mapBindings matched for this view.
    this.rootLayout.setTag(null);
    // Stores this binding on the root under R.id.dataBinding so it can be looked up from the view.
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
  
  @Override
  public void invalidateAll()
  {
    // Bit 1 is the only flag used. It marks the initial bind, which executeBindings() just clears.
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
    // Reports every id as set while storing nothing.
    return true;
  }
}
