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
  
  public FirmwareUpdateDialogBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIds));
  }
  
  private FirmwareUpdateDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // One local field slot is declared, and index 0 is the only one onFieldChange accepts.
    super(bindingComponent, root, 1, (ImageView)bindings[2], (TextView)bindings[3], (TextView)bindings[1]);
    this.rootLayout = ((RelativeLayout)bindings[0]);
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  /**
   * Sets bit 1 only for property id 0. Any other id is ignored and reported as unhandled.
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
      if (this.dirtyFlags != 0L) {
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
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    if (localFieldId != 0) {
      return false;
    }
    FirmwareUpdateDialogPresenter presenter = (FirmwareUpdateDialogPresenter)object;
    return onItemChanged(fieldId);
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    boolean variableSet;
    if (33 == variableId)
    {
      variable = (FirmwareUpdateDialogPresenter)variable;
      variableSet = true;
    }
    else
    {
      variableSet = false;
    }
    return variableSet;
  }
}
