/*
 * Binds a device connection panel layout with six id-mapped views to the ActionPanelBinding slots,
 * passing null for the base's last two view arguments. The constructor gathers the views, tags the
 * root and requests a first rebind. Dirty bits track work: 0x1 for a change to the observed view
 * model and 0x2 for a full rebind. executeBindings clears them without writing to any view.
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

public class DeviceConnectSimpleBinding extends ActionPanelBinding {
  public static final SparseIntArray idToIndex;

  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(R.id.btn_help, 1);
    idToIndex.put(R.id.text_welcome_title, 2);
    idToIndex.put(R.id.connection_message, 3);
    idToIndex.put(R.id.image_welcome, 4);
    idToIndex.put(R.id.progress_tote_connecting, 5);
    idToIndex.put(R.id.btn_browse_phone, 6);
  }

  public long dirtyFlags = -1L;
  public final RelativeLayout rootLayout;

  public DeviceConnectSimpleBinding(DataBindingComponent component, View view) {
    // 7 slots: the root at 0 plus the six ids above.
    this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, idToIndex));
  }

  private DeviceConnectSimpleBinding(DataBindingComponent component, View view, Object[] bindings) {
    // The base constructor receives null for its last two views, which this layout does not map.
    super(component, view, 1, (Button) bindings[6], (View) bindings[1],
        (TextView) bindings[3], (AppCompatImageView) bindings[4],
        (ProgressBar) bindings[5],
        (TextView) bindings[2], null, null);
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
        // Only local field 0 is registered, matching the count of 1 given to the base constructor.
        // It routes to onChangeViewModel, and other ids are ignored.
        return onChangeViewModel(fieldId);
    }
    return false;
  }

  // Field id 0 means every property of the observed object changed.
  public final boolean onChangeViewModel(int fieldId) {
    // Any other field id returns false, so the framework schedules no rebind for it.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Variable id 33 is cast to ItemViewModel, throwing ClassCastException for other types; any
    // other id returns false.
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
