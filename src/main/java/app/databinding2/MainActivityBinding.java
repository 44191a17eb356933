/*
 * Binds the main drawer screen, whose content area includes a file-operation progress layout with
 * its own FileOperationProgressBinding. The IncludedLayouts table tells mapBindings where that
 * include sits, and the resulting nested binding goes to DrawerActivityBaseBinding. Dirty bits
 * track a change in the included binding (0x1), in the drawer item (0x2) and a full invalidation
 * (0x4). invalidateAll and hasPendingBindings both reach into the included binding.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.selnobex.pearl.R;
import com.selnobex.tote.ui.customView.drawer.NavigationView;
import app.documentpicker.OperationViewModel;

public class MainActivityBinding extends DrawerActivityBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all. The include entry says the view in slot 1, the content
        // RelativeLayout, holds an include tagged view_file_operation_progress whose binding lands
        // in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[]{"view_file_operation_progress"}, new int[]{2}, new int[]{R.layout.view_file_operation_progress});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbarLayout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.frameLayout, 5);
        sViewsWithIds.put(R.id.navigation_view, 6);
    }

    public MainActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    // Receives the views already mapped from the layout
    private MainActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves observable field 0 for the included binding and field 1 for
        // the drawer item, matching the cases in onFieldChange.
        super(bindingComponent, root, 2, (AppBarLayout) bindings[3], (DrawerLayout) bindings[0],
                (FrameLayout) bindings[5], (FileOperationProgressBinding) bindings[2], (RelativeLayout) bindings[1],
                (NavigationView) bindings[6], (Toolbar) bindings[4]);
        this.drawerLayout.setTag(null);
        this.contentLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so a full refresh also rebinds the progress
        // layout.
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are 0.
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                FileOperationProgressBinding changedBinding = (FileOperationProgressBinding) object;
                return onChangeIncludedBinding(fieldId);
            case 1 :
                OperationViewModel changedItem = (OperationViewModel) object;
                return onChangeOtgDrawerItem(fieldId);
        }
        return false;
    }
    public final boolean onChangeIncludedBinding(int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the whole-object change, sets a bit and returns true. A change to a
            // single property falls through and returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeOtgDrawerItem(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 33 is accepted, and its value must be an OperationViewModel or the cast throws.
        // Any other id returns false.
        if (33 == variableId) {
            OperationViewModel otgDrawerItem = (OperationViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs after the local flags are reset, so the included layout is rebound as part of this
        // binding's pass.
        executeBindingsOn(includedBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): includedBinding
        flag 1 (0x2L): otgDrawerItem
        flag 2 (0x4L): null
    flag mapping end*/
}
