/*
 * Binds a theme settings screen: a CoordinatorLayout root with a Toolbar, a title TextView and a
 * RecyclerView, all given to ListToolbarBinding. The public constructor gathers four views into an
 * array by id. The private one unpacks them, registers the binding on the root view and calls
 * invalidateAll. With nothing bound to data, executeBindings only clears the one dirty bit that
 * invalidateAll sets.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.selnobex.pearl.R;

public class ThemeSettingsBinding extends ListToolbarBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        // The toolbar, title and list occupy slots 1, 2 and 3.
        sViewsWithIds.put(R.id.themeSettingsRV, 3);
    }
    // views
    @NonNull
    public final CoordinatorLayout rootLayout;

    public ThemeSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // Receives the views already mapped from the layout
    private ThemeSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes list, title, toolbar, which are slots 3, 2 and 1.
        super(bindingComponent, root, 0, (RecyclerView) bindings[3], (TextView) bindings[2], (Toolbar) bindings[1]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with bit 0 only, the single
                // full-invalidation flag.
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
