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
   * Ids fill slots 5 to 10. Slots 1 to 4 have no entry here; they are the views whose tags are
   * cleared in the constructor, which gives an array of 11.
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
  
  public FileOperationProgressBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 11, null, sViewIds));
  }
  
  private FileOperationProgressBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    super(paramDataBindingComponent, paramView, 0, (FrameLayout)paramArrayOfObject[6], (TextView)paramArrayOfObject[10], (Button)paramArrayOfObject[7], (AppCompatImageButton)paramArrayOfObject[8], (TextView)paramArrayOfObject[3], (ProgressBar)paramArrayOfObject[4], (TextView)paramArrayOfObject[2], (TextView)paramArrayOfObject[1], (Barrier)paramArrayOfObject[5], (TextView)paramArrayOfObject[9]);
    this.rootLayout = ((ConstraintLayout)paramArrayOfObject[0]);
    this.rootLayout.setTag(null);
    this.detailText.setTag(null);
    this.progressBar.setTag(null);
    this.progressText.setTag(null);
    this.titleText.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  /**
   * Bits are 2 when busy changed and 4 for the initial bind. Example: setBusy(false) leaves flags
   * 2, giving detail 0 (VISIBLE), progress 4 (INVISIBLE, keeps its space) and percent 8 (GONE).
   * The font is set only when bit 4 is present.
   */
  @Override
  public void executeBindings()
  {
    long l1;
    synchronized (this)
    {
      l1 = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    Boolean localBoolean = this.busy;
    long l2 = l1 & 0x6;
    int i = 0;
    int j;
    int k;
    if (l2 != 0L)
    {
      boolean bool1 = ViewDataBinding.safeUnbox(localBoolean);
      if (l2 != 0L) {
        l1 |= bool1 ? 256L : 128L;
      }
      boolean bool2 = !bool1;
      // while busy: details gone, progress and percentage shown
      j = 8;
      int m = bool1 ? 8 : 0;
      if ((l1 & 0x6) != 0L)
      {
        long l3;
        long l4;
        if (bool2)
        {
          l3 = l1 | 0x10;
          l4 = 64L;
        }
        else
        {
          l3 = l1 | 0x8;
          l4 = 32L;
        }
        l1 = l3 | l4;
      }
      if (!bool2) {
        j = 0;
      }
      if (bool2) {
        i = 4;
      }
      // k must copy i before i is overwritten with the detail visibility.
      k = i;
      i = m;
    }
    else
    {
      k = 0;
      j = 0;
    }
    if ((0x6 & l1) != 0L)
    {
      this.detailText.setVisibility(i);
      this.progressBar.setVisibility(k);
      this.progressText.setVisibility(j);
    }
    if ((l1 & 0x4) != 0L) {
      BindingAdapters.setFont(this.titleText, "Roboto-Bold");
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
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    return false;
  }
  
  /**
   * Id 14 goes through setBusy. Id 24 only stores reasonMessage.
   */
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    if (24 == paramInt) {
      this.reasonMessage = ((String)paramObject);
    } else {
      if (14 != paramInt) {
        return false;
      }
      setBusy((Boolean)paramObject);
    }
    return true;
  }
  
  @Override
  public void setBusy(Boolean paramBoolean)
  {
    // The value is stored first and then bit 2 is set, so the next executeBindings() reads the new
    // value.
    this.busy = paramBoolean;
    synchronized (this)
    {
      this.dirtyFlags |= 0x2;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
}
