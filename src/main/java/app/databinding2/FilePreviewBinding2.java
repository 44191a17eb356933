/*
 * Binds a file preview layout to the FilePreviewBaseBinding view slots. The constructor lets
 * mapBindings collect eight views, passes seven to the base, tags the root and calls
 * invalidateAll. The only binding work is setting the title font, done whenever executeBindings
 * finds the full-rebind bit 0x1. No variable or observed field feeds it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.cache.BindingAdapters;

import com.selnobex.pearl.R;

public class FilePreviewBinding2 extends FilePreviewBaseBinding {
  /**
   * Slots 0 and 1 have no id entry and come from tagged views; slot 0 is the root, and the
   * constructor clears both tags.
   */
  public static final SparseIntArray idToIndex;

  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(R.id.toolbar, 2);
    idToIndex.put(R.id.image_preview, 3);
    idToIndex.put(R.id.image_thumbnail, 4);
    idToIndex.put(R.id.extension, 5);
    idToIndex.put(R.id.container_file_info, 6);
    idToIndex.put(R.id.progress_thumbnail, 7);
  }

  /**
   * Every bit stays set until the constructor's invalidateAll narrows it to 0x1.
   */
  public long dirtyFlags = -1L;
  public final ConstraintLayout rootLayout;

  public FilePreviewBinding2(DataBindingComponent component, View view) {
    this(component, view, ViewDataBinding.mapBindings(component, view, 8, null, idToIndex));
  }

  private FilePreviewBinding2(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view, 0, ((LinearLayout) bindings[6]),
        ((TextView) bindings[5]),
        ((AppCompatImageView) bindings[3]),
        ((AppCompatImageView) bindings[4]),
        ((ProgressBar) bindings[7]),
        ((TextView) bindings[1]),
        ((Toolbar) bindings[2]));
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.title.setTag(null);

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
    // Copying and zeroing under the lock means an invalidateAll arriving later sets 0x1 again and
    // schedules a new pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1) != 0) {
      BindingAdapters.setFont(this.title, "Roboto-Medium");
    }
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts every variable id without storing it.
    return true;
  }
}
