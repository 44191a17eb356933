/*
 * Holds direct references to a file-operation layout's title text, progress view, status and
 * detail texts, and two row containers. A concrete subclass resolves these views and passes them
 * to the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.ui.customView.FileOperationProgressView;

public abstract class FileOperationBinding3 extends ViewDataBinding {

    public final TextView titleText;
    public final FileOperationProgressView progressView;
    public final TextView statusText;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final TextView detailText;

    /**
     * The binding component, root and observable-slot count go to ViewDataBinding first. Each view
     * is then stored as given. The fields are final, so the references stay fixed for the
     * binding's life.
     */
    public FileOperationBinding3(Object bindingComponent, View root, int localFieldCount
        , TextView titleText
        , FileOperationProgressView progressView
        , TextView statusText
        , LinearLayout leftContainer
        , LinearLayout rightContainer
        , TextView detailText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.progressView = progressView;
        this.statusText = statusText;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.detailText = detailText;
    }
}
