/*
 * Binds one search result row. Thirteen ids plus the tagged root fill a 14-slot array, and those
 * views are handed to FileItemBaseBinding2. The binding then registers itself on the root and
 * schedules a first pass. Of the two variables it accepts, only path (id 33) is stored.
 * executeBindings writes no view, so the row's text views are not filled by this binding.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;
import com.selnobex.tote.ui.customView.TriStateCheckBox;

import io.reactivex.disposables.Disposable;

public class SearchResultsItemBinding extends FileItemBaseBinding2 {

    /**
     * Slot 0 is not listed, so mapBindings fills it from the root's tag; it becomes rootLayout.
     */
    public static final SparseIntArray viewIdIndices = new SparseIntArray();

    /**
     * Starts with every bit set until invalidateAll narrows it to 4.
     */
    public long dirtyFlags = -1L;

    // view id -> index in the bindings array
    static {
        viewIdIndices.put(R.id.constraintParent, 1);
        viewIdIndices.put(R.id.clickArea, 2);
        viewIdIndices.put(R.id.checkFolder, 3);
        viewIdIndices.put(R.id.container_file_type, 4);
        viewIdIndices.put(R.id.image_type, 5);
        viewIdIndices.put(R.id.text_name, 6);
        viewIdIndices.put(R.id.text_date, 7);
        viewIdIndices.put(R.id.text_path, 8);
        viewIdIndices.put(R.id.icon_chevron, 9);
        viewIdIndices.put(R.id.ibtn_options, 10);
        viewIdIndices.put(R.id.disabled_layer, 11);
        viewIdIndices.put(R.id.busy_file_icon, 12);
        viewIdIndices.put(R.id.item_divider, 13);
    }

    public SearchResultsItemBinding(DataBindingComponent bindingComponent, View root) {
        // 14 is slot 0 plus the thirteen ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, viewIdIndices));
    }

    private SearchResultsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not the slot order; for
        // example, bindings[12] is busyFileIcon and bindings[0] is rootLayout.
        super(bindingComponent, root, 0,
                (AppCompatImageView) bindings[12],
                (TriStateCheckBox) bindings[3],
                (View) bindings[2],
                (ConstraintLayout) bindings[1],
                (FrameLayout) bindings[4],
                (FrameLayout) bindings[11],
                (ImageButton) bindings[10],
                (AppCompatImageView) bindings[9],
                (ImageView) bindings[5],
                (View) bindings[13],
                (LinearLayout) bindings[0],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[8]
        );

        // Clears the root's binding tag once it has been captured.
        rootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this instance.
        root.setTag(R.id.dataBinding, this);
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
        // Returns true for ids 4 and 33 and false for any other id.
        boolean variableSet = true;
        if (4 == variableId) {
            // accepted but not kept by this layout; only its type is checked
            Disposable thumbnailRequest = (Disposable) variable;
        } else if (33 == variableId) {
            // A non-String throws ClassCastException here; null clears path.
            this.path = (String) variable;
        } else {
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
            // Only clears the mask, so a new path changes no view here.
            dirtyFlags = 0L;
        }
    }
}
