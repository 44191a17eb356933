/*
 * Binds the intro screen layout. The constructor maps nine views found by ID, plus the root
 * coordinator, into a ten-slot array, passes them to IntroBaseBinding in its parameter order, and
 * requests a first rebind. Nothing is bound to any view: setVariable keeps no values and
 * executeBindings only clears the dirty flags, so the flags serve mainly hasPendingBindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

public class IntroBinding extends IntroBaseBinding {

    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        viewIdIndex.put(R.id.statusbar, 1);
        viewIdIndex.put(R.id.toolbar, 2);
        viewIdIndex.put(R.id.divider, 3);
        viewIdIndex.put(R.id.space, 4);
        viewIdIndex.put(R.id.cannot_connect_label, 5);
        viewIdIndex.put(R.id.page_indicator_container, 6);
        viewIdIndex.put(R.id.intro_indicator_0, 7);
        viewIdIndex.put(R.id.intro_indicator_1, 8);
        viewIdIndex.put(R.id.view_pager, 9);
    }

    public IntroBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 holds the root, and 10 is the slot count, one more than the highest index in
        // viewIdIndex.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIdIndex));
    }
    private IntroBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows IntroBaseBinding's parameter list, not slot order. For example, the
        // cannot-connect label from slot 5 comes first and the root coordinator from slot 0 is
        // fifth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Space) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            );
        // Only the root had a tag to clear; every other view was found by its ID.
        this.coordinator.setTag(null);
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
            // Returns true for any ID without storing it.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole rebind. hasPendingBindings then returns false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
