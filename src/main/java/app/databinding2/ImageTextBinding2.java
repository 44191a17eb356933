/*
 * Declares a binding for an item with an icon, title and subtitle, plus an enabled flag that
 * concrete subclasses set through setChecked.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding2 extends ViewDataBinding {

    public final ImageView iconView;
    public final TextView titleText;
    public final TextView subtitleText;
    public Boolean mEnabled;

    public ImageTextBinding2(Object bindingComponent, View root, int localFieldCount
        , ImageView iconView
        , TextView titleText
        , TextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * The flag arrives as a Boolean, so implementations can receive null as well as true or false.
     */
    public abstract void setChecked(Boolean enabled);
}
