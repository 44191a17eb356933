package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class StorageAnalysisBase extends ViewDataBinding {
  public final ImageTextBinding2 usageLegend;

  public final BatteryInfoBinding batteryInfo;

  public final ImageTextBinding2 categoryOne;

  public final ImageTextBinding2 categoryTwo;

  public final ImageTextBinding2 categoryThree;

  public final ImageTextBinding2 categoryFour;

  public final ImageTextBinding2 categoryFive;

  public final TransferProgressBinding transferProgress;

  public final TextView summaryText;

  public StorageAnalysisBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageTextBinding2 usageLegend, BatteryInfoBinding batteryInfo, ImageTextBinding2 categoryOne,
      ImageTextBinding2 categoryTwo, ImageTextBinding2 categoryThree,
      ImageTextBinding2 categoryFour, ImageTextBinding2 categoryFive,
      TransferProgressBinding transferProgress, NestedScrollView scrollView, TextView summaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.usageLegend = usageLegend;
    // Each nested binding is registered right after assignment, so this parent's pending bindings
    // and lifecycle owner reach it. Keep each field paired with its registration.
    setContainedBinding(this.usageLegend);
    this.batteryInfo = batteryInfo;
    setContainedBinding(this.batteryInfo);
    this.categoryOne = categoryOne;
    setContainedBinding(this.categoryOne);
    this.categoryTwo = categoryTwo;
    setContainedBinding(this.categoryTwo);
    this.categoryThree = categoryThree;
    setContainedBinding(this.categoryThree);
    this.categoryFour = categoryFour;
    setContainedBinding(this.categoryFour);
    this.categoryFive = categoryFive;
    setContainedBinding(this.categoryFive);
    this.transferProgress = transferProgress;
    setContainedBinding(this.transferProgress);
    // summaryText is a plain TextView, not a binding, so it needs no setContainedBinding.
    this.summaryText = summaryText;
  }
}
