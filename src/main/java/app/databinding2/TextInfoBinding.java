/*
 * Binds a two-text info layout with no variables. The root LinearLayout sits in slot 0, and the
 * title and info texts are found by id and passed to the base class in info-then-title order.
 * invalidateAll() sets a single refresh bit, which executeBindings() clears without touching any
 * view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

public class TextInfoBinding extends BaseTextInfoBinding {

    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_info_title, 1);
        sViewsWithIds.put(R.id.text_info, 2);
    }

    /**
     * All bits are set at construction, then the constructor's invalidateAll() replaces them with
     * 0x1.
     */
    public long mDirtyFlags = -1;

    public TextInfoBinding(DataBindingComponent bindingComponent, View root) {
        // There are 3 slots: the root plus the two id-mapped texts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    
    private TextInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (text_info) is passed first and slot 1 (text_info_title) second, matching the
        // base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root is located by its layout tag, so only its tag is cleared.
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
