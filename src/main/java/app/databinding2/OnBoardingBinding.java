/*
 * Data-binding class for an onboarding card with a container, back and front images, a caption and
 * a message. The public constructor collects the views by ID into a six-slot array, with slot 0
 * the root card, and passes them to ImageTextItemBinding in the order its constructor expects. The
 * layout has no variables, so setVariable reports true without storing anything and
 * executeBindings only clears the dirty flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

public class OnBoardingBinding extends ImageTextItemBinding {
  /**
   * Maps each view ID to its slot in the bindings array; slot 0 is kept for the root card.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.on_boarding_container, 1);
    sViewsWithIds.put(R.id.image_back, 2);
    sViewsWithIds.put(R.id.image_front, 3);
    sViewsWithIds.put(R.id.text_caption, 4);
    sViewsWithIds.put(R.id.text_message, 5);
  }

  /**
   * -1 sets every bit, so the binding starts dirty; invalidateAll sets it to 1 and executeBindings
   * sets it to 0.
   */
  public long mDirtyFlags = -1L;

  // views
  public final CardView cardView;

  public OnBoardingBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private OnBoardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The back image, slot 2, fills the position that FragmentConnectionFailedBinding leaves null;
    // the front image follows.
    super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[3],
        (LinearLayout) bindings[1], (TextView) bindings[4], (TextView) bindings[5]);
    this.cardView = (CardView) bindings[0];
    // Clears the view's tag once it has been used to look the view up; the dataBinding tag on root
    // lets this binding be found from the view again.
    this.cardView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true from invalidateAll until executeBindings has run.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
        return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
