/*
 * Base data-binding class for a storage summary screen built from six included image-text rows, a
 * battery info block, a used-space progress block and a total files label. Each included binding
 * is registered with this parent, so binding work on the parent reaches the children.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class StorageAnalysisBase extends ViewDataBinding {
  public final ImageTextBinding2 rowThree;

  public final BatteryInfoBinding batteryInfo;

  public final ImageTextBinding2 rowFour;

  public final ImageTextBinding2 rowFive;

  public final ImageTextBinding2 rowOne;

  public final ImageTextBinding2 rowSix;

  public final ImageTextBinding2 rowTwo;

  public final TransferProgressBinding usedSpaceProgress;

  public final TextView totalFilesText;

  /**
   * scrollView is accepted but not kept as a field; the row parameters come in a fixed order that
   * is not one to six, so call sites must match it exactly.
   */
  public StorageAnalysisBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageTextBinding2 rowThree, BatteryInfoBinding batteryInfo, ImageTextBinding2 rowFour,
      ImageTextBinding2 rowFive, ImageTextBinding2 rowOne,
      ImageTextBinding2 rowSix, ImageTextBinding2 rowTwo,
      TransferProgressBinding usedSpaceProgress, NestedScrollView scrollView, TextView totalFilesText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowThree = rowThree;
    // setContainedBinding makes this binding the container of the included one, so running pending
    // bindings here also runs them on rowThree and on each child registered below.
    setContainedBinding(this.rowThree);
    this.batteryInfo = batteryInfo;
    setContainedBinding(this.batteryInfo);
    this.rowFour = rowFour;
    setContainedBinding(this.rowFour);
    this.rowFive = rowFive;
    setContainedBinding(this.rowFive);
    this.rowOne = rowOne;
    setContainedBinding(this.rowOne);
    this.rowSix = rowSix;
    setContainedBinding(this.rowSix);
    this.rowTwo = rowTwo;
    setContainedBinding(this.rowTwo);
    this.usedSpaceProgress = usedSpaceProgress;
    setContainedBinding(this.usedSpaceProgress);
    // totalFilesText is a plain TextView, not a binding, so it needs no setContainedBinding.
    this.totalFilesText = totalFilesText;
  }
}
