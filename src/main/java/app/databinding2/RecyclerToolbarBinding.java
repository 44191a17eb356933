/*
 * Holds an ImageButton, a RecyclerView list and a Toolbar for a layout. The constructor stores
 * each view a subclass passes into the matching final field.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class RecyclerToolbarBinding extends ViewDataBinding {
    // views
    public final android.widget.ImageButton button;
    public final androidx.recyclerview.widget.RecyclerView list;
    public final androidx.appcompat.widget.Toolbar toolbar;

    public RecyclerToolbarBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageButton button, androidx.recyclerview.widget.RecyclerView list, androidx.appcompat.widget.Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.list = list;
        this.toolbar = toolbar;
    }
}
