/*
 * Holds a RecyclerView list and a Toolbar for a layout, each assigned once in the constructor. The
 * empty TextView argument is accepted but not stored.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class ListToolbarBinding extends ViewDataBinding {
    // views
    public final androidx.recyclerview.widget.RecyclerView list;
    public final androidx.appcompat.widget.Toolbar toolbar;

    public ListToolbarBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView list, android.widget.TextView empty, androidx.appcompat.widget.Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
        this.toolbar = toolbar;
    }
}
