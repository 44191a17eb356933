package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the file operations sheet. Each action is a LinearLayout container paired
 * with a TextView label, plus the selected file's title, details, icon and info image.
 */
public abstract class ViewFileOperationsBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout copyAction;

  @NonNull
  public final TextView copyLabel;

  @NonNull
  public final LinearLayout deleteAction;

  @NonNull
  public final TextView deleteLabel;

  @NonNull
  public final TextView duplicateLabel;

  @NonNull
  public final LinearLayout duplicateAction;

  @NonNull
  public final LinearLayout moveAction;

  @NonNull
  public final TextView moveLabel;

  @NonNull
  public final LinearLayout openWithAction;

  @NonNull
  public final LinearLayout renameAction;

  @NonNull
  public final TextView renameLabel;

  @NonNull
  public final LinearLayout saveToPhoneAction;

  @NonNull
  public final TextView saveToPhoneLabel;

  @NonNull
  public final LinearLayout shareAction;

  @NonNull
  public final TextView shareLabel;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView selectedFileTitle;

  @NonNull
  public final TextView openWithLabel;

  @NonNull
  public final ImageView selectedFileIcon;

  @NonNull
  public final ImageView selectedFileInfoImage;

  @NonNull
  public final TextView selectedFileDetails;

  /**
   * Many neighbouring parameters share a type, so the subclass must pass slot entries in exactly
   * this order. A swapped pair still compiles and only shows up as the wrong view being updated on
   * screen.
   */
  public ViewFileOperationsBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout copyAction, TextView copyLabel,
      LinearLayout deleteAction, TextView deleteLabel, TextView duplicateLabel,
      LinearLayout duplicateAction, LinearLayout moveAction, TextView moveLabel,
      LinearLayout openWithAction, LinearLayout renameAction, TextView renameLabel,
      LinearLayout saveToPhoneAction, TextView saveToPhoneLabel, LinearLayout shareAction,
      TextView shareLabel, LinearLayout rootLayout, TextView selectedFileTitle,
      TextView openWithLabel, ImageView selectedFileIcon, ImageView selectedFileInfoImage,
      TextView selectedFileDetails, View separater) {
    // Every field below is final and is assigned exactly once, after super returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.copyAction = copyAction;
    this.copyLabel = copyLabel;
    this.deleteAction = deleteAction;
    this.deleteLabel = deleteLabel;
    this.duplicateLabel = duplicateLabel;
    this.duplicateAction = duplicateAction;
    this.moveAction = moveAction;
    this.moveLabel = moveLabel;
    this.openWithAction = openWithAction;
    this.renameAction = renameAction;
    this.renameLabel = renameLabel;
    this.saveToPhoneAction = saveToPhoneAction;
    this.saveToPhoneLabel = saveToPhoneLabel;
    this.shareAction = shareAction;
    this.shareLabel = shareLabel;
    this.rootLayout = rootLayout;
    this.selectedFileTitle = selectedFileTitle;
    this.openWithLabel = openWithLabel;
    this.selectedFileIcon = selectedFileIcon;
    this.selectedFileInfoImage = selectedFileInfoImage;
    this.selectedFileDetails = selectedFileDetails;
  }
}
