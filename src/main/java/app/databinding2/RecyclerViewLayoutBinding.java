/*
 * Binds the document list screen, where the position variable picks which of three containers is
 * visible. setVariable with id 8 or setPosition stores the value, sets dirty bit 0x1 and requests
 * a rebind; invalidateAll sets bit 0x2. executeBindings then shows listContainer for 0,
 * emptyContainer for 1 and fileList for 3, and hides the other two; any other value hides all
 * three.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.selnobex.pearl.R;
import com.selnobex.tote.ui.customView.FileOperationProgressView;

public class RecyclerViewLayoutBinding extends DocumentsBinding {
  /**
   * Only slots 4 to 7; slots 0 to 3 are the root, file list, list container and empty container,
   * found by tag, whose tags the constructor clears.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.operation_progress_view, 4);
    sViewsWithIds.put(R.id.image_nothing_found, 5);
    sViewsWithIds.put(R.id.text_nothing_found, 6);
    sViewsWithIds.put(R.id.text_fetching, 7);
  }

  /**
   * The outer relative layout, kept here because DocumentsBinding has no field for it. In the
   * constructor, the parameter of the same name shadows this field.
   */
  @NonNull
  public final RelativeLayout root;

  public long dirtyFlags = -1L;

  public RecyclerViewLayoutBinding(@NonNull DataBindingComponent bindingComponent,
                                  @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private RecyclerViewLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[2], (LinearLayout) bindings[3], (ImageView) bindings[5], (FileOperationProgressView) bindings[4], (RecyclerView) bindings[1], (TextView) bindings[7], (TextView) bindings[6]);
    this.listContainer.setTag(null);
    this.emptyContainer.setTag(null);
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.fileList.setTag(null);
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
      // Bit 0x2 stands for a full refresh and differs from the position bit 0x1; both fall in the
      // 0x3 mask checked by executeBindings.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // The value is unboxed to int, so a null variable throws NullPointerException and a
    // non-Integer throws ClassCastException.
    if (8 == variableId) {
      setPosition((Integer) variable);
    } else  {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPosition(int Position) {
    this.position = Position;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Notifies listeners of property id 8, the same id setVariable accepts.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a position set during binding raises a new flag and
      // another pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // These start at 0, which equals View.VISIBLE, but they only reach views under the same 0x3
    // check that assigns them.
    int ViewVisibleIdle = 0;
    int ViewVisibleInvisible = 0;
    int ViewVisibleEmpty = 0;
    int Position = position;

    if ((dirtyFlags & 0x3L) != 0) {
      boolean PositionInt3 = Position == 3;
      boolean PositionInt0 = Position == 0;
      boolean PositionInt1 = Position == 1;
      // extra flag bits record which branch each visibility took
      if ((dirtyFlags & 0x3L) != 0) {
        dirtyFlags |= PositionInt3 ? 0x8L : 0x4L;
      }
      if ((dirtyFlags & 0x3L) != 0) {
        dirtyFlags |= PositionInt0 ? 0x80L : 0x40L;
      }
      if ((dirtyFlags & 0x3L) != 0) {
        dirtyFlags |= PositionInt1 ? 0x20L : 0x10L;
      }
      // Example: position 3 makes fileList VISIBLE and the two containers GONE; position 2 leaves
      // all three GONE.
      ViewVisibleInvisible = PositionInt3 ? View.VISIBLE : View.GONE;
      ViewVisibleIdle = PositionInt0 ? View.VISIBLE : View.GONE;
      ViewVisibleEmpty = PositionInt1 ? View.VISIBLE : View.GONE;
    }

    if ((dirtyFlags & 0x3L) != 0) {
      this.listContainer.setVisibility(ViewVisibleIdle);
      this.emptyContainer.setVisibility(ViewVisibleEmpty);
      this.fileList.setVisibility(ViewVisibleInvisible);
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
