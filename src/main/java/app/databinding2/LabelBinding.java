/*
 * Holds the single AppCompatTextView label of a layout, set once by the constructor from the view
 * a subclass passes in.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class LabelBinding extends ViewDataBinding {
    // views
    public final androidx.appcompat.widget.AppCompatTextView label;

    public LabelBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatTextView label) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
    }
}
