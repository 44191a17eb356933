/*
 * Declares title and subtitle strings for a list header and exposes its two text views, and
 * subclasses bind the strings to those views. inflate() builds the list header layout with no
 * parent, without attaching it, and with the default binding component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

public abstract class ListHeaderBaseBinding
  extends ViewDataBinding
{
  public String titleText;
  public String subtitleText;
  public final TextView titleView;
  public final TextView subtitleView;
  
  public ListHeaderBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, TextView subtitleView)
  {
    super(bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
  
  public static ListHeaderBaseBinding inflate(LayoutInflater inflater)
  {
    return (ListHeaderBaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_list_header, null, false, DataBindingUtil.getDefaultComponent());
  }
  
  /**
   * Only the title has a declared setter; the subclass sets the subtitle through setVariable.
   */
  public abstract void setTitleText(String titleText);
}
