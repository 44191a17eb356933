/*
 * Binds a folder list screen: a root FrameLayout around an empty-state view, a progress
 * LinearLayout and a RecyclerView, which the ListBinding parent receives. The public constructor
 * maps those views by id into a four-slot array, and the private one casts each slot to its type.
 * With no variables or observed fields, the binding's only work is tracking one dirty bit, which
 * invalidateAll sets and executeBindings clears.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.selnobex.pearl.R;

public class FolderListBinding extends ListBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_folder_view, 1);
        sViewsWithIds.put(R.id.view_progress, 2);
        sViewsWithIds.put(R.id.rv_folder_list, 3);
    }
    // views
    @NonNull
    public final FrameLayout rootLayout;

    public FolderListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // Receives the views already mapped from the layout
    private FolderListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the views in the order empty view, list, progress. That is slots 1, 3
        // and 2, not the order they appear in sViewsWithIds.
        super(bindingComponent, root, 0, (View) bindings[1], (RecyclerView) bindings[3], (LinearLayout) bindings[2]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // hasPendingBindings returns true from here until the scheduled executeBindings resets the
        // flag to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
