/*
 * Binding for a layout with a LinearLayout root and one name text, with no variables and no bound
 * values. The constructor maps two slots, passes them to GenreTypeItemBinding, clears the root
 * tag, registers itself and invalidates. executeBindings then only clears the dirty bits, so every
 * pass leaves the views unchanged.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

public class ItemNameBinding extends GenreTypeItemBinding   {

    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.text_name, 1);
    }

    public ItemNameBinding(final DataBindingComponent bc, final View root) {
        // Two slots: the root at 0 and text_name at 1.
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 2, null, ItemNameBinding.viewIdMap));
    }

    private ItemNameBinding(final DataBindingComponent bc, final View root, final Object[] bindings) {

        super(bc, root, 0, (LinearLayout) bindings[0], (TextView) bindings[1]);
        this.dirtyFlags = -1L;

        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int bindingIndex) {

        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {

        // Accepts every id and ignores the value.
        return true;
    }

    @Override
    public void executeBindings() {

        synchronized (this) {

            // No view depends on the flags, so clearing them is the whole pass, and
            // hasPendingBindings then returns false.
            this.dirtyFlags = 0L;
        }
    }
}
