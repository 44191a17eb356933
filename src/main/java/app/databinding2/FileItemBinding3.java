/*
 * Binds a grid file item layout to the GridItemBinding view slots and drives two visibilities from
 * data. setSelected and setFavorite store their value, set a dirty bit under the lock and request
 * a rebind. executeBindings takes and clears the bits, then shows or hides the check icon from
 * selected and the menu button from favorite. Bit 0x1 tracks selected, 0x2 favorite and 0x20 a
 * full rebind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class FileItemBinding3 extends GridItemBinding {
  /**
   * Slots 0, 1 and 2 have no id entry; mapBindings fills them from tagged views.
   */
  public static final SparseIntArray idToIndex;

  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(R.id.container_file_type, 3);
    idToIndex.put(R.id.image_type, 4);
    idToIndex.put(R.id.image_thumbnail, 5);
    idToIndex.put(R.id.text_name, 6);
    idToIndex.put(R.id.text_date, 7);
    idToIndex.put(R.id.image_video_label, 8);
    idToIndex.put(R.id.busy_file_icon, 9);
  }

  /**
   * The -1 start value is replaced by 0x20 when the constructor calls invalidateAll.
   */
  public long dirtyFlags = -1L;
  public Boolean hover;

  public FileItemBinding3(DataBindingComponent component, View view) {
    this(component, view, ViewDataBinding.mapBindings(component, view, 10, null, idToIndex));
  }

  private FileItemBinding3(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view, 0, ((AppCompatImageView) bindings[9]),
        ((FrameLayout) bindings[3]),
        ((RelativeLayout) bindings[0]),
        ((ImageButton) bindings[1]),
        ((ImageView) bindings[2]),
        ((ImageView) bindings[5]),
        ((ImageView) bindings[4]),
        ((ImageView) bindings[8]),
        ((TextView) bindings[7]),
        ((TextView) bindings[6]));
    this.containerGrid.setTag(null);
    this.menuButton.setTag(null);
    this.checkIcon.setTag(null);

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
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Ids 19 and 15 go through the setters, so a rebind is scheduled. Ids 4 and 11 are only stored
    // and id 3 is only cast, so none of those three requests a rebind.
    if (19 == variableId) {
      setSelected((Boolean) variable);
    } else if (15 == variableId) {
      setFavorite((Boolean) variable);
    } else if (3 == variableId) {
      CompositeDisposable state = (CompositeDisposable) variable;
    } else if (4 == variableId) {
      subscription = (Disposable) variable;
    } else if (11 == variableId) {
      hover = (Boolean) variable;
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFavorite(Boolean Favorite) {
    this.favorite = Favorite;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  /**
   * Only stored: no view of this layout shows the checked state.
   */
  @Override
  public void setChecked(Boolean Checked) {
    this.checked = Checked;
  }

  @Override
  public void setSelected(Boolean Selected) {
    this.selected = Selected;
    synchronized(this) {
      dirtyFlags |= 0x1;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The bits are taken and cleared in one locked step, so a setter that runs afterwards sets its
    // bit anew and gets its own rebind.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Boolean Selected = selected;
    Boolean Favorite = favorite;
    int selectedVisibility;
    int favoriteVisibility = View.VISIBLE;
    // 0x21 matches a selected change or a full rebind. Example: after invalidateAll the flags are
    // 0x20 and selected is still null. safeUnbox turns null into false, so the check icon becomes
    // GONE.
    if ((dirtyFlags & 0x21) != 0) {
      boolean selected = ViewDataBinding.safeUnbox(Selected);
      // mark the branch taken
      dirtyFlags |= selected ? 0x200L : 0x100L;
      selectedVisibility = selected ? View.VISIBLE : View.GONE;
    } else {
      selectedVisibility = View.VISIBLE;
    }
    // Same test for favorite with 0x22. For example, setFavorite(true) alone gives 0x2, so the
    // menu button becomes VISIBLE while the check icon is left as it is.
    if ((dirtyFlags & 0x22) != 0) {
      boolean favorite = ViewDataBinding.safeUnbox(Favorite);
      // mark the branch taken
      dirtyFlags |= favorite ? 0x80L : 0x40L;
      favoriteVisibility = favorite ? View.VISIBLE : View.GONE;
    }

    if ((dirtyFlags & 0x22) != 0) {
      this.menuButton.setVisibility(favoriteVisibility);
    }
    if ((dirtyFlags & 0x21) != 0) {
      this.checkIcon.setVisibility(selectedVisibility);
    }
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }
}
