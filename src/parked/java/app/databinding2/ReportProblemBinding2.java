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

/**
 * Holds the views for the report flow and six state values that a subclass binds into them.
 */
public abstract class ReportProblemBinding2 extends ViewDataBinding {
  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FileOperationProgressView operationProgress;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The state values are boxed, so each may be null until its setter runs. Binding code must
   * handle that case.
   */
  public Boolean loading;

  public Integer step;

  public Boolean ready;

  public Boolean enabled;

  public Boolean visible;

  public Boolean submitting;

  /**
   * Several neighbouring parameters share a type (two buttons, several text views), so a wrong
   * argument order compiles and binds the wrong view.
   */
  public ReportProblemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton primaryButton, AppCompatButton secondaryButton, AppCompatImageView navIcon,
      NestedScrollView scrollView, TextView titleText, FileOperationProgressView operationProgress,
      FrameLayout contentFrame, RecyclerView recyclerView, TextView subtitleText,
      RelativeLayout footerLayout, TextView hintText, TextView statusText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.operationProgress = operationProgress;
    this.contentFrame = contentFrame;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.footerLayout = footerLayout;
    this.toolbar = toolbar;
  }

  /**
   * Assigning the public fields directly skips these setters, so no rebind is scheduled.
   */
  public abstract void setLoading(@Nullable Boolean loading);

  public abstract void setStep(@Nullable Integer step);

  public abstract void setReady(@Nullable Boolean ready);

  public abstract void setEnabled(@Nullable Boolean enabled);

  public abstract void setVisible(@Nullable Boolean visible);

  public abstract void setSubmitting(@Nullable Boolean submitting);
}
