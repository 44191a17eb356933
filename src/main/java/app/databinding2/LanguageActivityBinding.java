/*
 * Binds the language selection screen, which has no variables, so binding only finds the views and
 * tracks a dirty flag. The toolbar, title and language list go to LanguageChangeBinding, while
 * this class keeps the coordinator root in its own field because the base class has none for it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.selnobex.pearl.R;

public class LanguageActivityBinding extends LanguageChangeBinding  {

  /**
   * Slots 1 to 3; slot 0 is the root coordinator, found by its tag.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.language_change_recycler_view, 3);
  }

  // views
  public final CoordinatorLayout coordinatorLayout;

  /**
   * All bits set, so the binding reads as pending until the first executeBindings.
   */
  public long dirtyFlags = -1;

  public LanguageActivityBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root plus three ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private LanguageActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The title view is passed, but LanguageChangeBinding does not keep it.
    super(bindingComponent, root, 0, (RecyclerView) bindings[3], (TextView) bindings[2], (Toolbar) bindings[1]);
    coordinatorLayout = (CoordinatorLayout) bindings[0];
    coordinatorLayout.setTag(null);
    // Lets DataBindingUtil.getBinding return this binding from the root.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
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
      this.dirtyFlags = 0;
    }
  }
}
