/*
 * Forwards a tap on an album row to the album adapter's callback, then passes the callback's
 * result to showFetchingDialog together with the clicked view. One instance holds a handler id,
 * the view holder and the album item, all typed Object and cast on click. The holder's callback is
 * read at click time, so a callback set or cleared after this listener is built still takes
 * effect.
 */
package unnamed;

import android.view.View;

import app.ext.ExtensionsKt;

import app.media.songs.AlbumItem;

import app.music.albumlist2.AlbumPagedViewHolder;

import com.selnobex.tote.ui.home.fragments.music.tabalbum.paged.AlbumPagedAdapterCallback;
import io.reactivex.Single;

public final class AlbumItemClickListener implements View.OnClickListener {
    // Selects which of the merged handlers runs.
    public final int id;
    public final Object holder;
    public final Object album;

    public AlbumItemClickListener(int id, Object holder, Object album) {
        this.id = id;
        this.holder = holder;
        this.album = album;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int handlerId = this.id;
        Single<Boolean> result = null;
        // Id 1 asks for the album menu, and id 0 (below) marks the album as not selected. Any
        // other id reaches throw null and fails with NullPointerException.
        if (handlerId != 0) {
            if (handlerId != 1) {
                throw null;
            }
            AlbumPagedAdapterCallback albumPagedAdapterCallback = ((AlbumPagedViewHolder) this.holder).callback;
            if (albumPagedAdapterCallback != null) {
                result = albumPagedAdapterCallback.onAlbumMenuClick(view, (AlbumItem) this.album);
            }
            // With no callback, result stays null and is still passed on.
            ExtensionsKt.showFetchingDialog(result, view);
            return;
        }
        AlbumPagedAdapterCallback albumPagedAdapterCallback = ((AlbumPagedViewHolder) this.holder).callback;
        if (albumPagedAdapterCallback != null) {
            result = albumPagedAdapterCallback.setAlbumSelected((AlbumItem) this.album, false);
        }
        ExtensionsKt.showFetchingDialog(result, view);
    }
}
