/*
 * Binds a LinearLayout root and six child views found by id: a FrameLayout, an ImageView, three
 * TextViews and a plain View. The six go to ImageTextBinding and the root is kept as rootLayout.
 * There are no variables or observed fields, so the pass the constructor schedules only clears
 * dirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

public class SettingsFirmwareUpgradeItemBinding extends ImageTextBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // pending binding flags, -1 marks everything dirty
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;

    static {
        // Slots 1 to 6 come from these ids and slot 0 is the root, so mapBindings is sized 7 to
        // hold them.
        sViewsWithIds.put(com.selnobex.pearl.R.id.container_icon_holder, 1);
        sViewsWithIds.put(com.selnobex.pearl.R.id.settings_upgrade_firmware, 2);
        sViewsWithIds.put(com.selnobex.pearl.R.id.img_navigation_arrow, 3);
        sViewsWithIds.put(com.selnobex.pearl.R.id.settings_title, 4);
        sViewsWithIds.put(com.selnobex.pearl.R.id.settings_current_firmware, 5);
        sViewsWithIds.put(com.selnobex.pearl.R.id.separater, 6);
    }

    public SettingsFirmwareUpgradeItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private SettingsFirmwareUpgradeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows ImageTextBinding's constructor, so slots go in as 1, 3, 6, 5, 4, 2.
        // separater (slot 6) is passed as a plain View.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (View) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(com.selnobex.pearl.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x1 and schedules a pass, during which executeBindings
            // only zeroes them.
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
        // Returns true for any id and keeps no value.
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
