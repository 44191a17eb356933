/*
 * Binds the busy flag of the file operation progress layout to view visibility. setBusy stores the
 * flag, sets dirty bit 2 and requests a rebind, and invalidateAll sets bit 4 for the first pass.
 * executeBindings takes and clears the bits under the lock. When bit 2 or 4 is set, it picks
 * visibilities for the detail text, progress bar and progress text. On bit 4 alone it also applies
 * the bold font to the title.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

import app.cache.BindingAdapters;

public class FileOperationProgressBindingImpl
  extends FileOperationProgressBinding
{
  /**
   * Slots 1 to 4 (title, progress text, detail text, progress bar) are tagged views. The ids here
   * fill slots 5 to 10, and the root is slot 0, which gives the size 11.
   */
  public static final SparseIntArray sViewIds = new SparseIntArray();
  public long dirtyFlags = -1L;
  public final ConstraintLayout rootLayout;
  public String operationId;
  
  static
  {
    sViewIds.put(R.id.progressBarrier, 5);
    sViewIds.put(R.id.buttonContainer, 6);
    sViewIds.put(R.id.operationAction, 7);
    sViewIds.put(R.id.operationCancelButton, 8);
    sViewIds.put(R.id.reason, 9);
    sViewIds.put(R.id.ejectSDCardWarning, 10);
  }
  
  public FileOperationProgressBindingImpl(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewIds));
  }
  
  private FileOperationProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (FrameLayout)bindings[6], (TextView)bindings[10], (Button)bindings[7], (AppCompatImageButton)bindings[8], (TextView)bindings[3], (ProgressBar)bindings[4], (TextView)bindings[2], (TextView)bindings[1], (Barrier)bindings[5], (TextView)bindings[9]);
    this.rootLayout = ((ConstraintLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.detailText.setTag(null);
    this.progressBar.setTag(null);
    this.progressText.setTag(null);
    this.titleText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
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
    Boolean busyValue = this.busy;
    // Bit 2 (setBusy) or bit 4 (initial bind) means the visibilities must be recomputed.
    long busyDirty = dirtyFlags & 0x6;
    int detailTextVisibility;
    int progressTextVisibility;
    int progressBarVisibility;
    if (busyDirty != 0L)
    {
      // safeUnbox turns null into false. After invalidateAll alone, busy is null, so isBusy is
      // false: the detail text is visible, the progress text is gone and the progress bar is
      // invisible.
      boolean isBusy = ViewDataBinding.safeUnbox(busyValue);
      if (busyDirty != 0L) {
        dirtyFlags |= isBusy ? 256L : 128L;
      }
      boolean notBusy = !isBusy;
      // while busy: details gone, progress and percentage shown
      detailTextVisibility = isBusy ? View.GONE : View.VISIBLE;
      progressTextVisibility = isBusy ? View.VISIBLE : View.GONE;
      // When not busy, the bar is INVISIBLE rather than GONE, so it still takes up its space in
      // the layout.
      progressBarVisibility = notBusy ? View.INVISIBLE : View.VISIBLE;
      // Bits 8 to 256 set here lie outside masks 0x6 and 0x4, so the checks below give the same
      // result.
      if ((dirtyFlags & 0x6) != 0L)
      {
        long updatedFlags;
        long extraFlag;
        if (notBusy)
        {
          updatedFlags = dirtyFlags | 0x10;
          extraFlag = 64L;
        }
        else
        {
          updatedFlags = dirtyFlags | 0x8;
          extraFlag = 32L;
        }
        dirtyFlags = updatedFlags | extraFlag;
      }
    }
    else
    {
      // These defaults never reach a view, because the views are set below only when mask 0x6
      // matches, which is the opposite case of this branch.
      detailTextVisibility = View.VISIBLE;
      progressBarVisibility = View.VISIBLE;
      progressTextVisibility = View.VISIBLE;
    }
    if ((0x6 & dirtyFlags) != 0L)
    {
      this.detailText.setVisibility(detailTextVisibility);
      this.progressBar.setVisibility(progressBarVisibility);
      this.progressText.setVisibility(progressTextVisibility);
    }
    // The font is set on the initial bind only, since no setter sets bit 4.
    if ((dirtyFlags & 0x4) != 0L) {
      BindingAdapters.setFont(this.titleText, "Roboto-Bold");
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
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    // Id 24 stores the reason message without setting a dirty bit or requesting a rebind, so no
    // view changes here.
    if (24 == variableId) {
      this.reasonMessage = ((String)variable);
    } else {
      if (14 != variableId) {
        return false;
      }
      // Id 14 goes through setBusy so that the dirty bit and the rebind follow. Any other id
      // returns false.
      setBusy((Boolean)variable);
    }
    return true;
  }
  
  @Override
  public void setBusy(Boolean busy)
  {
    // The value is stored first and then bit 2 is set, so the next executeBindings() reads the new
    // value.
    this.busy = busy;
    synchronized (this)
    {
      this.dirtyFlags |= 0x2;
    }
    // Listeners of property 14 are told before the rebind is requested.
    notifyPropertyChanged(14);
    super.requestRebind();
  }
}
