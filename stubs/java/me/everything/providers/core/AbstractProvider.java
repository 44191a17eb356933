// Stand-in for me.everything providers-android (me.everything:providers-android, not served by any registry): base of the content-provider readers.
package me.everything.providers.core;

import android.content.Context;
import android.net.Uri;

public abstract class AbstractProvider {
    protected final Context context;

    protected AbstractProvider(Context context) {
        this.context = context;
    }

    public <T extends Entity> Data<T> getContentTableData(Uri uri, Class<T> cls) {
        return new Data<>(context.getContentResolver().query(uri, null, null, null, null), cls);
    }

    public <T extends Entity> Data<T> getContentTableData(Uri uri, String selection, String[] selectionArgs, String sortOrder, Class<T> cls) {
        return new Data<>(context.getContentResolver().query(uri, null, selection, selectionArgs, sortOrder), cls);
    }
}
