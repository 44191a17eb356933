/*
 * Binds the share-usage settings screen. The constructor maps the toolbar and the share-usage
 * switch by ID, keeps the root LinearLayout in mboundView0, and passes the switch and toolbar to
 * SettingsBaseBinding. Nothing is bound to views: invalidateAll sets one dirty bit, and
 * executeBindings only clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

public class ShareUsageBinding extends SettingsBaseBinding {

    /**
     * Slot 0 is left for the root, so the two IDs take slots 1 and 2 of the 3 allocated.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        viewIdIndex.put(R.id.toolbar, 1);
        viewIdIndex.put(R.id.switch_share_usage_data, 2);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public ShareUsageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdIndex));
    }
    private ShareUsageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The switch from slot 2 comes before the toolbar from slot 1 because that is the
        // superclass parameter order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // The root is kept in this class rather than the superclass, and its tag is cleared
        // because it was not found by ID.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Returns true for any variable ID and keeps nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags; no view changes.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
