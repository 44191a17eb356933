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

/**
 * Binds no variables, only views. They are found by id into slots 1 to 3, with the root at 0.
 */
public class AnalyzeActivityLayoutBinding
  extends TabsBaseBinding
{
  public static final SparseIntArray sViewIds = new SparseIntArray();
  public long dirtyFlags = -1L;
  public final LinearLayout rootLayout;
  
  static
  {
    sViewIds.put(R.id.toolbar, 1);
    sViewIds.put(R.id.tabs, 2);
    sViewIds.put(R.id.viewPager, 3);
  }
  
  public AnalyzeActivityLayoutBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 4, null, sViewIds));
  }
  
  private AnalyzeActivityLayoutBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Zero local field slots are declared, and onFieldChange handles none and returns false.
    super(paramDataBindingComponent, paramView, 0, (TabLayout)paramArrayOfObject[2], (Toolbar)paramArrayOfObject[1], (ViewPager)paramArrayOfObject[3]);
    this.rootLayout = ((LinearLayout)paramArrayOfObject[0]);
    this.rootLayout.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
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
      long l = this.dirtyFlags;
      if (l != 0L) {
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
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    return false;
  }
  
  /**
   * Any variable id is accepted and nothing is stored.
   */
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    return true;
  }
}
