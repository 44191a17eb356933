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
   * Slot 0 is the root, 1 the photo view, 2 the toolbar and 3 the progress bar. The photo view has
   * no id entry, and its tag is cleared instead.
   */
  public static final SparseIntArray sViewIds = new SparseIntArray();
  public long dirtyFlags = -1L;
  public final RelativeLayout rootLayout;
  
  static
  {
    sViewIds.put(R.id.toolbar, 2);
    sViewIds.put(R.id.progress, 3);
  }
  
  public ImageViewerActivityBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 4, null, sViewIds));
  }
  
  private ImageViewerActivityBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    super(paramDataBindingComponent, paramView, 1, (PhotoView)paramArrayOfObject[1], (ProgressBar)paramArrayOfObject[3], (Toolbar)paramArrayOfObject[2]);
    this.photoView.setTag(null);
    this.rootLayout = ((RelativeLayout)paramArrayOfObject[0]);
    this.rootLayout.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  public final boolean onItemChanged(int paramInt)
  {
    if (paramInt == 0) {
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Bits are 1 when item or one of its properties changed and 2 for the initial bind. Mask 3
   * reloads on either one.
   */
  @Override
  public void executeBindings()
  {
    long l;
    synchronized (this)
    {
      l = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    ImageViewerViewModel localImageViewerViewModel = this.item;
    long l1 = l & 3L;
    Uri localUri;
    FileUtils.FileEntry localFileEntry;
    // A null item still reaches the load call, with a null uri and a null file entry.
    if ((l1 != 0L) && (localImageViewerViewModel != null))
    {
      localUri = localImageViewerViewModel.getUri();
      localFileEntry = localImageViewerViewModel.getFileEntry();
    }
    else
    {
      localFileEntry = null;
      localUri = null;
    }
    if (l1 != 0L)
    {
      PhotoView localPhotoView = this.photoView;
      // The same placeholder drawable is passed for both drawable arguments. The progress bar is
      // passed along with the image view.
      BindingAdapters.loadImageFromUri(localPhotoView, localFileEntry, localUri, AppCompatResources.getDrawable(localPhotoView.getContext(), R.drawable.ic_image_placeholder), AppCompatResources.getDrawable(this.photoView.getContext(), R.drawable.ic_image_placeholder), this.progressBar);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      long l = this.dirtyFlags;
      if (l != 0L) {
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
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    if (paramInt1 != 0) {
      return false;
    }
    ImageViewerViewModel localImageViewerViewModel = (ImageViewerViewModel)paramObject;
    return onItemChanged(paramInt2);
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    boolean bool;
    if (33 == paramInt)
    {
      ImageViewerViewModel localImageViewerViewModel = (ImageViewerViewModel)paramObject;
      // Slot 0, passed to updateRegistration here, is the only index onFieldChange accepts. item is
      // stored and bit 1 is set only afterwards.
      updateRegistration(0, localImageViewerViewModel);
      this.item = localImageViewerViewModel;
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
      }
      notifyPropertyChanged(33);
      super.requestRebind();
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }
}
