/*
 * Abstract base for a folder restore screen: it holds cancel and start restore buttons, a
 * description, a progress view, its container, a folder list, the selected folder name, a footer
 * and a toolbar. State lives in seven boxed fields, and six of them have abstract setters that
 * subclasses implement.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnobex.tote.ui.customView.FileOperationProgressView;

public abstract class ReportProblemBinding2 extends ViewDataBinding {
  @NonNull
  public final AppCompatButton buttonCancelRestore;

  @NonNull
  public final AppCompatButton buttonStartRestore;

  @NonNull
  public final TextView restoreDescription;

  @NonNull
  public final FileOperationProgressView restoreProgressView;

  @NonNull
  public final FrameLayout restoreViewContainer;

  @NonNull
  public final RecyclerView rvAvailableFolders;

  @NonNull
  public final TextView selectedFolderName;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Boxed, so it starts null and may be set back to null; code reading it must not unbox it
   * blindly.
   */
  public Boolean loading;

  /**
   * Integer rather than int, so an unset step is null, not 0.
   */
  public Integer step;

  public Boolean ready;

  public Boolean enabled;

  public Boolean visible;

  public Boolean submitting;

  public Boolean restoreInProgress;

  /**
   * navIcon, scrollView, hintText and statusText are accepted but not stored, so only nine views
   * become fields.
   */
  public ReportProblemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton buttonCancelRestore, AppCompatButton buttonStartRestore, AppCompatImageView navIcon,
      NestedScrollView scrollView, TextView restoreDescription, FileOperationProgressView restoreProgressView,
      FrameLayout restoreViewContainer, RecyclerView rvAvailableFolders, TextView selectedFolderName,
      RelativeLayout footerLayout, TextView hintText, TextView statusText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancelRestore = buttonCancelRestore;
    this.buttonStartRestore = buttonStartRestore;
    this.restoreDescription = restoreDescription;
    this.restoreProgressView = restoreProgressView;
    this.restoreViewContainer = restoreViewContainer;
    this.rvAvailableFolders = rvAvailableFolders;
    this.selectedFolderName = selectedFolderName;
    this.footerLayout = footerLayout;
    this.toolbar = toolbar;
  }

  /**
   * Accepts null, matching the boxed field.
   */
  public abstract void setLoading(@Nullable Boolean loading);

  public abstract void setStep(@Nullable Integer step);

  public abstract void setReady(@Nullable Boolean ready);

  public abstract void setEnabled(@Nullable Boolean enabled);

  public abstract void setVisible(@Nullable Boolean visible);

  public abstract void setSubmitting(@Nullable Boolean submitting);
}
