/*
 * Abstract data-binding holder for a file preview screen. It keeps final references to a toolbar,
 * title and extension texts, a full image, a thumbnail with its progress bar, and a file-info
 * container. A generated subclass supplies the views after mapping the inflated layout, while the
 * base ViewDataBinding takes the component, root and observable-field count.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class FilePreviewBaseBinding extends ViewDataBinding  {

    public final LinearLayout containerFileInfo;
    public final TextView extension;
    public final AppCompatImageView imagePreview;
    public final AppCompatImageView imageThumbnail;
    public final ProgressBar progressThumbnail;
    public final TextView title;
    public final Toolbar toolbar;

    /**
     * Stores references only; no view is changed here.
     */
    public FilePreviewBaseBinding(final Object component, final View root, final int localFieldCount, final LinearLayout containerFileInfo, final TextView extension, final AppCompatImageView imagePreview, final AppCompatImageView imageThumbnail, final ProgressBar progressThumbnail, final TextView title, final Toolbar toolbar) {

        super(component, root, localFieldCount);

        this.containerFileInfo = containerFileInfo;
        this.extension = extension;
        this.imagePreview = imagePreview;
        this.imageThumbnail = imageThumbnail;
        this.progressThumbnail = progressThumbnail;
        this.title = title;
        this.toolbar = toolbar;
    }
}
