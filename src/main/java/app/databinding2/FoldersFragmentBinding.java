/*
 * Binds a LinearLayout root and four custom views found by id: a path view, a connection view, a
 * file operation view and a category view. The four go to FileOperationBinding and the root is
 * kept as rootLayout. No variables are bound, so after the constructor's invalidateAll the single
 * pass only clears dirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

public class FoldersFragmentBinding extends FileOperationBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // pending binding flags, -1 marks everything dirty
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;

    static {
        // Slots 1 to 4 come from these ids and slot 0 is the root. The array size of 5 passed to
        // mapBindings must stay one above the highest slot.
        sViewsWithIds.put(com.selnobex.pearl.R.id.folderAwarePathView, 1);
        sViewsWithIds.put(com.selnobex.pearl.R.id.toteConnectionView, 2);
        sViewsWithIds.put(com.selnobex.pearl.R.id.fileOperationView, 3);
        sViewsWithIds.put(com.selnobex.pearl.R.id.folderCategoryView, 4);
    }

    public FoldersFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FoldersFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows FileOperationBinding's constructor, so slots go in as 3, 1, 4, 2. Each
        // cast must match the view class in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (com.selnobex.tote.ui.customView.FileOperationView) bindings[3]
                , (com.selnobex.tote.ui.customView.FolderPathAwareView) bindings[1]
                , (com.selnobex.tote.ui.home.categoryviews.FolderCategoryView) bindings[4]
                , (com.selnobex.tote.ui.customView.ToteConnectionView) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
