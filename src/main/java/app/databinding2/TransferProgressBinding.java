/*
 * Declares a binding for a transfer progress panel that keeps its container, two progress bars and
 * two labels as final fields, set once by the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TransferProgressBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final ProgressBar firstProgress;
    public final ProgressBar secondProgress;
    public final TextView firstLabel;
    public final TextView secondLabel;

    public TransferProgressBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout rootLayout
        , ProgressBar firstProgress
        , ProgressBar secondProgress
        , TextView firstLabel
        , TextView secondLabel
    ) {
        // The base class receives the component, root and observable-slot count before the views
        // are stored.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.firstProgress = firstProgress;
        this.secondProgress = secondProgress;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }
}
