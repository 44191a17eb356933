/*
 * Asynchronous client-side wrappers around the storage service's media manager. Start, stop and
 * path requests run on AsyncTask's thread pool and report success or the path through small
 * callback interfaces. uriFromSource turns a StorageSDKFileSource into a Uri for other components:
 * a file or FileProvider Uri for java.io sources, an HTTP Uri on the media server for StorageSDK
 * sources, or a content Uri for SAF sources. That result is delivered through notifyUri.
 */
package com.galmefen.storage_sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.RemoteException;

import androidx.core.content.FileProvider;

import java.io.File;

public final class MediaServerManager {

    /**
     * Wraps the callback in a StorageSDKMainThreadRunner invoked with no argument, so the Uri
     * reaches onResult through that runner rather than from the worker thread.
     */
    public static void notifyUri(final StorageSDKMediaManagerUri callback, final Uri uri) {
        new StorageSDKMainThreadRunner<Void>() {
            @Override
            public void onRun(Void data) {
                callback.onResult(uri);
            }
        }.run();
    }

    public static void initialize(Context context) {
        StorageSDKServiceConnector.INSTANCE.initialize(context, null);
    }

    public interface StorageSDKMediaManagerStart{ void onResult(Boolean status);}
    public interface StorageSDKMediaManagerStop{  void onResult(Boolean status);}
    public interface StorageSDKMediaManagerPath{  void onResult(String path);}
    public interface StorageSDKMediaManagerUri{   void onResult(Uri uri);}

    public static void media_server_start(final StorageSDKMediaManagerStart callback)
    {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                try
                {
                    StorageSDKServiceConnector.INSTANCE.getMediaManager().media_server_start();
                    callback.onResult(true);
                }
                catch (RemoteException e){ callback.onResult(false); }
                return null;
            }
        }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void media_server_stop(final StorageSDKMediaManagerStop callback)
    {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                try{
                    StorageSDKServiceConnector.INSTANCE.getMediaManager().media_server_stop();
                    callback.onResult(true);
                }
                catch (RemoteException e){ callback.onResult(false); }
                return null;
            }
        }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public static void media_server_path(final StorageSDKMediaManagerPath callback)
    {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                String return_val = null;
                try {
                    return_val = StorageSDKServiceConnector.INSTANCE.getMediaManager().media_server_path();
                }
                catch (RemoteException e){}
                // A RemoteException leaves return_val null, so the callback then receives null
                // instead of a path.
                callback.onResult(return_val);
                return null;
            }
        }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Each source kind ends in exactly one notifyUri call, either with a Uri or with null after a
     * failure, except for an unrecognised source type, which returns without calling the callback.
     */
    public static void uriFromSource(final StorageSDKFileSource source, final Context appContext, final String authority, final StorageSDKMediaManagerUri callback)
    {
        new AsyncTask<Void, Void, Void>(){
            @Override
            public Void doInBackground(Void... voids) {
                if(source.isJavaIO())
                {
                    File file = new File(source.getPath());

                    if (null == appContext || null == authority){
                        notifyUri(callback, Uri.fromFile(file));
                        return null;
                    }
                    try {
                        notifyUri(callback, FileProvider.getUriForFile(appContext, authority, file));
                        return null;
                    }catch (RuntimeException re){
                        // getUriForFile throws, for example, when the path is not covered by the
                        // provider's configuration; execution then falls to the null notification
                        // at the end.
                        re.printStackTrace();
                    }
                }

                else if (source.isStorageSDK()) {
                    try {
                        StorageSDKServiceConnector.INSTANCE.getMediaManager().media_server_start();
                        notifyUri(callback, (new Uri.Builder())
                                .scheme("http")
                                .encodedAuthority(StorageSDKServiceConnector.INSTANCE.getMediaManager().media_server_path().substring(7))
                                .path(source.getPath())
                                .build());
                           return null;
                    }
                    catch (RemoteException ignored){}
                }
                else if(source.isSAF())
                {
                    notifyUri(callback, (new Uri.Builder())
                            .scheme(ContentResolver.SCHEME_CONTENT)
                            .authority("storage_sdk")
                            .path(source.getPath())
                            .build());
                    return null;
                }
                else
                {
                    return null;
                }
                // Reached only after a FileProvider or remote failure, and reports null.
                notifyUri(callback, null);
                return null;
            }
        }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
