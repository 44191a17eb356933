/*
 * Binds a layout with a coordinator root, an app bar, a toolbar and two frame containers, and sets
 * the app bar's top margin on a full invalidation. It registers one observable local field slot
 * for a MusicItem. A change reported in that slot sets dirty bit 0x1 through onContainerChanged,
 * while invalidateAll sets 0x2. executeBindings clears both bits but acts only on 0x2.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;
import com.selnobex.pearl.R;

import app.cache.BindingAdapters;
import app.musicdetail.MusicItem;

public class MusicContainerBinding extends ContainerBase {

    /**
     * Slots 2 to 4 are found by view id. Slot 0, the CoordinatorLayout root, and slot 1, the app
     * bar, are found by their tags.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.fragment_quickcontrols_container, 3);
        sViewsWithIds.put(R.id.fragment_music_container, 4);
    }

    public long mDirtyFlags = -1L;
    public final AppBarLayout appBarLayout;

    public MusicContainerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private MusicContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the single slot, id 0, that onFieldChange handles.
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.FrameLayout) bindings[3]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
        this.coordinatorRoot.setTag(null);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.appBarLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (33 == variableId) {
            // accepted but not stored; nothing in this layout is bound to it
            MusicItem container = (MusicItem) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x2 applies the margin, so a pass triggered only by a MusicItem change (bit
        // 0x1) updates no view and just clears the flags.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.setTopMargin(this.appBarLayout, this.appBarLayout.getResources().getDimension(R.dimen.size_4dp));
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                MusicItem container = (MusicItem) object;
                // The cast throws ClassCastException if slot 0 ever holds something other than a
                // MusicItem.
                return onContainerChanged(fieldId);
            }
        }
        return false;
    }

    public final boolean onContainerChanged(int fieldId) {
        // Only fieldId 0 marks the binding dirty and returns true, which tells the library to
        // schedule a rebind. Any other field id returns false and changes nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
