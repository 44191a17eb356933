/*
 * Base binding that keeps an app bar, a folder path view, a folder category view, a button, a
 * toolbar and a title text as public final fields. The constructor stores each argument in the
 * matching field after ViewDataBinding is set up.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.selnobex.tote.ui.customView.FolderPathAwareView;
import com.selnobex.tote.ui.home.categoryviews.FolderCategoryView;

public abstract class ToolbarFolderBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final FolderPathAwareView folderPathView;
    public final FolderCategoryView folderCategoryView;
    /**
     * Holds the Button given in fourth position; ChooseImagesBinding passes its select-all button
     * here.
     */
    public final Button updateButton;
    public final Toolbar toolbar;
    public final AppCompatTextView titleText;

    public ToolbarFolderBinding(Object bindingComponent, View root, int localFieldCount
            , AppBarLayout appBar
            , FolderPathAwareView folderPathView
            , FolderCategoryView folderCategoryView
            , Button updateButton
            , Toolbar toolbar
            , AppCompatTextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.folderPathView = folderPathView;
        this.folderCategoryView = folderCategoryView;
        this.updateButton = updateButton;
        this.toolbar = toolbar;
        // The title argument lands in titleText.
        this.titleText = title;
    }
}
