/*
 * Holds four views of the battery info layout for subclasses and callers. The constructor receives
 * the root and seven views but keeps only the title, icon, subtitle and root layout; the container
 * and status views it gets are not stored.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BatteryInfoBinding
  extends ViewDataBinding
{
  public final TextView titleView;
  public final ImageView iconView;
  public final TextView subtitleView;
  public final RelativeLayout rootLayout;
  
  public BatteryInfoBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout batteryContainer, TextView titleView, ImageView iconView, TextView batteryStatus, TextView subtitleView, RelativeLayout rootLayout)
  {
    super(bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.rootLayout = rootLayout;
  }
}
