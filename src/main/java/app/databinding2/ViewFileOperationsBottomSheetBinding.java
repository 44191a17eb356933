/*
 * Abstract base holding every view of the file-actions bottom sheet: for each of eight actions
 * (copy, delete, duplicate, move, open with, rename, save to phone, share) a LinearLayout row and
 * its TextView label, plus the root, the file icon, an info image, the file name and a
 * saved-to-phone label. The constructor only stores what a subclass passes.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewFileOperationsBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutCopy;

  @NonNull
  public final TextView textCopy;

  @NonNull
  public final LinearLayout layoutDelete;

  @NonNull
  public final TextView textDelete;

  @NonNull
  public final TextView textDuplicate;

  @NonNull
  public final LinearLayout layoutDuplicate;

  @NonNull
  public final LinearLayout layoutMove;

  @NonNull
  public final TextView textMove;

  /**
   * Its label, textOpenWith, is declared further down with the header views rather than beside
   * this row.
   */
  @NonNull
  public final LinearLayout layoutOpenWith;

  @NonNull
  public final LinearLayout layoutRename;

  @NonNull
  public final TextView textRename;

  @NonNull
  public final LinearLayout layoutSaveToPhone;

  @NonNull
  public final TextView textSaveToPhone;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final TextView textShare;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * FileOperationsBottomSheetViewBinding sets this view's font on the first pass and after each
   * invalidateAll.
   */
  @NonNull
  public final TextView textFileName;

  @NonNull
  public final TextView textOpenWith;

  @NonNull
  public final ImageView imageFileIcon;

  @NonNull
  public final ImageView imageInfo;

  /**
   * Separate from textSaveToPhone, the label of the save-to-phone row; this one also gets its font
   * set by the subclass.
   */
  @NonNull
  public final TextView textSavedToPhone;

  /**
   * Takes 22 views and stores 21, dropping separater. The parameter order differs from the
   * layout's slot order, so the subclass must pass each view in exactly this position.
   */
  public ViewFileOperationsBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutCopy, TextView textCopy,
      LinearLayout layoutDelete, TextView textDelete, TextView textDuplicate,
      LinearLayout layoutDuplicate, LinearLayout layoutMove, TextView textMove,
      LinearLayout layoutOpenWith, LinearLayout layoutRename, TextView textRename,
      LinearLayout layoutSaveToPhone, TextView textSaveToPhone, LinearLayout layoutShare,
      TextView textShare, LinearLayout rootLayout, TextView textFileName,
      TextView textOpenWith, ImageView imageFileIcon, ImageView imageInfo,
      TextView textSavedToPhone, View separater) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutCopy = layoutCopy;
    this.textCopy = textCopy;
    this.layoutDelete = layoutDelete;
    this.textDelete = textDelete;
    this.textDuplicate = textDuplicate;
    this.layoutDuplicate = layoutDuplicate;
    this.layoutMove = layoutMove;
    this.textMove = textMove;
    this.layoutOpenWith = layoutOpenWith;
    this.layoutRename = layoutRename;
    this.textRename = textRename;
    this.layoutSaveToPhone = layoutSaveToPhone;
    this.textSaveToPhone = textSaveToPhone;
    this.layoutShare = layoutShare;
    this.textShare = textShare;
    this.rootLayout = rootLayout;
    this.textFileName = textFileName;
    this.textOpenWith = textOpenWith;
    this.imageFileIcon = imageFileIcon;
    this.imageInfo = imageInfo;
    this.textSavedToPhone = textSavedToPhone;
  }
}
