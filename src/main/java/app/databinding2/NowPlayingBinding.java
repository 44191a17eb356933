/*
 * Binds the now-playing screen. The constructor maps twenty-two views by ID, plus the root
 * coordinator, into a twenty-three-slot array and passes them to MediaPlayerBinding. These are the
 * album art, the title, artist and album texts, the playback buttons, the duration labels, two
 * progress bars and the seek bar. No values are bound here: setVariable stores nothing, and
 * executeBindings only clears the dirty flags, which keep hasPendingBindings true until the first
 * rebind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

public class NowPlayingBinding extends MediaPlayerBinding {

    /**
     * Each ID gets its own slot from 1 to 22. Slot 0 is reserved for the root coordinator.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        viewIdIndex.put(R.id.imageViewBackground, 1);
        viewIdIndex.put(R.id.toolbar, 2);
        viewIdIndex.put(R.id.progress_buffer, 3);
        viewIdIndex.put(R.id.cardControlPanel, 4);
        viewIdIndex.put(R.id.repeat, 5);
        viewIdIndex.put(R.id.previous, 6);
        viewIdIndex.put(R.id.play, 7);
        viewIdIndex.put(R.id.next, 8);
        viewIdIndex.put(R.id.random, 9);
        viewIdIndex.put(R.id.layoutDurationContainer, 10);
        viewIdIndex.put(R.id.song_elapsed_time, 11);
        viewIdIndex.put(R.id.song_duration, 12);
        viewIdIndex.put(R.id.landscape_thumbnail_container, 13);
        viewIdIndex.put(R.id.frameLayout, 14);
        viewIdIndex.put(R.id.cardAlbumArt, 15);
        viewIdIndex.put(R.id.album_art, 16);
        viewIdIndex.put(R.id.progress_metadata, 17);
        viewIdIndex.put(R.id.songTitle, 18);
        viewIdIndex.put(R.id.album_name, 19);
        viewIdIndex.put(R.id.songArtist, 20);
        viewIdIndex.put(R.id.guideline, 21);
        viewIdIndex.put(R.id.song_progress, 22);
    }

    public NowPlayingBinding(DataBindingComponent bindingComponent, View root) {
        // 23 is one more than the largest slot, 22. A smaller count would leave no room in the
        // array for song_progress.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, viewIdIndex));
    }
    private NowPlayingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows MediaPlayerBinding's parameter list, not slot order: album_art from slot
        // 16 is first, the root from slot 0 is fifth, and the toolbar from slot 2 is last. Adding
        // a view means matching both lists, or a cast fails.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.SeekBar) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Only the root had a tag to clear; the other twenty-two views were matched by ID.
        this.coordinatorLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this instance later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit 0x1. Nothing tests it, but it keeps hasPendingBindings true
                // until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any variable ID as set without storing it; this layout binds no values.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false. No observable fields are registered, since localFieldCount was
        // passed as 0.
        return false;
    }

    @Override
    public void executeBindings() {
        // The whole rebind is this reset of the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
