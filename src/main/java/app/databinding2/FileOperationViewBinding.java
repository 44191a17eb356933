/*
 * Binds the file operation overlay layout without any binding expressions. The constructor maps
 * seven views, passes six of them to FileOperationBinding3 in the order its constructor expects,
 * and keeps the FrameLayout root here. Dirty state is a single invalidation bit that
 * executeBindings only clears, so hasPendingBindings reports true from construction until the
 * first binding pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;
import com.selnobex.tote.ui.customView.FileOperationProgressView;

public class FileOperationViewBinding
        extends FileOperationBinding3 {
    public static final SparseIntArray viewIdKeys = new SparseIntArray();
    public final FrameLayout rootLayout;
    public long dirtyFlags;

    public FileOperationViewBinding(DataBindingComponent component, View view) {
        // Slot 0 of the seven-slot array is the root, and slots 1 to 6 are filled through
        // viewIdKeys. For example, btn_ok lands in slot 6 and is the first view passed to the
        // superclass.
        this(component, view, mapBindings(component, view, 7, null, viewIdKeys));
    }

    private FileOperationViewBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (TextView) bindings[6], (FileOperationProgressView) bindings[3], (TextView) bindings[5], (LinearLayout) bindings[4], (LinearLayout) bindings[1], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        this.rootLayout = ((FrameLayout) bindings[0]);
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        // No views are bound, so the pass consists only of clearing the flag under the lock.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    static {
        viewIdKeys.put(R.id.more_operation_counter, 1);
        viewIdKeys.put(R.id.operationCountTextView, 2);
        viewIdKeys.put(R.id.fileOperationView, 3);
        viewIdKeys.put(R.id.message_container, 4);
        viewIdKeys.put(R.id.message, 5);
        viewIdKeys.put(R.id.btn_ok, 6);
    }
}
