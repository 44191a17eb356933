/*
 * Holds the image viewer's photo view, progress bar and toolbar, along with the bound view model,
 * for subclasses. The subclass's setVariable writes item and its executeBindings reads it, so item
 * stays null until a model is set.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import app.imageviewer.ImageViewerViewModel;

public abstract class ImageViewerBinding
  extends ViewDataBinding
{
  public ImageViewerViewModel item;
  public final PhotoView photoView;
  public final ProgressBar progressBar;
  public final Toolbar toolbar;
  
  public ImageViewerBinding(Object bindingComponent, View root, int localFieldCount, PhotoView photoView, ProgressBar progressBar, Toolbar toolbar)
  {
    super(bindingComponent, root, localFieldCount);
    this.photoView = photoView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }
}
