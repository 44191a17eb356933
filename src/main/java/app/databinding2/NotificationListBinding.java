/*
 * Binds a notification list screen with a CoordinatorLayout root, plus a Toolbar, a more-menu
 * ImageButton and a RecyclerView that are passed to RecyclerToolbarBinding. Views are gathered by
 * id into a four-slot array. The private constructor unpacks them, tags the root with this binding
 * and schedules a rebind. Nothing is bound to data, so each rebind only resets the dirty flag that
 * hasPendingBindings reads.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.selnobex.pearl.R;

public class NotificationListBinding extends RecyclerToolbarBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.buttonMoreMenu, 2);
        // Slots 1 to 3 hold the toolbar, the menu button and the list, and slot 0 is the
        // CoordinatorLayout root.
        sViewsWithIds.put(R.id.notificationRecyclerView, 3);
    }
    // views
    @NonNull
    public final CoordinatorLayout rootLayout;

    public NotificationListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // Receives the views already mapped from the layout
    private NotificationListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives button, list, toolbar, which are slots 2, 3 and 1.
        super(bindingComponent, root, 0, (ImageButton) bindings[2], (RecyclerView) bindings[3], (Toolbar) bindings[1]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The tag under R.id.dataBinding ties the root view back to this binding instance.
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
