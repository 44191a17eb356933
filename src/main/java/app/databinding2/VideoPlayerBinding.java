/*
 * Binding for a video player layout whose RelativeLayout root also serves as the controls layout.
 * It accepts a VideoViewerPresenter under variable id 33 and tracks one observable field slot. The
 * constructor maps seven slots and passes buffering and corrupt-video messages, an image, a
 * progress bar, the toolbar and the PlayerView to PlayerBaseBinding. Changes reported for slot 0
 * set dirty bit 0x1 via onChangeModel, invalidateAll sets bit 0x2, and executeBindings only clears
 * the bits.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.videoviewer.VideoViewerPresenter;

import com.google.android.exoplayer2.ui.PlayerView;
import com.selnobex.pearl.R;

public class VideoPlayerBinding extends PlayerBaseBinding   {

    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        // Slots 1 to 6 come from view ids; slot 0 is the root, found through its binding tag.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.videoView, 1);
        viewIdMap.put(R.id.imageView, 2);
        viewIdMap.put(R.id.toolbar, 3);
        viewIdMap.put(R.id.progress, 4);
        viewIdMap.put(R.id.bufferingVideoMessage, 5);
        viewIdMap.put(R.id.corruptVideoMessage, 6);
    }

    public VideoPlayerBinding(final DataBindingComponent bc, final View root) {
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 7, null, VideoPlayerBinding.viewIdMap));
    }

    private VideoPlayerBinding(final DataBindingComponent bc, final View root, final Object[] bindings) {

        // bindings[0], the root, is passed as the RelativeLayout controls view, and the 1 reserves
        // one observable field slot.
        super(bc, root, 1, (TextView) bindings[5], (TextView) bindings[6], (ImageView) bindings[2], (ProgressBar) bindings[4], (RelativeLayout) bindings[0], (Toolbar) bindings[3], (PlayerView) bindings[1]);
        this.dirtyFlags = -1L;

        // controlsLayout is the root, so clearing its tag here clears the root's binding tag.
        this.controlsLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int bindingIndex) {

        // Local field 0 must hold a VideoViewerPresenter or the cast throws; any other id is
        // ignored.
        switch (localFieldId) {
            case 0: {
                final VideoViewerPresenter model = (VideoViewerPresenter) object;
                return this.onChangeModel(bindingIndex);
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {

        boolean bound = true;

        // Id 33 is the only accepted variable; a value of another type throws ClassCastException.
        if (33 != variableId) {
            bound = false;
        }
        else {
            // the value is only type-checked, not stored
            final VideoViewerPresenter model = (VideoViewerPresenter) value;
        }

        return bound;
    }

    /**
     * Index 0 sets bit 0x1 and returns true, so the base class schedules a rebind; any other index
     * returns false.
     */
    public final boolean onChangeModel(final int bindingIndex) {

        switch (bindingIndex) {

            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {

        synchronized (this) {

            // Nothing reads the flags, so the pass just clears them.
            this.dirtyFlags = 0L;
        }
    }
}
