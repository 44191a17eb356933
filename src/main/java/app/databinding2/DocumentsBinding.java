/*
 * Abstract base for a document list screen: it holds typed references to the list container,
 * empty-state views, progress view, file list and fetching text, plus an int position that a
 * subclass turns into view visibility.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnobex.tote.ui.customView.FileOperationProgressView;

public abstract class DocumentsBinding extends ViewDataBinding {
  /**
   * Written by setPosition; RecyclerViewLayoutBinding shows one container for 0, 1 and 3 and hides
   * all three for any other value.
   */
  public int position;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final FileOperationProgressView operationProgress;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final TextView fetchingText;

  @NonNull
  public final TextView emptyText;

  /**
   * Only stores the views; the subclass supplies them in this parameter order, so swapping two
   * arguments of the same type would bind the wrong view without any error.
   */
  public DocumentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                LinearLayout listContainer, LinearLayout emptyContainer,
                                ImageView emptyImage, FileOperationProgressView operationProgress,
                                RecyclerView fileList, TextView fetchingText, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listContainer = listContainer;
    this.emptyContainer = emptyContainer;
    this.emptyImage = emptyImage;
    this.operationProgress = operationProgress;
    this.fileList = fileList;
    this.fetchingText = fetchingText;
    this.emptyText = emptyText;
  }

  /**
   * Implementations store the value and schedule a rebind; RecyclerViewLayoutBinding holds the
   * value-to-visibility mapping.
   */
  public abstract void setPosition(int position);
}
