/*
 * Binds a restore-folder row. mapBindings resolves the root at slot 0 and four child views by id.
 * The private constructor hands these views to the base class, registers the binding on the root,
 * and calls invalidateAll() to schedule one rebind. executeBindings() then clears the refresh bit
 * with no view updates to make.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

/**
 * Binding for a layout with no variables, so the only dirty state is the single "rebind
 * everything" bit set by invalidateAll().
 */
public class RestoreFolderItemBinding extends BaseRestoreFolderBinding {

    /**
     * These numbers index the bindings array, so they must match the casts in the private
     * constructor. Slot 2 is cast to FrameLayout, 3 to ImageView, 4 to ProgressBar and 1 to
     * TextView.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_folder_name, 1);
        sViewsWithIds.put(R.id.cheveron_container, 2);
        sViewsWithIds.put(R.id.icon_chevron, 3);
        sViewsWithIds.put(R.id.restore_progress, 4);
    }

    /**
     * All bits are set at construction, then overwritten with 0x1 by the constructor's
     * invalidateAll().
     */
    public long mDirtyFlags = -1;

    public RestoreFolderItemBinding(DataBindingComponent bindingComponent, View root) {
        // There are 5 slots: the root at 0 plus the four id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    
    private RestoreFolderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // rootLayout is the only view found by its layout tag, so it is the only tag that needs
        // clearing.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
