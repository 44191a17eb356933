/*
 * Binds a title and a subtitle string to the two text views of a list header and sets their fonts
 * once. setTitleText and setVariable store a value, set dirty bit 1 or 2 and request a rebind, and
 * invalidateAll sets bit 4. executeBindings takes and clears the bits under the lock and updates
 * only the views whose bit, or the initial bit, is set.
 */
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
  
  public ListHeaderItemBinding(DataBindingComponent bindingComponent, View root)
  {
    // No id map is passed: all three slots (root 0, title 1, subtitle 2) are found by their tags.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
  }
  
  private ListHeaderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (TextView)bindings[1], (TextView)bindings[2]);
    this.titleView.setTag(null);
    this.rootLayout = ((RelativeLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.subtitleView.setTag(null);
    root.setTag(R.id.dataBinding, this);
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
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    String titleValue = this.titleText;
    String subtitleValue = this.subtitleText;
    long subtitleDirty = dirtyFlags & 0x6;
    // Mask 5 means a title change or the initial bind.
    if ((0x5 & dirtyFlags) != 0L) {
      TextViewBindingAdapter.setText(this.titleView, titleValue);
    }
    // The fonts are set only on the initial bind, since no setter sets bit 4.
    if ((dirtyFlags & 0x4) != 0L)
    {
      BindingAdapters.setFont(this.titleView, "Roboto-Medium");
      BindingAdapters.setFont(this.subtitleView, "Roboto-Medium");
    }
    if (subtitleDirty != 0L) {
      TextViewBindingAdapter.setText(this.subtitleView, subtitleValue);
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
    synchronized (this)
    {
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    // Id 28 goes to setTitleText. Id 27 stores the subtitle inline, with the same steps a setter
    // would take. Any other id returns false.
    if (28 == variableId) {
      setTitleText((String)variable);
    } else {
      if (27 != variableId) {
        return false;
      }
      this.subtitleText = ((String)variable);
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
  public void setTitleText(String titleText)
  {
    // The field is written before bit 1 is set, so the next pass reads the new title.
    this.titleText = titleText;
    synchronized (this)
    {
      this.dirtyFlags |= 0x1;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
}
