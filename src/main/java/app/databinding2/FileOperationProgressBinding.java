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
   * busy is a boxed Boolean, so it may be null. reasonMessage has no abstract setter here.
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
   * The FrameLayout and Barrier arguments are accepted but not kept. The other views map onto the
   * final fields in argument order.
   */
  public FileOperationProgressBinding(Object paramObject, View paramView, int paramInt, FrameLayout paramFrameLayout, TextView paramTextView1, Button paramButton, AppCompatImageButton paramAppCompatImageButton, TextView paramTextView2, ProgressBar paramProgressBar, TextView paramTextView3, TextView paramTextView4, Barrier paramBarrier, TextView paramTextView5)
  {
    super(paramObject, paramView, paramInt);
    this.localSourceText = paramTextView1;
    this.actionButton = paramButton;
    this.cancelButton = paramAppCompatImageButton;
    this.detailText = paramTextView2;
    this.progressBar = paramProgressBar;
    this.progressText = paramTextView3;
    this.titleText = paramTextView4;
    this.errorText = paramTextView5;
  }
  
  public abstract void setBusy(Boolean paramBoolean);
}
