/*
 * Binds a theme list row. The root LinearLayout in slot 0, plus a radio button, label and
 * separator located by id, are passed to the base class, and the binding registers itself on the
 * root view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

/**
 * Variable-free item binding; invalidateAll() sets the one refresh bit and executeBindings() just
 * clears it.
 */
public class ThemeItemBinding extends BaseThemeItemBinding {

    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selectThemeRadioButton, 1);
        sViewsWithIds.put(R.id.themeLabelTextView, 2);
        sViewsWithIds.put(R.id.separater, 3);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll() leaves only 0x1.
     */
    public long mDirtyFlags = -1;

    public ThemeItemBinding(DataBindingComponent bindingComponent, View root) {
        // There are 4 slots: the root and the three id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    
    private ThemeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor, not the slot numbers: radio button (1),
        // separator (3), label (2). The separator is cast only to View.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[1]
            , (View) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root is found by its layout tag, so it is the only tag that needs clearing.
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
