/*
 * Data-binding class for a list row with a type image, a name and a divider. The public
 * constructor collects the views by ID into a four-slot array, with slot 0 the row root, and
 * passes them to ListItemBaseBinding. The layout has no variables, so setVariable reports true
 * without storing anything and executeBindings only clears the dirty flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

public class NewFolderFileItemBinding extends ListItemBaseBinding {
  /**
   * Maps each view ID to its slot in the bindings array; slot 0 is kept for the root
   * ConstraintLayout.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_type, 1);
    sViewsWithIds.put(R.id.text_name, 2);
    sViewsWithIds.put(R.id.item_divider, 3);
  }

  /**
   * -1 sets every bit, so the binding starts dirty; invalidateAll sets it to 1 and executeBindings
   * sets it to 0.
   */
  public long mDirtyFlags = -1L;

  public NewFolderFileItemBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private NewFolderFileItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots go in the order ListItemBaseBinding expects: image 1, divider 3, root 0, name 2.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (View) bindings[3],
        (ConstraintLayout) bindings[0], (TextView) bindings[2]);
    // itemRoot is already set by super at this point; its tag is cleared once used for lookup, and
    // root is tagged with this binding.
    this.itemRoot.setTag(null);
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
