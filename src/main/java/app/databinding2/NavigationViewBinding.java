/*
 * Binds the side navigation drawer: a scroll view whose content holds menu items and three
 * included layouts for storage progress, a label and external storage info. mapBindings fills one
 * array from sIncludes and sViewsWithIds, and the private constructor casts each slot to the type
 * ViewNavigationBinding expects. Invalidation, pending checks and binding passes all fan out to
 * the three child bindings, so a rebind of the drawer also rebinds them.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.BR;
import com.selnobex.pearl.R;
import com.selnobex.tote.ui.customView.drawer.ParentMenuItem;

public class NavigationViewBinding extends ViewNavigationBinding {
  /**
   * Tells mapBindings which slots take included layouts rather than plain views.
   */
  public static final IncludedLayouts sIncludes;

  static {
    // There are 16 slots in all. The layout at slot 1 holds two includes, in slots 3 and 4, and
    // the one at slot 2 holds an include in slot 5. These slots hold child bindings, not views.
    sIncludes = new IncludedLayouts(16);
    sIncludes.setIncludes(1, 
        new String[] {"new_navigation_tote_info", "view_side_nav_no_tote"},
        new int[] {3, 4},
        new int[] {R.layout.new_navigation_tote_info, R.layout.view_side_nav_no_tote});
    sIncludes.setIncludes(2, 
        new String[] {"view_external_storage_title_with_battery"},
        new int[] {5},
        new int[] {R.layout.view_external_storage_title_with_battery});
  }

  /**
   * Ids map the plain views to slots 6 to 15; slot 0 is the root, and slots 1 and 2 are tagged
   * containers holding the includes.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.external_storage, 6);
    sViewsWithIds.put(R.id.external_storage_group_separater, 7);
    sViewsWithIds.put(R.id.phone_storage, 8);
    sViewsWithIds.put(R.id.internal_storage_group_separater, 9);
    sViewsWithIds.put(R.id.previewLayout, 10);
    sViewsWithIds.put(R.id.backup_option, 11);
    sViewsWithIds.put(R.id.restore_option, 12);
    sViewsWithIds.put(R.id.notification_option, 13);
    sViewsWithIds.put(R.id.configuration_settings, 14);
    sViewsWithIds.put(R.id.child_container, 15);
  }

  /**
   * Bit 0x8 marks a full rebind; 0x1, 0x2 and 0x4 mark changes in local fields 0, 1 and 2.
   */
  public long mDirtyFlags = -1L;

  public NavigationViewBinding(DataBindingComponent bindingComponent, View root) {
    // 16 slots: the root, two tagged containers, three included bindings and ten id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private NavigationViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three observed local fields: 0 is storageInfo, 1 is analyzeBinding and 2 is
    // progressBinding, matching the cases in onFieldChange.
    super(bindingComponent, root, 3
        , (LinearLayout) bindings[1]
        , (ParentMenuItem) bindings[11]
        , (ParentMenuItem) bindings[14]
        , (ParentMenuItem) bindings[6]
        , (LinearLayout) bindings[2]
        , (View) bindings[7]
        , (StorageItemBinding) bindings[5]
        , (View) bindings[9]
        , (ParentMenuItem) bindings[13]
        , (ParentMenuItem) bindings[8]
        , (LinearLayout) bindings[10]
        , (ParentMenuItem) bindings[12]
        , (ScrollView) bindings[0]
        , (StorageProgressBinding) bindings[3]
        , (LabelBinding) bindings[4]
        , (LinearLayout) bindings[15]
    );
    // The root and the two include containers carried binding tags; clearing them after mapping,
    // then tagging the root with setRootTag, lets the library find this binding from the view.
    this.contentLayout.setTag(null);
    this.volumesContainer.setTag(null);
    this.scrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    // Child bindings are invalidated too, so a full rebind also refreshes the included layouts;
    // requestRebind then schedules this binding's own pass.
    progressBinding.invalidateAll();
    analyzeBinding.invalidateAll();
    storageInfo.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in any included binding counts as pending for the whole drawer; these checks
    // run outside the lock.
    if (progressBinding.hasPendingBindings()) {
        return true;
    }
    if (analyzeBinding.hasPendingBindings()) {
        return true;
    }
    if (storageInfo.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Stores nothing and returns true for any id or value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each case sets its own dirty bit and returns true only when fieldId is BR._all; any other
    // field id, or a slot above 2, returns false.
    switch (localFieldId) {
        case 0 :
            return onExternalStorageTitleChanged(fieldId);
        case 1 :
            return onSideNavChanged(fieldId);
        case 2 :
            return onStorageUsageChanged(fieldId);
    }
    return false;
  }
  public final boolean onExternalStorageTitleChanged(int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onStorageUsageChanged(int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onSideNavChanged(int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Flags are reset but no bits are read; the pass only forwards to the three included
        // bindings, in the same order as invalidateAll.
        mDirtyFlags = 0;
    }
    executeBindingsOn(progressBinding);
    executeBindingsOn(analyzeBinding);
    executeBindingsOn(storageInfo);
  }
}
