/*
 * Binds a FrameLayout root that wraps one FileOperationProgressView. The constructor maps two
 * slots, passes slot 1 to FileProgressBinding, keeps slot 0 as rootLayout and schedules one pass.
 * There are no variables or observed fields, so setVariable, onFieldChange and executeBindings do
 * no view work.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public class FileOperationNotificationItemBinding extends FileProgressBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // pending binding flags, -1 marks everything dirty
    public long dirtyFlags = -1L;
    public final FrameLayout rootLayout;

    static {
        sViewsWithIds.put(com.selnobex.pearl.R.id.fileOperationView, 1);
    }

    public FileOperationNotificationItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and the progress view at 1, found by its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FileOperationNotificationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.selnobex.tote.ui.customView.FileOperationProgressView) bindings[1]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the tag mapBindings matched on, so the root keeps no binding tag after setup.
        this.rootLayout.setTag(null);
        root.setTag(com.selnobex.pearl.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears dirtyFlags, because nothing in this layout is driven by data.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
