/*
 * Abstract data-binding base for a music player layout. It stores the album art, its card, the
 * next, play/pause and previous buttons, the progress bar and the track title passed by a subclass
 * constructor. Each is kept in a final public field for direct access.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class MusicPlayerBaseBinding extends ViewDataBinding {
  public final ImageView albumArt;
  public final CardView albumCard;
  public final ImageButton nextButton;
  public final ImageButton playPauseButton;
  public final ImageButton previousButton;
  public final ProgressBar progressBar;
  public final TextView trackTitle;

  public MusicPlayerBaseBinding(Object component, View view, int index, ImageView albumArt, CardView albumCard, ImageButton nextBtn, ImageButton playPauseBtn, ImageButton prevBtn, ProgressBar progress, TextView trackTitle) {
    super(component, view, index);
    this.albumArt = albumArt;
    this.albumCard = albumCard;
    this.nextButton = nextBtn;
    this.playPauseButton = playPauseBtn;
    this.previousButton = prevBtn;
    this.progressBar = progress;
    this.trackTitle = trackTitle;
  }
}
