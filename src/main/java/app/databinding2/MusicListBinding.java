/*
 * Binds a music list screen and hands its views to FileOperationBinding2: a RelativeLayout root
 * holding a file-operation progress view, an empty view, a loading layout with a fetching text,
 * and a RecyclerView. The public constructor maps six views by id. The private constructor casts
 * them in the order the parent expects and marks the binding dirty. No variables or observed
 * fields are bound, so a rebind only clears the single flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.selnobex.pearl.R;
import com.selnobex.tote.ui.customView.FileOperationProgressView;

public class MusicListBinding extends FileOperationBinding2 {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The five child views take slots 1 to 5, and slot 0 is the root.
        sViewsWithIds.put(R.id.operation_progress_view, 1);
        sViewsWithIds.put(R.id.empty_view, 2);
        sViewsWithIds.put(R.id.progress_view, 3);
        sViewsWithIds.put(R.id.text_fetching, 4);
        sViewsWithIds.put(R.id.recyclerViewMusic, 5);
    }
    // views
    @NonNull
    public final RelativeLayout rootLayout;

    public MusicListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    // Receives the views already mapped from the layout
    private MusicListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order is empty view, progress view, loading layout, list, text, which is
        // slots 2, 1, 3, 5, 4. Reordering either side without the other breaks the casts.
        super(bindingComponent, root, 0, (LinearLayout) bindings[2], (FileOperationProgressView) bindings[1],
                (LinearLayout) bindings[3], (RecyclerView) bindings[5], (TextView) bindings[4]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    @Override
    public void executeBindings() {
        // No view depends on data here, so clearing the flag is the whole rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
