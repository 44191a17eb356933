/*
 * Binds a small card menu with a date-sort row, its icon and a clear action. The views are mapped
 * into four slots and passed to SortMenuBaseBinding, while the card root is kept here. setVariable
 * accepts only id 11 and stores it in sortByDate. It neither marks the mask dirty nor requests a
 * rebind, and executeBindings writes no view, so this binding never changes the icon or rows.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

public class NotificationsMenuViewBinding extends SortMenuBaseBinding {

    public static final SparseIntArray viewIdIndices = new SparseIntArray();

    /**
     * Slot 0: the card at the root, found by its tag.
     */
    public final CardView sortMenuCard;

    public long dirtyFlags = -1L;

    // view id -> index in the bindings array
    static {
        viewIdIndices.put(R.id.action_sort_date, 1);
        viewIdIndices.put(R.id.sort_icon, 2);
        viewIdIndices.put(R.id.action_clear, 3);
    }

    public NotificationsMenuViewBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is slot 0 plus the three ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdIndices));
    }

    private NotificationsMenuViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[3],
                (LinearLayout) bindings[1],
                (ImageView) bindings[2]
        );

        this.sortMenuCard = (CardView) bindings[0];
        // Clears the card's binding tag once it has been captured.
        this.sortMenuCard.setTag(null);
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
            // Sets the mask to 2 rather than all bits before scheduling the pass.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            // A non-Boolean throws ClassCastException here; null is stored as is.
            this.sortByDate = (Boolean) variable;
        } else {
            // Any id but 11 returns false.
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
