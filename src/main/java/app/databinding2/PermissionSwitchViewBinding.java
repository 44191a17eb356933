/*
 * Binding for a layout with a switch and a text label. It maps three slots, hands the SwitchCompat
 * from slot 2 and the AppCompatTextView from slot 1 to PermissionSwitchBinding, and keeps the
 * LinearLayout root. Its only binding work is applying a font to the label. That happens in the
 * pass the constructor's invalidateAll schedules and again after any later invalidateAll.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

public class PermissionSwitchViewBinding extends PermissionSwitchBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // pending binding flags, -1 marks everything dirty
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;

    static {
        // Only the switch is found by id. The label at slot 1 is found by its binding tag, which
        // the constructor then clears.
        sViewsWithIds.put(com.selnobex.pearl.R.id.check, 2);
    }

    public PermissionSwitchViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private PermissionSwitchViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.SwitchCompat) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textSwitchLabel.setTag(null);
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only invalidateAll sets 0x1, so a pass with no bits set leaves the label untouched.
        if ((dirtyFlags & 0x1L) != 0) {
            // The font is named by a fixed string, and BindingAdapters decides what setFont does
            // with it.
            app.cache.BindingAdapters.setFont(this.textSwitchLabel, "Roboto-Regular");
        }
    }
}
