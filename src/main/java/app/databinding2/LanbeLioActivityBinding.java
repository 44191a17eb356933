/*
 * Binds a screen made of a coordinator root, a toolbar and a settings RecyclerView. The
 * constructor maps three slots, passes the toolbar and list to LanbeLioBinding and keeps the root.
 * It then registers itself on the root and schedules one pass. With no variables or expressions,
 * that pass only clears the dirty mask.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.selnobex.pearl.R;

public class LanbeLioActivityBinding extends LanbeLioBinding {

    public static final SparseIntArray viewIdIndices = new SparseIntArray();

    /**
     * Slot 0, the root found by its tag rather than by id.
     */
    public final CoordinatorLayout rootLayout;

    public long dirtyFlags = -1L;

    // view id -> index in the bindings array
    static {
        viewIdIndices.put(R.id.toolbar, 1);
        viewIdIndices.put(R.id.settings_recycler_view, 2);
    }

    public LanbeLioActivityBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is slot 0 (the root) plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdIndices));
    }

    private LanbeLioActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[2],
                (Toolbar) bindings[1]
        );

        rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the root's binding tag once mapBindings has captured it.
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the mask to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
