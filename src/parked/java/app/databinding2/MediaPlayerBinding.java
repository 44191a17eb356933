package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Of the views passed in, coverLayout, cardLayout, guideline and MainLayout are not stored. Some
 * fields are renamed: Loader becomes bufferBar, subtitle becomes artistText, and subtitle2 becomes
 * subtitleText.
 */
public abstract class MediaPlayerBinding extends ViewDataBinding {

    public final ImageView coverImage;
    public final TextView titleText;
    public final CardView cardView;
    public final CoordinatorLayout coordinatorLayout;
    public final ImageView thumbnail;
    public final ConstraintLayout controlsLayout;
    public final ImageButton playButton;
    public final ImageButton nextButton;
    public final ImageButton previousButton;
    public final ProgressBar progressBar;
    public final ProgressBar bufferBar;
    public final ImageButton shuffleButton;
    public final ImageButton repeatButton;
    public final TextView elapsedText;
    public final TextView durationText;
    public final TextView artistText;
    public final SeekBar seekBar;
    public final TextView subtitleText;
    public final Toolbar toolbar;

    /**
     * Subclasses must pass views in exactly this parameter order. Several share a type, so a swap
     * still compiles but binds the wrong widget.
     */
    public MediaPlayerBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView coverImage
            , TextView title
            , CardView cardView
            , CardView coverLayout
            , CoordinatorLayout coordinatorLayout
            , FrameLayout cardLayout
            , Guideline guideline
            , ImageView thumbnail
            , ConstraintLayout controlLayout
            , RelativeLayout MainLayout
            , ImageButton play
            , ImageButton Next
            , ImageButton Previous
            , ProgressBar progress
            , ProgressBar Loader
            , ImageButton Shuffle
            , ImageButton Repeat
            , TextView elapsedTime
            , TextView duration
            , TextView subtitle
            , SeekBar seekBar
            , TextView subtitle2
            , Toolbar Toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.titleText = title;
        this.cardView = cardView;
        this.coordinatorLayout = coordinatorLayout;
        this.thumbnail = thumbnail;
        this.controlsLayout = controlLayout;
        this.playButton = play;
        this.nextButton = Next;
        this.previousButton = Previous;
        this.progressBar = progress;
        this.bufferBar = Loader;
        this.shuffleButton = Shuffle;
        this.repeatButton = Repeat;
        this.elapsedText = elapsedTime;
        this.durationText = duration;
        this.artistText = subtitle;
        this.seekBar = seekBar;
        this.subtitleText = subtitle2;
        this.toolbar = Toolbar;
    }
}
