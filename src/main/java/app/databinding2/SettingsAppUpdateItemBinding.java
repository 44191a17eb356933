/*
 * Binds the settings app-update row to AppUpdateItemBinding: seven ids map to slots 1 to 7, the
 * LinearLayout root takes slot 0, and the constructor hands the cast views to the base in its
 * parameter order. With no variables or observed fields, binding passes only clear the dirty flag
 * set by invalidateAll.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

public class SettingsAppUpdateItemBinding extends AppUpdateItemBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Layout ids such as settings_title and progress_fetch_latest differ from the field names
    // title and progressFetch; the slot number is what links them.
    sViewsWithIds.put(R.id.container_icon_holder, 1);
    sViewsWithIds.put(R.id.settings_upgrade_version, 2);
    sViewsWithIds.put(R.id.progress_fetch_latest, 3);
    sViewsWithIds.put(R.id.img_navigation_arrow, 4);
    sViewsWithIds.put(R.id.settings_title, 5);
    sViewsWithIds.put(R.id.settings_current_version, 6);
    sViewsWithIds.put(R.id.separater, 7);
  }

  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final LinearLayout rootLayout;

  public SettingsAppUpdateItemBinding(DataBindingComponent bindingComponent, View root) {
    // Array size 8 is the seven mapped ids plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private SettingsAppUpdateItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The icon holder in slot 1 is the first argument, followed by arrow 4, progress 3, separator
    // 7, current version 6, title 5 and upgrade version 2.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (ImageView) bindings[4]
        , (ProgressBar) bindings[3]
        , (View) bindings[7]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[2]
    );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty, so the scheduled pass runs once even though it has nothing to set.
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
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
