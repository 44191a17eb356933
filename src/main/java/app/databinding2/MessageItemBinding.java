/*
 * Binds a message list item that has no variables. The public constructor resolves five views
 * once: the root LinearLayout in slot 0 and four children found by id, which go to the base class.
 * Dirty tracking is a single bit that invalidateAll() sets and executeBindings() clears; there are
 * no view updates to apply.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

public class MessageItemBinding extends BaseMessageItemBinding {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Holds the layout root, kept here because the base constructor takes only the four child
     * views.
     */
    public final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resourceImage, 1);
        sViewsWithIds.put(R.id.message, 2);
        sViewsWithIds.put(R.id.timeStamp, 3);
        sViewsWithIds.put(R.id.reason, 4);
    }

    /**
     * Starts with all bits set, then the constructor's invalidateAll() overwrites it with 0x1.
     */
    public long mDirtyFlags = -1;

    public MessageItemBinding(DataBindingComponent bindingComponent, View root) {
        // There are 5 slots: the root at index 0 and the four id-mapped views at indices 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    
    private MessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are reserved, which is why onFieldChange has no cases. The cast
        // order follows the base constructor, not the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The root is the only view located by its layout tag, so it is the only tag cleared.
        this.mboundView0 = (LinearLayout) bindings[0];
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
