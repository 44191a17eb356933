/*
 * Base binding that keeps a single FileOperationProgressView as the public final field
 * progressView, after passing component, root and local field count to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.ui.customView.FileOperationProgressView;

public abstract class FileProgressBinding extends ViewDataBinding {

    public final FileOperationProgressView progressView;

    public FileProgressBinding(Object bindingComponent, View root, int localFieldCount
            , FileOperationProgressView Progress
    ) {
        super(bindingComponent, root, localFieldCount);
        this.progressView = Progress;
    }
}
