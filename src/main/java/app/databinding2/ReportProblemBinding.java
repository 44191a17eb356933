package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ReportProblemBinding
  extends ViewDataBinding
{
  public final Button primaryButton;
  public final CoordinatorLayout coordinator;
  public final Button secondaryButton;
  public final Toolbar toolbar;
  
  /**
   * Only the two buttons, the coordinator and the toolbar are kept. The four TextView arguments
   * are dropped, but their positions still must match.
   */
  public ReportProblemBinding(Object paramObject, View paramView, int paramInt, TextView paramTextView1, Button paramButton1, CoordinatorLayout paramCoordinatorLayout, Button paramButton2, Toolbar paramToolbar, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4)
  {
    super(paramObject, paramView, paramInt);
    this.primaryButton = paramButton1;
    this.coordinator = paramCoordinatorLayout;
    this.secondaryButton = paramButton2;
    this.toolbar = paramToolbar;
  }
}
