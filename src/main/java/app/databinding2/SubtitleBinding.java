/*
 * Shows a title string in a TextView. setTitle, or setVariable with ID 28, stores the string,
 * marks bit 0x1 dirty, notifies observers and requests a rebind. executeBindings then writes the
 * string into titleView. invalidateAll marks bit 0x2 instead, and the 0x3 mask means either bit
 * leads to a setText call.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selnobex.pearl.R;

public class SubtitleBinding extends TextBaseBinding {

    // views
    public final android.widget.LinearLayout mboundView0;

    public SubtitleBinding(DataBindingComponent bindingComponent, View root) {
        // No views are found by ID, so the index map is null. Both the root and titleView come
        // from binding tags in slots 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private SubtitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.titleView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: right after construction the flags are 0x2, so the first rebind sets
                // titleView to the current mTitle even if setTitle was never called.
                mDirtyFlags = 0x2L;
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
        // ID 28 goes through setTitle, so the dirty bit and notification happen as with a direct
        // call. A value that is not a String throws ClassCastException.
        if (28 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(java.lang.String Title) {
        // The field write is outside the lock; only the flag update is synchronized.
        // executeBindings reads the field after clearing the flags, so a late write still triggers
        // another pass.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.mTitle;
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the text already matches, so
            // repeated rebinds with the same title leave the view untouched.
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
