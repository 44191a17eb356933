package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.firmware.ui.FirmwareUpdateDialogPresenter;

import com.selnobex.pearl.R;

public class FirmwareUpdateDialogBinding
  extends ImageTextBinding3
{
  /**
   * Maps layout ids to slots in the view array: the root is 0, title 1, image 2 and message 3,
   * which gives the size 4 passed to mapBindings.
   */
  public static final SparseIntArray sViewIds = new SparseIntArray();
  public long dirtyFlags = -1L;
  public final RelativeLayout rootLayout;
  
  static
  {
    sViewIds.put(R.id.text_title, 1);
    sViewIds.put(R.id.image_upgrade, 2);
    sViewIds.put(R.id.text_message, 3);
  }
  
  public FirmwareUpdateDialogBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 4, null, sViewIds));
  }
  
  private FirmwareUpdateDialogBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // One local field slot is declared, and index 0 is the only one onFieldChange accepts.
    super(paramDataBindingComponent, paramView, 1, (ImageView)paramArrayOfObject[2], (TextView)paramArrayOfObject[3], (TextView)paramArrayOfObject[1]);
    this.rootLayout = ((RelativeLayout)paramArrayOfObject[0]);
    this.rootLayout.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  /**
   * Sets bit 1 only for property id 0. Any other id is ignored and reported as unhandled.
   */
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
  
  @Override
  public void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
      return;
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
  
  /**
   * Bit 2 marks the initial bind. executeBindings() clears all bits without pushing any value to a
   * view.
   */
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
    FirmwareUpdateDialogPresenter localPresenter = (FirmwareUpdateDialogPresenter)paramObject;
    return onItemChanged(paramInt2);
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    boolean bool;
    if (33 == paramInt)
    {
      paramObject = (FirmwareUpdateDialogPresenter)paramObject;
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }
}
