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

/**
 * Base for player screens: title, subtitle, artwork, progress, controls, a toolbar and an
 * ExoPlayer view.
 */
public abstract class PlayerBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView artworkImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout controlsLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final PlayerView playerView;

    /**
     * Subclasses must pass views in this parameter order; every field is marked NonNull, so each
     * must be non-null.
     */
    public PlayerBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, TextView subtitleText, ImageView artworkImage, ProgressBar progressBar, RelativeLayout controlsLayout, Toolbar toolbar, PlayerView playerView) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = (TextView) titleText;
        this.subtitleText = (TextView) subtitleText;
        this.artworkImage = (ImageView) artworkImage;
        this.progressBar = (ProgressBar) progressBar;
        this.controlsLayout = (RelativeLayout) controlsLayout;
        this.toolbar = (Toolbar) toolbar;
        this.playerView = (PlayerView) playerView;
    }
}
