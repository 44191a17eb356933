package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a text row whose title comes from the text variable.
 */
public abstract class TextItemBinding extends ViewDataBinding  {

    public final View separator;
    public final TextView titleText;
    public final SwitchCompat toggle;
    public String text;

    public TextItemBinding(final Object component, final View root, final int localFieldCount, final View separator, final TextView titleText, final SwitchCompat toggle) {

        super(component, root, localFieldCount);

        this.separator = separator;
        this.titleText = titleText;
        this.toggle = toggle;
    }

    /**
     * Subclasses store the value, mark it dirty and schedule a rebind.
     */
    public abstract void setText(String value);
}
