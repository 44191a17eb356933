/*
 * Concrete binding for the gallery grid cell. It maps the cell's views into a six-slot array,
 * passes five of them to GalleryGridItemBaseBinding and keeps the root frame itself. setVariable
 * only records the thumbnail request (id 4) and the overlay target (id 3) in the base fields.
 * Neither marks the binding dirty or requests a rebind, and executeBindings writes no view, so
 * these values matter only to code that reads the fields directly.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

import io.reactivex.disposables.Disposable;

public class GalleryGridItemViewBinding extends GalleryGridItemBaseBinding {

    public static final SparseIntArray viewIdIndices = new SparseIntArray();

    /**
     * Slot 0 of the bindings array: the cell's root frame, found by its tag.
     */
    public final FrameLayout rootLayout;

    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 4.
     */
    public long dirtyFlags = -1L;

    // view id -> index in the bindings array
    static {
        viewIdIndices.put(R.id.image_placeholder, 1);
        viewIdIndices.put(R.id.image_thumbnail, 2);
        viewIdIndices.put(R.id.view_overlay, 3);
        viewIdIndices.put(R.id.image_video_play, 4);
        viewIdIndices.put(R.id.disabled_layer, 5);
    }

    public GalleryGridItemViewBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is slot 0 plus the five ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdIndices));
    }

    private GalleryGridItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[5],
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (ImageView) bindings[4],
                (View) bindings[3]
        );

        rootLayout = (FrameLayout) bindings[0];
        // Clears the root's binding tag now that it has been captured.
        rootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this instance.
        root.setTag(R.id.dataBinding, this);
        // Sets the mask to 4 and schedules the first pass.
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
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            // A non-Disposable throws ClassCastException here; null is stored as is.
            this.thumbnailRequest = (Disposable) variable;
        } else if (3 == variableId) {
            this.overlayTarget = variable;
        } else {
            // Ids other than 3 and 4 are reported as not handled.
            variableSet = false;
        }
        return variableSet;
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
