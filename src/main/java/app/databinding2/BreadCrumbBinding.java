/*
 * Binds a breadcrumb row: a root LinearLayout with a folder TextView and a BreadCrumBGView
 * background, and hands the two child views to the BreadcrumbBinding parent. The views are
 * gathered once by id into a three-slot array and unpacked in the private constructor. No
 * variables or observed fields exist, so a rebind only resets the dirty flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;
import com.selnobex.tote.ui.customView.BreadCrumBGView;

public class BreadCrumbBinding extends BreadcrumbBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 go to the folder text and the background, and slot 0 stays for the root.
        sViewsWithIds.put(R.id.tvFolder, 1);
        sViewsWithIds.put(R.id.view_background, 2);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public BreadCrumbBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // Receives the views already mapped from the layout
    private BreadCrumbBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type the layout declares for that id. A mismatch fails
        // with a ClassCastException when the binding is built.
        super(bindingComponent, root, 0, (TextView) bindings[1], (BreadCrumBGView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Overwrites the all-ones starting value of mDirtyFlags with 0x1 and schedules a rebind,
        // so hasPendingBindings reports true until executeBindings runs.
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
