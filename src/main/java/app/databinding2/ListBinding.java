/*
 * Holds the RecyclerView list of a layout. The header and footer views passed to the constructor
 * are not kept in any field.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class ListBinding extends ViewDataBinding {
    // views
    public final androidx.recyclerview.widget.RecyclerView list;

    public ListBinding(Object bindingComponent, View root, int localFieldCount
        , android.view.View header, androidx.recyclerview.widget.RecyclerView list, android.widget.LinearLayout footer) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
    }
}
