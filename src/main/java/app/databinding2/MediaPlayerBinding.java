/*
 * Keeps the player screen's views as public final fields: artwork, album and artist text,
 * transport buttons, two progress bars, the seek bar, the elapsed and duration texts, and the
 * toolbar. The constructor only copies arguments into fields after ViewDataBinding is set up. It
 * binds no data and tracks no dirty state.
 */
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
 * Base of the player screen's bindings (layout/activity_musicplayer and its landscape variant).
 * The constructor takes the views in the generated order (alphabetical by id: album_art,
 * album_name, cardAlbumArt, cardControlPanel, the root, frameLayout, guideline,
 * imageViewBackground, landscape_thumbnail_container, layoutDurationContainer, next, play,
 * previous, progress_buffer, progress_metadata, random, repeat, songArtist, song_duration,
 * song_elapsed_time, song_progress, songTitle, toolbar). cardControlPanel, frameLayout, guideline
 * and layoutDurationContainer are not stored; controlsLayout is null in the portrait layout.
 */
public abstract class MediaPlayerBinding extends ViewDataBinding {

    /**
     * Holds the album_art view, passed in as albumArt.
     */
    public final ImageView coverImage;
    public final TextView albumName;
    public final CardView cardAlbumArt;
    public final CoordinatorLayout coordinatorLayout;
    /**
     * Holds the imageViewBackground view, not the landscape thumbnail container.
     */
    public final ImageView thumbnail;
    /**
     * Holds the landscapeThumbnailContainer argument, whatever the field's name suggests.
     */
    public final ConstraintLayout controlsLayout;
    public final ImageButton next;
    public final ImageButton play;
    public final ImageButton previous;
    /**
     * progressBuffer and progressMetadata are two separate ProgressBars, taken from the
     * progress_buffer and progress_metadata views.
     */
    public final ProgressBar progressBuffer;
    public final ProgressBar progressMetadata;
    public final ImageButton random;
    public final ImageButton repeat;
    public final TextView songArtist;
    /**
     * durationText and elapsedText hold song_duration and song_elapsed_time respectively.
     */
    public final TextView durationText;
    public final TextView elapsedText;
    /**
     * Holds the song_progress SeekBar.
     */
    public final SeekBar seekBar;
    /**
     * Holds the songTitle argument.
     */
    public final TextView fileNameText;
    public final Toolbar toolbar;

    public MediaPlayerBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView albumArt
            , TextView albumName
            , CardView cardAlbumArt
            , CardView cardControlPanel
            , CoordinatorLayout coordinatorLayout
            , FrameLayout frameLayout
            , Guideline guideline
            , ImageView imageViewBackground
            , ConstraintLayout landscapeThumbnailContainer
            , RelativeLayout layoutDurationContainer
            , ImageButton next
            , ImageButton play
            , ImageButton previous
            , ProgressBar progressBuffer
            , ProgressBar progressMetadata
            , ImageButton random
            , ImageButton repeat
            , TextView songArtist
            , TextView songDuration
            , TextView songElapsedTime
            , SeekBar songProgress
            , TextView songTitle
            , Toolbar toolbar
    ) {
        // Arguments map to fields by position, so the 23 parameters must keep the order listed in
        // the class comment. Swapping two views of the same type, such as next and play, would
        // still compile and would silently mix them up.
        super(bindingComponent, root, localFieldCount);
        this.coverImage = albumArt;
        this.albumName = albumName;
        this.cardAlbumArt = cardAlbumArt;
        this.coordinatorLayout = coordinatorLayout;
        this.thumbnail = imageViewBackground;
        this.controlsLayout = landscapeThumbnailContainer;
        this.next = next;
        this.play = play;
        this.previous = previous;
        this.progressBuffer = progressBuffer;
        this.progressMetadata = progressMetadata;
        this.random = random;
        this.repeat = repeat;
        this.songArtist = songArtist;
        this.durationText = songDuration;
        this.elapsedText = songElapsedTime;
        this.seekBar = songProgress;
        this.fileNameText = songTitle;
        this.toolbar = toolbar;
    }
}
