/*
 * A click handler for an artist row whose type decides the action. Case 1 posts an
 * ArtistSelectedEvent for the artist on the row holder's EventBus. Case 0 posts an
 * AlbumOptionsEvent anchored to the row's options button, or shows a short toast when the artist
 * has no songs. The holder's eventBus and resources fields are read at click time, not at
 * construction, so they must be set before the first click. If either is null, Kotlin's
 * uninitialized-property exception is thrown.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import app.audio.metadata.AlbumOptionsEvent;
import app.audio.metadata.ArtistSelectedEvent;
import app.music.artist.adapter.ArtistRowHolder;

import com.selnobex.pearl.R;
import com.selnobex.tote.utils.musicutil.Artist;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class ArtistOptionsClickListener implements View.OnClickListener {
    public final Object fragment;
    public final Object artist;
    // Selects whether the options menu opens or the artist is selected
    public final int type;

    public ArtistOptionsClickListener(int type, Object fragment, Object artist) {
        this.type = type;
        this.fragment = fragment;
        this.artist = artist;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            default:
                throw null;
            case 1:
                // The bus is fetched fresh on every click, so replacing the holder's eventBus
                // later affects listeners already built.
                EventBus eventBus = ((ArtistRowHolder) this.fragment).eventBus;
                if (eventBus != null) {
                    eventBus.post(new ArtistSelectedEvent((Artist) this.artist));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("eventBus");
                    throw null;
                }
            case 0:
                // An empty song list takes the toast path, so an AlbumOptionsEvent is only ever
                // posted with at least one song.
                if (!((Artist) artist).getSongs().isEmpty()) {
                    EventBus eventBus2 = ((ArtistRowHolder) fragment).eventBus;
                    if (eventBus2 != null) {
                        // A null ibtnOptions binding throws here, before anything is posted.
                        ImageButton imageButton = ((ArtistRowHolder) this.fragment).getBinding().ibtnOptions;
                        Intrinsics.checkNotNullExpressionValue(imageButton, "binding.ibtnOptions");
                        // The event carries the options button as its anchor together with the
                        // artist's song list and name.
                        eventBus2.post(new AlbumOptionsEvent(imageButton, ((Artist) this.artist).getSongs(), ((Artist) artist).getName()));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("eventBus");
                        throw null;
                    }
                } else {
                    // The toast's Context is taken from the options button view. The message text
                    // comes from the holder's resources field.
                    ImageButton imageButton = ((ArtistRowHolder) this.fragment).getBinding().ibtnOptions;
                    Intrinsics.checkNotNullExpressionValue(imageButton, "binding.ibtnOptions");
                    Context context = imageButton.getContext();
                    // Unlike the other branch, this one needs resources rather than eventBus, so a
                    // holder with only eventBus set fails here.
                    Resources resources = ((ArtistRowHolder) this.fragment).resources;
                    if (resources != null) {
                        Toast.makeText(context, resources.getString(
                                R.string.no_music), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("resources");
                        throw null;
                    }
                }
        }
    }
}
