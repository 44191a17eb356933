/*
 * Binds a status row whose label text follows a title variable, next to a progress bar, an arrow
 * image and a separator that are passed to StatusBinding. setTitle stores the string, sets dirty
 * bit 0, notifies observers and asks for a rebind. executeBindings then copies and clears the
 * flags under the lock, and writes the title into the label when bit 0 or the full-invalidate bit
 * 1 is set. invalidateAll sets only bit 1, so the first rebind also pushes the current title,
 * which is null until setTitle is called.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selnobex.pearl.R;

public class FetchLatestBinding extends StatusBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The label takes slot 1 without an entry here, because mapBindings finds it through its
        // binding tag. The id-only views fill slots 2 to 4.
        sViewsWithIds.put(R.id.progress_fetch_latest, 2);
        sViewsWithIds.put(R.id.img_navigation_arrow, 3);
        sViewsWithIds.put(R.id.separater, 4);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public FetchLatestBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // Receives the views already mapped from the layout
    private FetchLatestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ProgressBar) bindings[2], (View) bindings[4],
                (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the label and the root have their tags cleared, since those are the views located
        // by tag rather than by id.
        this.label.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 23 is routed to setTitle, where a non-String value throws
        // ClassCastException. Any other id returns false to report it unhandled.
        if (23 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 23 are notified before the rebind is requested.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        // The mask 0x3 checks both bits. After setTitle alone the flags are 0x1, and after
        // invalidateAll they are 0x2. Either gives a nonzero result and updates the label, while
        // flags of 0 skip the write.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.label, title);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
