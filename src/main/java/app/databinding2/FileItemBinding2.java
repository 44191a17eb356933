/*
 * Binds a file-list row. The constructor maps eleven views found by ID, plus the root, into a
 * twelve-slot array and passes them to the superclass constructor, then requests a first rebind.
 * Dirty flags track whether a rebind is pending. setVariable accepts only two variable IDs.
 * executeBindings writes nothing to any view and only clears the flags, so hasPendingBindings
 * turns false after each rebind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

import io.reactivex.disposables.Disposable;

public class FileItemBinding2 extends ArtistBinding {

    /**
     * Maps each view ID to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * these indexes start at 1 and must stay below the 12 passed in the constructor.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        viewIdIndex.put(R.id.constraintParent, 1);
        viewIdIndex.put(R.id.clickArea, 2);
        viewIdIndex.put(R.id.checkFolder, 3);
        viewIdIndex.put(R.id.container_file_type, 4);
        viewIdIndex.put(R.id.image_type, 5);
        viewIdIndex.put(R.id.text_name, 6);
        viewIdIndex.put(R.id.text_date, 7);
        viewIdIndex.put(R.id.icon_chevron, 8);
        viewIdIndex.put(R.id.ibtn_options, 9);
        viewIdIndex.put(R.id.busy_file_icon, 10);
        viewIdIndex.put(R.id.item_divider, 11);
    }

    public FileItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Walks the view tree once, puts each view whose ID is in viewIdIndex into its mapped
        // slot, and hands the filled array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, viewIdIndex));
    }
    private FileItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from slot order. For example, slot 10 (busy_file_icon) goes
        // first and the root LinearLayout from slot 0 is tenth. A new view needs its slot and its
        // argument position matched by type, or the cast fails.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (com.selnobex.tote.ui.customView.TriStateCheckBox) bindings[3]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Clears textContainer's view tag now that the view has been located.
        this.textContainer.setTag(null);
        // Storing this binding on the root under R.id.dataBinding lets
        // DataBindingUtil.getBinding(root) return this instance later.
        root.setTag(R.id.dataBinding, this);
        // Runs last, so the first rebind is requested only after every field above is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than OR-ing into them, so the all-ones starting
                // value becomes exactly 0x4.
                mDirtyFlags = 0x4L;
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
        // Returns true only for IDs 4 and 33. Any other ID yields false, which tells the caller
        // this layout has no such variable.
        if (4 == variableId) {
            // the value is only type-checked, not kept
            Disposable autoClear = (Disposable) variable;
        }
        else if (33 == variableId) {
            this.mLabel = (java.lang.String) variable;
        }
        else {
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
        synchronized(this) {
            // Nothing is bound to views here. Clearing the flags under the lock is what makes
            // hasPendingBindings report false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
