/*
 * Abstract data-binding base for a support notice layout; it keeps the title text view and OK
 * button passed by a subclass as public fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class OtgSupportBaseBinding extends ViewDataBinding {
  public final Button okButton;
  public final TextView titleText;
  public OtgSupportBaseBinding(Object component, View view, int index, TextView title, ImageView image, Button btnOk, TextView message) {
    super(component, view, index);
    this.titleText = title;
    this.okButton = btnOk;
  }
}
