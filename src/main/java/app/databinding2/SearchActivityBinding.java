/*
 * Binds the search screen layout to FilterBindingBase. The static table gives each of 30 view ids
 * a slot from 1 to 30, mapBindings collects the views into a 31-slot array with the root at 0, and
 * the private constructor casts the slots into the base constructor's long parameter list. No
 * variables or observed fields exist, so a binding pass only clears the dirty flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.selnobex.pearl.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class SearchActivityBinding extends FilterBindingBase {
  public static final SparseIntArray sViewsWithIds;

  static {
    // Some ids differ from the base field names: audiosFilter feeds audioFilter and
    // showDateRangeTitleSwitch feeds showDateRangeSwitch, so renaming an id in the layout means
    // updating this table.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.searchProgressBackground, 2);
    sViewsWithIds.put(R.id.searchProgress, 3);
    sViewsWithIds.put(R.id.filterExpanderScroll, 4);
    sViewsWithIds.put(R.id.expandButtonLayout, 5);
    sViewsWithIds.put(R.id.expandButton, 6);
    sViewsWithIds.put(R.id.filterExpander, 7);
    sViewsWithIds.put(R.id.expandLayout, 8);
    sViewsWithIds.put(R.id.fileTypeTitle, 9);
    sViewsWithIds.put(R.id.typeFilters, 10);
    sViewsWithIds.put(R.id.imagesFilter, 11);
    sViewsWithIds.put(R.id.audiosFilter, 12);
    sViewsWithIds.put(R.id.videosFilter, 13);
    sViewsWithIds.put(R.id.documentsFilter, 14);
    sViewsWithIds.put(R.id.othersFilter, 15);
    sViewsWithIds.put(R.id.typeFilterSeparator, 16);
    sViewsWithIds.put(R.id.filterDateTitle, 17);
    sViewsWithIds.put(R.id.showDateRangeTitle, 18);
    sViewsWithIds.put(R.id.showDateRangeTitleSwitch, 19);
    sViewsWithIds.put(R.id.dateRangeFilter, 20);
    sViewsWithIds.put(R.id.typeDateSeparator, 21);
    sViewsWithIds.put(R.id.filterFolderTitle, 22);
    sViewsWithIds.put(R.id.folderFilters, 23);
    sViewsWithIds.put(R.id.currentFolderFilter, 24);
    sViewsWithIds.put(R.id.everywhereFilter, 25);
    sViewsWithIds.put(R.id.diskFilter, 26);
    sViewsWithIds.put(R.id.phoneFilter, 27);
    sViewsWithIds.put(R.id.sdCardFilter, 28);
    sViewsWithIds.put(R.id.searchResultsCount, 29);
    sViewsWithIds.put(R.id.searchResultsList, 30);
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll narrows it to 0x1 until the first
   * binding pass.
   */
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  public SearchActivityBinding(DataBindingComponent bindingComponent, View root) {
    // 31 is one more than the highest slot, leaving slot 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, null, sViewsWithIds));
  }

  private SearchActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base parameter order, not slot order; for example slot 12 comes first
    // as audioFilter and slot 13 last as videosFilter. A cast throws ClassCastException if a
    // layout view's type no longer matches.
    super(bindingComponent, root, 0
        , (Chip) bindings[12]
        , (RadioButton) bindings[24]
        , (TextView) bindings[20]
        , (RadioButton) bindings[26]
        , (Chip) bindings[14]
        , (RadioButton) bindings[25]
        , (AppCompatImageButton) bindings[6]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[17]
        , (ExpandableLayout) bindings[7]
        , (NestedScrollView) bindings[4]
        , (TextView) bindings[22]
        , (ConstraintLayout) bindings[23]
        , (Chip) bindings[11]
        , (Chip) bindings[15]
        , (RadioButton) bindings[27]
        , (RadioButton) bindings[28]
        , (ProgressBar) bindings[3]
        , (FrameLayout) bindings[2]
        , (TextView) bindings[29]
        , (RecyclerView) bindings[30]
        , (TextView) bindings[18]
        , (SwitchCompat) bindings[19]
        , (Toolbar) bindings[1]
        , (View) bindings[21]
        , (View) bindings[16]
        , (ChipGroup) bindings[10]
        , (Chip) bindings[13]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's layout tag before setRootTag stores this binding on the root, so the view
    // can be mapped back to it.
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
    // With no observed fields, a change notice never marks the binding dirty.
    return false;
  }

  @Override
  public void executeBindings() {
    // Nothing is bound; resetting to 0 only ends the pending state that hasPendingBindings
    // reports.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
