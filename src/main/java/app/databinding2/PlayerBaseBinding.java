/*
 * Abstract base for a video player screen binding. It keeps final references to a PlayerView, its
 * controls layout, the toolbar, a progress bar, an image, and two message texts for the buffering
 * and corrupt-video states. The constructor forwards the binding component, root and
 * localFieldCount to ViewDataBinding and stores each view. Rebinding is left to subclasses.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class PlayerBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView bufferingVideoMessage;
    @NonNull
    public final TextView corruptVideoMessage;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final RelativeLayout controlsLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final PlayerView videoView;

    /**
     * Each view argument is assigned to the field of the same name. localFieldCount sizes the
     * parent's table of observed fields.
     */
    public PlayerBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView bufferingVideoMessage, TextView corruptVideoMessage, ImageView imageView, ProgressBar progress, RelativeLayout controlsLayout, Toolbar toolbar, PlayerView videoView) {
        super(bindingComponent, root, localFieldCount);
        this.bufferingVideoMessage = bufferingVideoMessage;
        this.corruptVideoMessage = corruptVideoMessage;
        this.imageView = imageView;
        this.progress = progress;
        this.controlsLayout = controlsLayout;
        this.toolbar = toolbar;
        this.videoView = videoView;
    }
}
