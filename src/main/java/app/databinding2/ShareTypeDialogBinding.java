/*
 * Binds the share dialog layout to ShareDialogBinding and applies fixed fonts to its title,
 * message and cancel text. The constructor maps the views and calls invalidateAll, which sets bit
 * 0x1; the next executeBindings sees that bit and sets the fonts through BindingAdapters.setFont.
 * Later passes without a new invalidation leave the fonts untouched.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.BindingAdapters;

import com.selnobex.pearl.R;

public class ShareTypeDialogBinding extends ShareDialogBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slots start at 4 because slots 0 to 3 are the root and three text views found by their
    // binding tags, not by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.buttonContainer, 4);
    sViewsWithIds.put(R.id.divider, 5);
    sViewsWithIds.put(R.id.recyclerViewContainer, 6);
    sViewsWithIds.put(R.id.progress_share, 7);
    sViewsWithIds.put(R.id.textSubMessage, 8);
    sViewsWithIds.put(R.id.rv_share_list, 9);
    sViewsWithIds.put(R.id.no_mime_list, 10);
  }

  public long mDirtyFlags = -1L;

  public ShareTypeDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private ShareTypeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow ShareDialogBinding's parameter order; slot 0, the RelativeLayout root, is
    // passed in the middle rather than first.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[4]
        , (View) bindings[5]
        , (RecyclerView) bindings[10]
        , (ProgressBar) bindings[7]
        , (FrameLayout) bindings[6]
        , (RecyclerView) bindings[9]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[8]
        , (TextView) bindings[1]
    );
    // These four views were located by binding tags; clearing the tags after mapping and then
    // calling setRootTag leaves the root as the one view tagged with this binding.
    this.shareContainer.setTag(null);
    this.textTitle.setTag(null);
    this.textMessage.setTag(null);
    this.textCancel.setTag(null);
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
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, then read outside it, so an invalidation
    // arriving during the pass sets a fresh bit for the next pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Example: after construction dirtyFlags is 0x1, so the fonts are set; a second pass with no
    // invalidateAll reads 0 and skips them.
    if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapters.setFont(this.textTitle, "Roboto-Medium");
            BindingAdapters.setFont(this.textMessage, "Roboto-Medium");
            BindingAdapters.setFont(this.textCancel, "Roboto-Bold");
    }
  }
}
