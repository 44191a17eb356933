/*
 * Binds the file-actions bottom sheet, whose rows are open with, share, rename, move, copy,
 * duplicate, save to phone and delete. The public constructor gathers 22 views into an array, and
 * the private one passes them to the superclass and clears the tags on the three views found by
 * tag. Binding work is limited to setting fonts on the file name and saved-to-phone labels, which
 * happens whenever bit 0x1 is dirty, that is on the first pass and after each invalidateAll.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.cache.BindingAdapters;
import com.selnobex.pearl.R;

public class FileOperationsBottomSheetViewBinding extends ViewFileOperationsBottomSheetBinding {
  /**
   * Covers slots 3 to 21; slots 0 to 2 (root, saved-to-phone text, file name text) are found by
   * tag instead.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.selected_file_icon, 3);
    sViewsWithIds.put(R.id.selected_file_info, 4);
    sViewsWithIds.put(R.id.separater, 5);
    sViewsWithIds.put(R.id.action_openwith, 6);
    sViewsWithIds.put(R.id.openWith, 7);
    sViewsWithIds.put(R.id.action_share, 8);
    sViewsWithIds.put(R.id.actionShareText, 9);
    sViewsWithIds.put(R.id.action_rename, 10);
    sViewsWithIds.put(R.id.actionRenameText, 11);
    sViewsWithIds.put(R.id.action_move, 12);
    sViewsWithIds.put(R.id.actionMoveText, 13);
    sViewsWithIds.put(R.id.action_copy, 14);
    sViewsWithIds.put(R.id.actionCopyText, 15);
    sViewsWithIds.put(R.id.action_duplicated, 16);
    sViewsWithIds.put(R.id.actionDuplicateText, 17);
    sViewsWithIds.put(R.id.action_save_to_phone, 18);
    sViewsWithIds.put(R.id.actionSaveToPhoneText, 19);
    sViewsWithIds.put(R.id.action_delete, 20);
    sViewsWithIds.put(R.id.actionDeleteText, 21);
  }

  /**
   * All bits set, so the binding reads as pending until the first executeBindings.
   */
  public long dirtyFlags = -1L;

  /**
   * 22 is the highest slot, 21, plus one; adding a view to the table needs this count raised too.
   */
  public FileOperationsBottomSheetViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
  }

  private FileOperationsBottomSheetViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot numbers are not in parameter order: layoutCopy is slot 14, the root (slot 0) sits near
    // the end, and separater (slot 5) comes last. Each cast must match its layout view.
    super(bindingComponent, root, 0, (LinearLayout) bindings[14], (TextView) bindings[15], (LinearLayout) bindings[20], (TextView) bindings[21], (TextView) bindings[17], (LinearLayout) bindings[16], (LinearLayout) bindings[12], (TextView) bindings[13], (LinearLayout) bindings[6], (LinearLayout) bindings[10], (TextView) bindings[11], (LinearLayout) bindings[18], (TextView) bindings[19], (LinearLayout) bindings[8], (TextView) bindings[9], (LinearLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[7], (ImageView) bindings[3], (ImageView) bindings[4], (TextView) bindings[1], (View) bindings[5]);
    this.rootLayout.setTag(null);
    this.textFileName.setTag(null);
    this.textSavedToPhone.setTag(null);
    // Lets DataBindingUtil.getBinding find this binding from the root view.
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
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any variable id without storing it.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void executeBindings() {
    // Copies and clears the flags under the lock, so a change made while views are being set
    // raises a fresh flag instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Bit 0x1 is set by the initial -1 and by invalidateAll; nothing else in this class sets it.
    if ((dirtyFlags & 0x1L) != 0) {
      // The font names are passed as literal family names to the shared BindingAdapters.setFont
      // helper.
      BindingAdapters.setFont(this.textFileName, "sans-serif-medium");
      BindingAdapters.setFont(this.textSavedToPhone, "Roboto-Medium");
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
