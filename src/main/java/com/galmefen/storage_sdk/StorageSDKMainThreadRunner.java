/*
 * Subclasses put their work in onRun, and run posts that call to a Handler on the main Looper, so
 * it runs later on the main thread; run() with no argument passes null.
 */
package com.galmefen.storage_sdk;

import android.os.Handler;
import android.os.Looper;

public abstract class StorageSDKMainThreadRunner<T> {

    public abstract void onRun(T param);

    public final Handler handler = new Handler(Looper.getMainLooper());

    final public void run() {
        run(null);
    }

    final public void run(T param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onRun(param);
            }
        });
    }
}
