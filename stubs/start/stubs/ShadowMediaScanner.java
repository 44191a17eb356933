/*
 * Scans at once on the caller's thread and answers with a file uri, not Android's content uri.
 */
package stubs;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/** The phone's media scanner for the start: like Android's, it indexes each file that it is asked to scan in the media
 * store (PhoneMediaStore) and answers it (Robolectric's own only records the paths and never answers, so a caller that
 * waits would wait for ever). */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            PhoneMediaStore.scan(new File(path));
            if (callback != null) {
                callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }
}
