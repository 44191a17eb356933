/*
 * Binds a ConstraintLayout root with an AppBarLayout, a Toolbar, a TextView and a SwitchMaterial,
 * all found by id. The four go to ToolbarSwitchBinding and the root is kept as rootLayout. No
 * variables are bound, so the constructor's invalidateAll leads to a pass that only clears
 * dirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class SettingsTipsLayoutBinding extends ToolbarSwitchBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // pending binding flags, -1 marks everything dirty
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        // Slots 1 to 4 come from ids and slot 0 is the root, which is why the array size passed to
        // mapBindings is 5.
        sViewsWithIds.put(com.selnobex.pearl.R.id.appbarLayout, 1);
        sViewsWithIds.put(com.selnobex.pearl.R.id.toolbar, 2);
        sViewsWithIds.put(com.selnobex.pearl.R.id.copyMoveHeader, 3);
        sViewsWithIds.put(com.selnobex.pearl.R.id.navigationTipsSwitcher, 4);
    }

    public SettingsTipsLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private SettingsTipsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows ToolbarSwitchBinding's constructor, so slots go in as 1, 3, 4, 2.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (TextView) bindings[3]
                , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[4]
                , (Toolbar) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance later.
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
                // True until the scheduled pass zeroes dirtyFlags.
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
        // There are no observer slots (the count is 0), so no field change can need a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
