/*
 * Binds a storage usage layout with two text views and two progress bars. All of them go to
 * TransferProgressBinding along with the root LinearLayout, which the superclass exposes as
 * rootLayout. No expressions are bound: invalidateAll sets the one dirty bit and executeBindings
 * only clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

public class MemorySpaceLayoutBinding
        extends TransferProgressBinding {
    public static final SparseIntArray viewIdKeys = new SparseIntArray();
    public long dirtyFlags;

    public MemorySpaceLayoutBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 5, null, viewIdKeys));
    }

    private MemorySpaceLayoutBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 0 is the root and slots 1 to 4 follow viewIdKeys, but the superclass receives slots
        // 1 to 4 in reverse order. For example, progressBarSpace (slot 4) comes right after the
        // root.
        super(component, view, 0, (LinearLayout) bindings[0], (ProgressBar) bindings[4], (ProgressBar) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag under the lock pairs with the synchronized read in hasPendingBindings,
        // so a caller never sees a stale pending state.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    static {
        viewIdKeys.put(R.id.tvUsedSpace, 1);
        viewIdKeys.put(R.id.totalUsedOfSpace, 2);
        viewIdKeys.put(R.id.progressProcessing, 3);
        viewIdKeys.put(R.id.progressBarSpace, 4);
    }
}
