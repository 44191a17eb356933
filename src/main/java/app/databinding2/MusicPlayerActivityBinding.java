/*
 * Binding for a media player layout with twenty mapped slots. The constructor casts the
 * CoordinatorLayout root and nineteen child views, passes them with three nulls to
 * MediaPlayerBinding, clears the root's tag and registers itself. It binds no variables and
 * observes no fields. After the constructor's invalidateAll, the one scheduled pass only clears
 * dirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public class MusicPlayerActivityBinding extends MediaPlayerBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // pending binding flags, -1 marks everything dirty
    public long dirtyFlags = -1L;

    static {
        // Ids fill slots 1 to 19 and slot 0 is the root. The 20 passed to mapBindings must stay
        // one above the highest slot.
        sViewsWithIds.put(com.selnobex.pearl.R.id.imageViewBackground, 1);
        sViewsWithIds.put(com.selnobex.pearl.R.id.toolbar, 2);
        sViewsWithIds.put(com.selnobex.pearl.R.id.progress_buffer, 3);
        sViewsWithIds.put(com.selnobex.pearl.R.id.cardControlPanel, 4);
        sViewsWithIds.put(com.selnobex.pearl.R.id.repeat, 5);
        sViewsWithIds.put(com.selnobex.pearl.R.id.previous, 6);
        sViewsWithIds.put(com.selnobex.pearl.R.id.play, 7);
        sViewsWithIds.put(com.selnobex.pearl.R.id.next, 8);
        sViewsWithIds.put(com.selnobex.pearl.R.id.random, 9);
        sViewsWithIds.put(com.selnobex.pearl.R.id.layoutDurationContainer, 10);
        sViewsWithIds.put(com.selnobex.pearl.R.id.song_elapsed_time, 11);
        sViewsWithIds.put(com.selnobex.pearl.R.id.song_duration, 12);
        sViewsWithIds.put(com.selnobex.pearl.R.id.songArtist, 13);
        sViewsWithIds.put(com.selnobex.pearl.R.id.songTitle, 14);
        sViewsWithIds.put(com.selnobex.pearl.R.id.album_name, 15);
        sViewsWithIds.put(com.selnobex.pearl.R.id.cardAlbumArt, 16);
        sViewsWithIds.put(com.selnobex.pearl.R.id.album_art, 17);
        sViewsWithIds.put(com.selnobex.pearl.R.id.progress_metadata, 18);
        sViewsWithIds.put(com.selnobex.pearl.R.id.song_progress, 19);
    }

    public MusicPlayerActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    private MusicPlayerActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows MediaPlayerBinding's constructor, so the slots jump: album_art
        // (17) comes first and album_name (15) second. Every slot from 0 to 19 is used once, so
        // the three null arguments are parameters for which this layout supplies no view.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[17]
                , (android.widget.TextView) bindings[15]
                , (androidx.cardview.widget.CardView) bindings[16]
                , (androidx.cardview.widget.CardView) bindings[4]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , null
                , null
                , (android.widget.ImageView) bindings[1]
                , null
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.ImageButton) bindings[8]
                , (android.widget.ImageButton) bindings[7]
                , (android.widget.ImageButton) bindings[6]
                , (android.widget.ProgressBar) bindings[3]
                , (android.widget.ProgressBar) bindings[18]
                , (android.widget.ImageButton) bindings[9]
                , (android.widget.ImageButton) bindings[5]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.SeekBar) bindings[19]
                , (android.widget.TextView) bindings[14]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
        // coordinatorLayout is the parent field filled from slot 0, so it can be read only after
        // super(...) returns.
        this.coordinatorLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance later.
        root.setTag(com.selnobex.pearl.R.id.dataBinding, this);
        // Leaves a pass pending right after construction, so hasPendingBindings is true until that
        // pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x1 is used; invalidateAll replaces any pending bits with it and schedules a
            // pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // True for every id, though nothing is stored.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Zeroing the flags is the only effect of a pass here.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
