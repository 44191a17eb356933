/*
 * Binds an onboarding image layout to the ImageOverlayBinding fields, passing the root frame, the
 * image and one tagged text view to the base. No separate root field is kept. On each full rebind,
 * flagged by bit 0x1, executeBindings applies the Roboto-Light font to the message text.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.cache.BindingAdapters;

import com.selnobex.pearl.R;

public class OnboardingImageBinding extends ImageOverlayBinding {
  public static final SparseIntArray idToIndex;

  static {
    idToIndex = new SparseIntArray();
    // Only the image has an id. The root (slot 0) and slot 1 are found through their tags, which
    // the constructor then clears.
    idToIndex.put(R.id.image_view_on_boarding, 2);
  }

  public long dirtyFlags = -1L;

  public OnboardingImageBinding(DataBindingComponent component, View view) {
    // The array holds three slots: root, slot 1 and the image.
    this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, idToIndex));
  }

  private OnboardingImageBinding(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view, 0, ((ImageView) bindings[2]),
        ((FrameLayout) bindings[0]),
        ((TextView) bindings[1]));
    this.container.setTag(null);
    this.messageText.setTag(null);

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
      dirtyFlags = 0x1;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1) != 0) {
      BindingAdapters.setFont(this.messageText, "Roboto-Light");
    }
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any variable id without storing a value.
    return true;
  }
}
