// Stand-in for me.everything providers-android (me.everything:providers-android, not served by any registry): reader of the media store.
package me.everything.providers.android.media;

import android.content.Context;

import me.everything.providers.core.AbstractProvider;

/**
 * This stub has no getImages(Storage) or the other per-kind readers of providers-android's
 * MediaProvider; rows come only through getContentTableData.
 */
public class MediaProvider extends AbstractProvider {
    public enum Storage {
        INTERNAL,
        EXTERNAL
    }

    public MediaProvider(Context context) {
        super(context);
    }
}
