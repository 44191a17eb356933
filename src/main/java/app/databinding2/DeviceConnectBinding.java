/*
 * Binds a device connection panel layout to the ActionPanelBinding view slots, with all eight
 * id-mapped views present. The constructor lets mapBindings gather the views, casts them into the
 * base, tags the root with this binding and requests a first rebind. Dirty bits record pending
 * work: 0x1 for a change in the observed view model and 0x2 for a full rebind. executeBindings
 * clears the bits without writing to any view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.welcome.ItemViewModel;

import com.selnobex.pearl.R;

public class DeviceConnectBinding extends ActionPanelBinding {
  /**
   * Slot 0 has no entry here; mapBindings puts the root layout there.
   */
  public static final SparseIntArray idToIndex;

  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(R.id.btn_help, 1);
    idToIndex.put(R.id.text_welcome_title, 2);
    idToIndex.put(R.id.connection_message, 3);
    idToIndex.put(R.id.progress_tote_connecting, 4);
    idToIndex.put(R.id.tv_message_cannot_connect, 5);
    idToIndex.put(R.id.btn_browse_phone, 6);
    idToIndex.put(R.id.tv_message_firmware_warning, 7);
    idToIndex.put(R.id.image_welcome, 8);
  }

  /**
   * Every bit starts set, but the invalidateAll call in the constructor replaces that with 0x2.
   * hasPendingBindings then stays true until executeBindings zeroes it.
   */
  public long dirtyFlags = -1L;
  public final RelativeLayout rootLayout;

  public DeviceConnectBinding(DataBindingComponent component, View view) {
    // 9 slots: the root plus the eight ids above.
    this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, idToIndex));
  }

  private DeviceConnectBinding(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view, 1, (Button) bindings[6], (View) bindings[1],
        (TextView) bindings[3], (AppCompatImageView) bindings[8],
        (ProgressBar) bindings[4], (TextView) bindings[2], (TextView) bindings[5],
        (TextView) bindings[7]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);

    view.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
      case 0:
        ItemViewModel viewModel = (ItemViewModel) object;
        return onChangeState(fieldId);
    }
    return false;
  }

  // Field id 0 means every property of the observed object changed.
  public final boolean onChangeState(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // OR keeps a full-rebind bit that is already pending, and returning true makes the
        // framework schedule a rebind.
        dirtyFlags |= 0x1;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 33 is cast, so a value of another type throws ClassCastException; any other id returns
    // false.
    if (33 == variableId) {
      ItemViewModel viewModel = (ItemViewModel) variable;
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
