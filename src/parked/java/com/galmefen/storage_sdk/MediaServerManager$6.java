/*
 * Main-thread runner holding a path callback and its value; onRun passes the stored value, which
 * may be null, to the callback.
 */
package com.galmefen.storage_sdk;

public final class MediaServerManager$6 extends StorageSDKMainThreadRunner<Void> {
    public final MediaServerManager.StorageSDKMediaManagerPath callback;
    public final String value;

    public MediaServerManager$6(MediaServerManager.StorageSDKMediaManagerPath storageSDKMediaManagerPath, String str) {
        this.callback = storageSDKMediaManagerPath;
        this.value = str;
    }

    @Override
    public void onRun(Void data) {
        this.callback.onResult(this.value);
    }
}
