/*
 * Binds a String caption onto the base class's captionView, inside a root LinearLayout that also
 * holds a separator view. setCaption stores the value, sets dirty bit 0x1 and requests a rebind,
 * while invalidateAll sets 0x2. executeBindings copies the caption to the text view when either
 * bit is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selnobex.pearl.R;

public class SeparatorTextBinding extends SeparatorTextBase {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the separator is found by id, at slot 2. Slot 0 is the root and slot 1 is the
        // caption text, both found by tag.
        sViewsWithIds.put(R.id.separater, 2);
    }

    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;

    public SeparatorTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private SeparatorTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[2], (TextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.captionView.setTag(null);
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
        if (23 == variableId) {
            // A value that is not a String throws ClassCastException here. Null is accepted and
            // reaches the text view as null.
            setCaption((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCaption(String Text) {
        this.caption = Text;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String Text = this.caption;
        if ((dirtyFlags & 0x3L) != 0) {
            // This runs on the first pass even if setCaption was never called, because
            // invalidateAll's bit 0x2 falls within mask 0x3. The text view then shows whatever the
            // caption field currently holds.
            TextViewBindingAdapter.setText(this.captionView, Text);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
