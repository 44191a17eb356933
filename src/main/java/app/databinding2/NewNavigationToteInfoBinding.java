/*
 * Binds the storage usage layout, filling the StorageProgressBinding fields with its arrow,
 * progress bar and text views. It observes no fields and binds no expressions, so its dirty flag
 * only moves between invalidateAll and executeBindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

public class NewNavigationToteInfoBinding extends StorageProgressBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 5 are id-mapped; slot 0 is the FrameLayout root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_percentage, 1);
    sViewsWithIds.put(R.id.tv_usage_label, 2);
    sViewsWithIds.put(R.id.image_arrow_next, 3);
    sViewsWithIds.put(R.id.progress_used, 4);
    sViewsWithIds.put(R.id.tv_usage_info, 5);
  }

  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final FrameLayout rootLayout;

  public NewNavigationToteInfoBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private NewNavigationToteInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the order of StorageProgressBinding's parameters, not in slot order:
    // arrow 3, progress 4, percentage 1, info 5, label 2.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[3]
        , (ProgressBar) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[5]
        , (TextView) bindings[2]
    );
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false, which an
    // including parent checks too.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
