/*
 * Abstract binding for a file operation progress layout. It holds the busy flag and the reason
 * message as bindable state, and keeps the title, detail, progress and error text views, the
 * progress bar and the action and cancel buttons. Subclasses implement setBusy, whose value
 * decides the visibility of the detail text, progress text and progress bar.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

public abstract class FileOperationProgressBinding
  extends ViewDataBinding
{
  /**
   * Boxed, so it may be null; the implementation unboxes null as false.
   */
  public Boolean busy;
  public String reasonMessage;
  public final TextView localSourceText;
  public final Button actionButton;
  public final AppCompatImageButton cancelButton;
  public final TextView detailText;
  public final ProgressBar progressBar;
  public final TextView progressText;
  public final TextView titleText;
  public final TextView errorText;
  
  /**
   * The button container and the progress barrier are accepted but not stored in this class.
   */
  public FileOperationProgressBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout buttonContainer, TextView localSourceText, Button actionButton, AppCompatImageButton cancelButton, TextView detailText, ProgressBar progressBar, TextView progressText, TextView titleText, Barrier progressBarrier, TextView errorText)
  {
    super(bindingComponent, root, localFieldCount);
    this.localSourceText = localSourceText;
    this.actionButton = actionButton;
    this.cancelButton = cancelButton;
    this.detailText = detailText;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.titleText = titleText;
    this.errorText = errorText;
  }
  
  public abstract void setBusy(Boolean busy);
}
