/*
 * Binds nine views of one layout without any expressions. The constructor maps nine slots and
 * passes the eight child views and the LinearLayout root to FileItemBinding in that class's
 * parameter order. It then clears the root's tag and registers itself on root. invalidateAll
 * schedules one pass, and executeBindings has nothing to apply, so it only clears dirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public class BackupItemViewBinding extends FileItemBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // pending binding flags, -1 marks everything dirty
    public long dirtyFlags = -1L;

    static {
        // Ids fill slots 1 to 8. Slot 0 is the root and has no entry here.
        sViewsWithIds.put(com.selnobex.pearl.R.id.checkbox, 1);
        sViewsWithIds.put(com.selnobex.pearl.R.id.backupItemName, 2);
        sViewsWithIds.put(com.selnobex.pearl.R.id.backupItemContentInfo, 3);
        sViewsWithIds.put(com.selnobex.pearl.R.id.lastBackupDate, 4);
        sViewsWithIds.put(com.selnobex.pearl.R.id.lastBackupStatus, 5);
        sViewsWithIds.put(com.selnobex.pearl.R.id.editPhotos, 6);
        sViewsWithIds.put(com.selnobex.pearl.R.id.loaderIcon, 7);
        sViewsWithIds.put(com.selnobex.pearl.R.id.nextButton, 8);
    }

    public BackupItemViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private BackupItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange can
        // return false unconditionally.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.CheckBox) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[0]
        );
        // rowLayout is a superclass field, so it can only be read after super(...) has assigned
        // it.
        this.rowLayout.setTag(null);
        root.setTag(com.selnobex.pearl.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Leaves 0x1 set, so hasPendingBindings reports true until the scheduled pass runs.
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
        // Reports every id as set and stores nothing; no view here depends on a variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Zeroing the flags is the only effect of this pass, and it is what turns
        // hasPendingBindings back to false.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
