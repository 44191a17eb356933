/*
 * Binding for a tabbed browser screen that accepts a MusicBrowserViewModel under variable id 33
 * and tracks one observable field slot. The constructor maps nine slots and passes the tab bar,
 * pager, progress, empty and fetching views to TabbedFileListBaseBinding with a field count of 1.
 * A change reported for slot 0 sets dirty bit 0x1 through onChangeModel, and invalidateAll sets
 * bit 0x2. executeBindings clears both bits without touching any view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.music.browser.MusicBrowserViewModel;

import com.google.android.material.tabs.TabLayout;
import com.selnobex.pearl.R;
import com.selnobex.tote.ui.customView.FileOperationProgressView;

public class TabsFragmentBinding extends TabbedFileListBaseBinding   {

    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;


    public final RelativeLayout rootLayout;

    static {
        // Slots 1 to 8 come from view ids; slot 0 is the RelativeLayout root, found through its
        // binding tag.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.fragment_quickcontrols_container, 1);
        viewIdMap.put(R.id.tab_view, 2);
        viewIdMap.put(R.id.tabs, 3);
        viewIdMap.put(R.id.music_progress_view, 4);
        viewIdMap.put(R.id.viewpager, 5);
        viewIdMap.put(R.id.empty_view, 6);
        viewIdMap.put(R.id.progress_view, 7);
        viewIdMap.put(R.id.text_fetching, 8);
    }

    public TabsFragmentBinding(final DataBindingComponent bc, final View root) {
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 9, null, TabsFragmentBinding.viewIdMap));
    }

    private TabsFragmentBinding(final DataBindingComponent bc, final View root, final Object[] bindings) {

        // The 1 reserves one observable field slot, the one onFieldChange handles as local field
        // 0.
        super(bc, root, 1, (LinearLayout) bindings[6], (FrameLayout) bindings[1], (FileOperationProgressView) bindings[4], (LinearLayout) bindings[7], (LinearLayout) bindings[2], (TabLayout) bindings[3], (TextView) bindings[8], (ViewPager) bindings[5]);

        this.dirtyFlags = -1L;

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, which stays distinct from onChangeModel's bit 0x1.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int bindingIndex) {

        // Only local field 0 is recognised, and its object must be a MusicBrowserViewModel or the
        // cast throws.
        switch (localFieldId) {
            case 0: {
                final MusicBrowserViewModel model = (MusicBrowserViewModel) object;
                return this.onChangeModel(bindingIndex);
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {

        boolean bound = true;

        // Only id 33 is accepted; a value of another type throws ClassCastException before true is
        // returned.
        if (33 != variableId) {
            bound = false;
        }
        else {
            // the value is only type-checked, not stored
            final MusicBrowserViewModel model = (MusicBrowserViewModel) value;
        }

        return bound;
    }

    /**
     * For binding index 0, sets dirty bit 0x1 and returns true, which tells the base class that
     * the change needs a rebind. Any other index returns false and sets nothing.
     */
    public final boolean onChangeModel(final int bindingIndex) {

        switch (bindingIndex) {

            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {

        synchronized (this) {

            // No view reads the flags, so a pass only resets them and ends the pending state.
            this.dirtyFlags = 0L;
        }
    }
}
