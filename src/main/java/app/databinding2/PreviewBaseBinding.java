/*
 * Abstract binding for the fragment_image_viewer layout. It holds a PhotoView and a loading
 * ProgressBar, plus an mFileEntry variable that subclasses set through setFileEntry. The static
 * inflate builds the layout's binding through the data binding runtime and casts it to this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.selnobex.pearl.R;
import com.selnobex.tote.utils.file.FileUtils;

import androidx.databinding.DataBindingUtil;

public abstract class PreviewBaseBinding extends ViewDataBinding {
    public final PhotoView photoView;
    public final ProgressBar loadingProgress;

    public FileUtils.FileEntry mFileEntry;

    public PreviewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, PhotoView photoView, ProgressBar loadingProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoView = photoView;
        this.loadingProgress = loadingProgress;
    }

    /**
     * With attachToRoot false, root only supplies layout params and the caller adds the view. With
     * true, the view is added to root at once.
     */
    public static PreviewBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (PreviewBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_image_viewer, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFileEntry(FileUtils.FileEntry FileEntry);
}
