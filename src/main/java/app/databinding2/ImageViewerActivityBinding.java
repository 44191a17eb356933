/*
 * Binds an image viewer view model to a zoomable photo view. setVariable with id 33 registers the
 * model in observed slot 0, stores it, sets dirty bit 1 and requests a rebind. A change that the
 * model reports with field id 0 sets the same bit through onFieldChange. When bit 1 or 2 is set,
 * executeBindings reads the URI and file entry from the model. It hands them, the placeholder
 * drawable and the progress bar to BindingAdapters.loadImageFromUri.
 */
package app.databinding2;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.selnobex.pearl.R;
import com.selnobex.tote.utils.file.FileUtils;

import app.cache.BindingAdapters;
import app.imageviewer.ImageViewerViewModel;

public class ImageViewerActivityBinding
  extends ImageViewerBinding
{
  /**
   * The toolbar maps to slot 2 and the progress bar to slot 3. The photo view in slot 1 is found
   * by its tag, and the root is slot 0, which gives the size 4.
   */
  public static final SparseIntArray sViewIds = new SparseIntArray();
  public long dirtyFlags = -1L;
  public final RelativeLayout rootLayout;
  
  static
  {
    sViewIds.put(R.id.toolbar, 2);
    sViewIds.put(R.id.progress, 3);
  }
  
  public ImageViewerActivityBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIds));
  }
  
  private ImageViewerActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // One local field slot, used to observe the view model.
    super(bindingComponent, root, 1, (PhotoView)bindings[1], (ProgressBar)bindings[3], (Toolbar)bindings[2]);
    this.photoView.setTag(null);
    this.rootLayout = ((RelativeLayout)bindings[0]);
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  /**
   * Only field id 0 marks bit 1 and returns true. Any other id leaves the flags unchanged and
   * returns false.
   */
  public final boolean onItemChanged(int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    ImageViewerViewModel viewModel = this.item;
    // Mask 3 covers a model change (bit 1) and the initial bind (bit 2).
    long itemDirty = dirtyFlags & 3L;
    Uri uri;
    FileUtils.FileEntry fileEntry;
    // With a null model both values stay null, and the adapter below is still called with those
    // nulls.
    if ((itemDirty != 0L) && (viewModel != null))
    {
      uri = viewModel.getUri();
      fileEntry = viewModel.getFileEntry();
    }
    else
    {
      fileEntry = null;
      uri = null;
    }
    if (itemDirty != 0L)
    {
      PhotoView targetView = this.photoView;
      BindingAdapters.loadImageFromUri(targetView, fileEntry, uri, AppCompatResources.getDrawable(targetView.getContext(), R.drawable.ic_image_placeholder), AppCompatResources.getDrawable(this.photoView.getContext(), R.drawable.ic_image_placeholder), this.progressBar);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Bit 2 falls inside mask 3, so the first pass calls the image adapter even when no model
      // has been set.
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    if (localFieldId != 0) {
      return false;
    }
    ImageViewerViewModel viewModel = (ImageViewerViewModel)object;
    return onItemChanged(fieldId);
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    boolean variableSet;
    if (33 == variableId)
    {
      ImageViewerViewModel viewModel = (ImageViewerViewModel)variable;
      // Slot 0, passed to updateRegistration here, is the only index onFieldChange accepts. item is
      // stored and bit 1 is set only afterwards.
      updateRegistration(0, viewModel);
      this.item = viewModel;
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
      }
      notifyPropertyChanged(33);
      super.requestRebind();
      variableSet = true;
    }
    else
    {
      variableSet = false;
    }
    return variableSet;
  }
}
