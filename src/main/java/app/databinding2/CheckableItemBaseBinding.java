/*
 * Abstract data-binding base for a layout with a check box and two text views. It keeps the three
 * views a subclass constructor passes in, plus public checked, label and subtitle values that
 * subclasses fill through the abstract setters.
 */
package app.databinding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CheckableItemBaseBinding extends ViewDataBinding {
  public final CheckBox checkBox;
  public final TextView titleText;
  public final TextView detailText;
  public Boolean checked;
  public String label;
  public String subtitle;

  public CheckableItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
      CheckBox checkBox, TextView titleText, TextView detailText) {
    super(bindingComponent, root, localFieldCount);
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.detailText = detailText;
  }

  public abstract void setChecked(Boolean checked);

  public abstract void setLabel(String label);

  public abstract void setSubtitle(String subtitle);
}
