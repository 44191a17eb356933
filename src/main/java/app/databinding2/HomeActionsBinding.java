/*
 * Binds the home screen's action grid. The constructor maps twelve views by ID and four more (the
 * root and three action containers) from slots 0 to 3 into a sixteen-slot array, passes them to
 * HomeBaseBinding, and requests a first rebind. Only invalidateAll sets dirty bit 0x1, which is
 * the one bit executeBindings tests. Because no variables are stored, a change in data never
 * triggers a new binding pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.cache.BindingAdapters;
import com.selnobex.pearl.R;

/**
 * Home action grid. Its only binding sets the actionsContainer's elevation.
 */
public class HomeActionsBinding extends HomeBaseBinding {

    /**
     * IDs map to slots 4 to 15. Slots 1 to 3 have no entry here: mapBindings fills them from the
     * views' binding tags, and the constructor then clears those tags.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        viewIdIndex.put(R.id.music_badge, 4);
        viewIdIndex.put(R.id.gallery_badge, 5);
        viewIdIndex.put(R.id.documents_badge, 6);
        viewIdIndex.put(R.id.action_folders, 7);
        viewIdIndex.put(R.id.action_folders_icon, 8);
        viewIdIndex.put(R.id.action_folders_text, 9);
        viewIdIndex.put(R.id.action_music_icon, 10);
        viewIdIndex.put(R.id.action_music_text, 11);
        viewIdIndex.put(R.id.action_gallery_icon, 12);
        viewIdIndex.put(R.id.action_gallery_text, 13);
        viewIdIndex.put(R.id.action_documents_icon, 14);
        viewIdIndex.put(R.id.action_documents_text, 15);
    }

    public HomeActionsBinding(DataBindingComponent bindingComponent, View root) {
        // 16 is the slot count: the root in slot 0, three tagged action containers in slots 1 to
        // 3, and the twelve ID-mapped views in slots 4 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, viewIdIndex));
    }
    private HomeActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments group each action's container, icon and text (for example slot 3 with slots 14
        // and 15), then the documents, gallery and music badges from slots 6, 5 and 4, and finally
        // the root LinearLayout from slot 0.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the tags of the four views that were located by tag rather than by ID.
        this.actionDocuments.setTag(null);
        this.actionGallery.setTag(null);
        this.actionMusic.setTag(null);
        this.actionsContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly bit 0x1, the only bit executeBindings checks, so every full
                // invalidation reapplies the elevation.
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
        // Returns true for any variable ID and stores nothing, because no step in executeBindings
        // reads a variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags together under the lock. A bit set by another thread after
        // this point therefore triggers the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            android.widget.LinearLayout layout = this.actionsContainer;
            // getDimension converts the dimension resource to pixels for the current display
            // density before passing it as the elevation.
            BindingAdapters.setElevation(layout, layout.getResources().getDimension(R.dimen.size_4dp));
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
