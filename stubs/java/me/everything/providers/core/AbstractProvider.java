// Stand-in for me.everything providers-android (me.everything:providers-android, not served by any registry): base of the content-provider readers.
package me.everything.providers.core;

import android.content.Context;

public abstract class AbstractProvider {
    protected final Context context;

    protected AbstractProvider(Context context) {
        this.context = context;
    }
}
