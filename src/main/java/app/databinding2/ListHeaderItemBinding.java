package app.databinding2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selnobex.pearl.R;

import app.cache.BindingAdapters;

public class ListHeaderItemBinding
  extends ListHeaderBaseBinding
{
  public long dirtyFlags = -1L;
  public final RelativeLayout rootLayout;
  
  public ListHeaderItemBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    // There is no id map. The array of 3 holds the root at 0 and the two TextViews at 1 and 2,
    // whose tags are cleared below.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 3, null, null));
  }
  
  private ListHeaderItemBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    super(paramDataBindingComponent, paramView, 0, (TextView)paramArrayOfObject[1], (TextView)paramArrayOfObject[2]);
    this.titleView.setTag(null);
    this.rootLayout = ((RelativeLayout)paramArrayOfObject[0]);
    this.rootLayout.setTag(null);
    this.subtitleView.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  /**
   * Bits are 1 for the title, 2 for the subtitle and 4 for the initial bind. After invalidateAll()
   * the flags are 4, so the title text, fonts and subtitle all apply. After setTitleText alone the
   * flags are 1, so only the title text is set.
   */
  @Override
  public void executeBindings()
  {
    long l1;
    synchronized (this)
    {
      l1 = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    String str1 = this.titleText;
    String str2 = this.subtitleText;
    long l2 = l1 & 0x6;
    // The title applies when its own bit or the initial bit is set, which is mask 0x5.
    if ((0x5 & l1) != 0L) {
      TextViewBindingAdapter.setText(this.titleView, str1);
    }
    if ((l1 & 0x4) != 0L)
    {
      BindingAdapters.setFont(this.titleView, "Roboto-Medium");
      BindingAdapters.setFont(this.subtitleView, "Roboto-Medium");
    }
    if (l2 != 0L) {
      TextViewBindingAdapter.setText(this.subtitleView, str2);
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
    synchronized (this)
    {
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  /**
   * Id 28 goes through setTitleText. Id 27 is stored inline with bit 2. Any other id returns
   * false.
   */
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    if (28 == paramInt) {
      setTitleText((String)paramObject);
    } else {
      if (27 != paramInt) {
        return false;
      }
      this.subtitleText = ((String)paramObject);
      synchronized (this)
      {
        this.dirtyFlags |= 0x2;
      }
      notifyPropertyChanged(27);
      super.requestRebind();
    }
    return true;
  }
  
  @Override
  public void setTitleText(String paramString)
  {
    this.titleText = paramString;
    synchronized (this)
    {
      this.dirtyFlags |= 0x1;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    return false;
  }
}
