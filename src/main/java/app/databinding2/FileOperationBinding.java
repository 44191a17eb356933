/*
 * Base binding that keeps four custom views, for file operation, folder path, folder category and
 * connection, as public final fields that callers use directly.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.ui.customView.FileOperationView;
import com.selnobex.tote.ui.customView.FolderPathAwareView;
import com.selnobex.tote.ui.customView.ToteConnectionView;
import com.selnobex.tote.ui.home.categoryviews.FolderCategoryView;

public abstract class FileOperationBinding extends ViewDataBinding {

    public final FileOperationView fileOperationView;
    public final FolderPathAwareView folderPathView;
    public final FolderCategoryView folderCategoryView;
    public final ToteConnectionView connectionView;

    public FileOperationBinding(Object bindingComponent, View root, int localFieldCount
            , FileOperationView fileOperation
            , FolderPathAwareView folderPath
            , FolderCategoryView folderCategory
            , ToteConnectionView Connection
    ) {
        // The four views are assigned only after ViewDataBinding is set up with the component,
        // root and local field count. Subclasses must pass them in exactly this parameter order.
        super(bindingComponent, root, localFieldCount);
        this.fileOperationView = fileOperation;
        this.folderPathView = folderPath;
        this.folderCategoryView = folderCategory;
        this.connectionView = Connection;
    }
}
