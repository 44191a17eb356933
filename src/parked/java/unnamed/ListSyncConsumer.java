/*
 * An RxJava consumer that keeps an ArtistFragment's adapter in step with emitted lists. Case 1
 * adds every item of the list and case 0 removes them. Other type values throw.
 */
package unnamed;

import app.core.base.ui.artist.ArtistFragment;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ListSyncConsumer<T> implements Consumer {
    public final Object owner;
    // Selects whether the items are added to or removed from the adapter
    public final int type;

    public ListSyncConsumer(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void accept(Object t) {
        switch (this.type) {
            default:
                throw null;
            case 1:
                // The emission is cast to List without a check. A non-List value throws
                // ClassCastException before the adapter is touched.
                List items = (List) t;
                ((ArtistFragment) owner).adapter.addAll(items);
                break;
            case 0:
                List items2 = (List) t;
                ((ArtistFragment) owner).adapter.removeAll(items2);
                break;
        }
    }
}
