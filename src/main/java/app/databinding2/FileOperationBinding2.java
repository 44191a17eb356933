/*
 * Holds the views of a file-operation screen: a container, a progress view, a layout and a
 * RecyclerView list, each set once by the constructor.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class FileOperationBinding2 extends ViewDataBinding {
    // views
    public final android.widget.LinearLayout container;
    public final com.selnobex.tote.ui.customView.FileOperationProgressView progress;
    public final android.widget.LinearLayout layout;
    public final androidx.recyclerview.widget.RecyclerView list;

    /**
     * Subclasses pass the views found in their layout in this order. The empty TextView argument
     * is accepted but not kept in any field.
     */
    public FileOperationBinding2(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout container, com.selnobex.tote.ui.customView.FileOperationProgressView progress, android.widget.LinearLayout layout, androidx.recyclerview.widget.RecyclerView list, android.widget.TextView empty) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.progress = progress;
        this.layout = layout;
        this.list = list;
    }
}
