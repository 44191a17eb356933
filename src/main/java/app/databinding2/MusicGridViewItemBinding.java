/*
 * Binds a music grid item card, which declares no variables, so binding only locates views and
 * clears a dirty flag. Eight slots are filled by mapBindings and handed to OptionsLayoutBinding:
 * slot 0 is the card root, and slots 1 to 7 come from the id table below.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

public class MusicGridViewItemBinding extends OptionsLayoutBinding {
  /**
   * Maps ids to slots 1 to 7; R.id.root names the inner relative layout in slot 1, not the card.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.root, 1);
    sViewsWithIds.put(R.id.container_file_type, 2);
    sViewsWithIds.put(R.id.image_thumbnail, 3);
    sViewsWithIds.put(R.id.text_name, 4);
    sViewsWithIds.put(R.id.text_date, 5);
    sViewsWithIds.put(R.id.ibtn_options, 6);
    sViewsWithIds.put(R.id.image_video_label, 7);
  }

  /**
   * All bits set until the first executeBindings.
   */
  public long dirtyFlags = -1L;

  public MusicGridViewItemBinding(@NonNull DataBindingComponent bindingComponent,
                                @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private MusicGridViewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2, the file-type container, and slot 7, the video label, reach the base constructor but
    // are not stored there.
    super(bindingComponent, root, 0, (CardView) bindings[0], (FrameLayout) bindings[2], (ImageButton) bindings[6], (ImageView) bindings[3], (ImageView) bindings[7], (RelativeLayout) bindings[1], (TextView) bindings[5], (TextView) bindings[4]);
    // Clears the card's tag string, already used by mapBindings to put it in slot 0.
    this.cardView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variable id reports as set; nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
