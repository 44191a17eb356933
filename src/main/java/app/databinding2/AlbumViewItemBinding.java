/*
 * Binds the album item layout. The views under the root are collected into an array through the
 * id-to-slot table, cast, and passed to the AlbumItemBinding constructor. The binding then
 * registers itself on the root and schedules a first pass. The layout has no bound expressions, so
 * executeBindings only clears the dirty mask and setVariable stores nothing.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

public class AlbumViewItemBinding extends AlbumItemBinding {

    /**
     * Filled once in the static block. Slot 0 is not listed here, so mapBindings fills it from a
     * view's binding tag rather than its id.
     */
    public static final SparseIntArray viewIdIndices = new SparseIntArray();

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * narrows the mask to 1.
     */
    public long dirtyFlags = -1L;

    // view id -> index in the bindings array
    static {
        viewIdIndices.put(R.id.container_grid, 1);
        viewIdIndices.put(R.id.container_file_type, 2);
        viewIdIndices.put(R.id.image_thumbnail, 3);
        viewIdIndices.put(R.id.text_name, 4);
        viewIdIndices.put(R.id.text_date, 5);
        viewIdIndices.put(R.id.ibtn_options, 6);
        viewIdIndices.put(R.id.image_video_label, 7);
    }

    public AlbumViewItemBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the array length: slot 0 plus the seven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIdIndices));
    }

    private AlbumViewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[2],
                (RelativeLayout) bindings[1],
                (ImageButton) bindings[6],
                (ImageView) bindings[3],
                (ImageView) bindings[7],
                (RelativeLayout) bindings[0],
                (TextView) bindings[5],
                (TextView) bindings[4]
        );

        // Clears the binding tag on this view now that mapBindings has captured it.
        this.labelLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance later.
        root.setTag(R.id.dataBinding, this);
        // Sets the mask to 1 and schedules the first executeBindings.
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and returns true without storing the value.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to apply. Clearing the mask is what makes hasPendingBindings return
            // false afterwards.
            dirtyFlags = 0L;
        }
    }
}
