/*
 * Data-binding class for a media sorting screen made of a LinearLayout root, a toolbar, a switch
 * and a message. The public constructor collects the views by ID into a four-slot array, with slot
 * 0 the root, and passes them to ToolbarBinding. The layout has no variables, so binding work
 * amounts to setting and clearing mDirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

public class MediaSortingActivityBinding extends ToolbarBinding {
  /**
   * Maps each view ID to its slot in the bindings array; slot 0 is kept for the root LinearLayout.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.switch_media_sorting, 2);
    sViewsWithIds.put(R.id.message_media_sorting_tv, 3);
  }

  /**
   * -1 sets every bit, so the binding starts dirty; invalidateAll sets it to 1 and executeBindings
   * sets it to 0.
   */
  public long mDirtyFlags = -1L;

  // views
  public final LinearLayout rootLayout;

  public MediaSortingActivityBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private MediaSortingActivityBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // ToolbarBinding takes the message, the switch and the toolbar, in the reverse of their slot
    // order: 3, 2, 1.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[3], (SwitchCompat) bindings[2],
        (Toolbar) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the view's tag once it has been used to look the view up; the dataBinding tag on root
    // lets this binding be found from the view again.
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
        // Stays true from invalidateAll until executeBindings has run.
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
