/*
 * Holds the report problem screen's two buttons, coordinator layout and toolbar for callers. The
 * constructor also receives four text views but keeps none of them, so only the four stored views
 * can be reached through this binding.
 */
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
  
  public ReportProblemBinding(Object bindingComponent, View root, int localFieldCount, TextView cannotConnectLabel, Button primaryButton, CoordinatorLayout coordinator, Button secondaryButton, Toolbar toolbar, TextView tvCustomerSupp, TextView tvSendLogs, TextView tvTroubleShoot)
  {
    super(bindingComponent, root, localFieldCount);
    this.primaryButton = primaryButton;
    this.coordinator = coordinator;
    this.secondaryButton = secondaryButton;
    this.toolbar = toolbar;
  }
}
