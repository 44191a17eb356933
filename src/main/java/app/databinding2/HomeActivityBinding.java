/*
 * Binds the home screen layout. The public constructor finds nineteen views once through
 * mapBindings, and the private one passes them to the base class and clears their lookup tags. The
 * private constructor then calls invalidateAll(), which schedules the first rebind. Dirty state
 * lives in mDirtyFlags, guarded by synchronized(this): onChangeViewModel sets bit 0x1 and
 * invalidateAll sets 0x2. executeBindings takes and clears the flags under the lock, and its only
 * work is setting a bold font on four views when 0x2 is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.cache.BindingAdapters;

import com.selnobex.pearl.R;
import com.selnobex.tote.ui.home.HomeViewModel;

public class HomeActivityBinding extends BaseHomeActivityBinding {

    /**
     * Maps layout view ids to slots in the bindings array. Slots 5 to 18 are found by id, while
     * slots 0 to 4 are reached through layout tags, which is why those five views have their tags
     * cleared in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawer_layout, 5);
        sViewsWithIds.put(R.id.main_content, 6);
        sViewsWithIds.put(R.id.appbarLayout, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.bottom_action_container, 9);
        sViewsWithIds.put(R.id.container_bottom_nav, 10);
        sViewsWithIds.put(R.id.paste_control_container, 11);
        sViewsWithIds.put(R.id.share_control_container, 12);
        sViewsWithIds.put(R.id.transferRateView, 13);
        sViewsWithIds.put(R.id.media_sorting_container, 14);
        sViewsWithIds.put(R.id.message, 15);
        sViewsWithIds.put(R.id.messageProgress, 16);
        sViewsWithIds.put(R.id.categoryContainer, 17);
        sViewsWithIds.put(R.id.navigation_view, 18);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll() replaces it with 0x2 before
     * any binding runs.
     */
    public long mDirtyFlags = -1;

    public HomeActivityBinding(DataBindingComponent bindingComponent, View root) {
        // 19 is the size of the bindings array: indices 0 to 18, covering the five tagged views
        // and the fourteen id-mapped ones.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    
    private HomeActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, local field id 0, which onFieldChange routes to
        // onChangeViewModel. Each cast must match the view type at its index, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (com.selnobex.tote.ui.customView.NonSwipeableViewPager) bindings[17]
            , (com.selnobex.tote.ui.customView.BottomNavigationView) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ProgressBar) bindings[16]
            , (com.selnobex.tote.ui.customView.drawer.NavigationView) bindings[18]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (android.widget.TextView) bindings[13]
            );
        this.contentLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.subtitleText.setTag(null);
        this.emptyText.setTag(null);
        this.secondaryButton.setTag(null);
        // Storing the binding on the root lets library lookups on that view return it.
        // invalidateAll() comes last so the first rebind is scheduled only after every view field
        // is wired.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, so the first executeBindings() applies the fonts without
                // treating the view model as changed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from invalidation or a view-model change, counts as pending
            // work.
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
            // the view model is only type-checked, not stored
            HomeViewModel viewModel = (HomeViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, matching the localFieldCount of 1 given to the base constructor. Any
        // other id returns false, so the change is ignored.
        switch (localFieldId) {
            case 0 :
                HomeViewModel viewModel = (HomeViewModel) object;
                return onChangeViewModel(fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the data binding "whole object changed" id. Marking 0x1 and returning true
     * tells the base class a rebind is needed, and other field ids return false.
     */
    public final boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so changes that arrive during the view
        // work set new bits and lead to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.setFont(primaryButton, "Roboto-Bold");
            BindingAdapters.setFont(subtitleText, "Roboto-Bold");
            BindingAdapters.setFont(emptyText, "Roboto-Bold");
            BindingAdapters.setFont(secondaryButton, "Roboto-Bold");
        }
    }
}
