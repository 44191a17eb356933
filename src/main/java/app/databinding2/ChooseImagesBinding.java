/*
 * Holds the app bar, toolbar, title, folder path, select-all button and folder category views of a
 * layout, and sets the app bar's top margin on a full invalidation. The constructor maps the view
 * tree into a seven-slot array, passes six views to ToolbarFolderBinding, and calls invalidateAll
 * last so the first rebind finds every field assigned. Only dirty bit 0x1 is used: invalidateAll
 * sets it and executeBindings clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;
import com.selnobex.pearl.R;
import com.selnobex.tote.ui.customView.FolderPathAwareView;
import com.selnobex.tote.ui.home.categoryviews.FolderCategoryView;

import app.cache.BindingAdapters;

public class ChooseImagesBinding extends ToolbarFolderBinding {

    /**
     * Maps view ids to slots 2 to 6 for views that are found by id. Slots 0 and 1, the root and
     * the app bar, are found by their layout tags instead.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvChooseImages, 3);
        sViewsWithIds.put(R.id.folderAwarePathView, 4);
        sViewsWithIds.put(R.id.selectAllButton, 5);
        sViewsWithIds.put(R.id.folderCategoryView, 6);
    }

    public final ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;
    public ChooseImagesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ChooseImagesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // selectAllButton (slot 5) becomes the base's updateButton, and tvChooseImages (slot 3)
        // becomes its titleText.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (FolderPathAwareView) bindings[4]
                , (FolderCategoryView) bindings[6]
                , (Button) bindings[5]
                , (Toolbar) bindings[2]
                , (AppCompatTextView) bindings[3]
        );
        this.appBar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // getDimension returns the size_4dp dimension already converted to pixels as a float,
            // and that float is what BindingAdapters.setTopMargin receives.
            BindingAdapters.setTopMargin(this.appBar, this.appBar.getResources().getDimension(R.dimen.size_4dp));
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
