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
  
  /**
   * subtitleView takes the third TextView argument. The LinearLayout and the second TextView are
   * accepted but not kept.
   */
  public BatteryInfoBinding(Object paramObject, View paramView, int paramInt, LinearLayout paramLinearLayout, TextView paramTextView1, ImageView paramImageView, TextView paramTextView2, TextView paramTextView3, RelativeLayout paramRelativeLayout)
  {
    super(paramObject, paramView, paramInt);
    this.titleView = paramTextView1;
    this.iconView = paramImageView;
    this.subtitleView = paramTextView3;
    this.rootLayout = paramRelativeLayout;
  }
}
