/*
 * Binds a music player layout to the MusicPlayerBaseBinding fields. The constructor has
 * mapBindings gather eight views, hands seven of them to the base, keeps the root, tags it with
 * this binding and calls invalidateAll. executeBindings then applies the Roboto-Medium font to the
 * track title whenever the full-rebind bit 0x1 is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.cache.BindingAdapters;

import com.selnobex.pearl.R;

public class MusicPlayerBinding extends MusicPlayerBaseBinding {
  /**
   * Slots 0 and 1, the root and the track title, have no id entry and come from tagged views,
   * whose tags the constructor clears.
   */
  public static final SparseIntArray idToIndex;

  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(R.id.progress_audio, 2);
    idToIndex.put(R.id.cardAlbumContainer, 3);
    idToIndex.put(R.id.album_art, 4);
    idToIndex.put(R.id.next, 5);
    idToIndex.put(R.id.play_pause, 6);
    idToIndex.put(R.id.previous, 7);
  }

  public long dirtyFlags = -1L;
  public final LinearLayout rootLayout;

  public MusicPlayerBinding(DataBindingComponent component, View view) {
    // 8 covers the root, the track title and the six ids listed above.
    this(component, view, ViewDataBinding.mapBindings(component, view, 8, null, idToIndex));
  }

  private MusicPlayerBinding(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view, 0, ((ImageView) bindings[4]),
        ((CardView) bindings[3]),
        ((ImageButton) bindings[5]),
        ((ImageButton) bindings[6]),
        ((ImageButton) bindings[7]),
        ((ProgressBar) bindings[2]),
        ((TextView) bindings[1]));
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.trackTitle.setTag(null);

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
    // Only invalidateAll sets 0x1, so the font is applied once per full rebind.
    if ((dirtyFlags & 0x1) != 0) {
      BindingAdapters.setFont(this.trackTitle, "Roboto-Medium");
    }
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is reported as handled; nothing is stored.
    return true;
  }
}
