/*
 * Decodes a file descriptor as a stream from its current position, then puts the position back; an
 * I/O error gives null.
 */
package stubs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNativeBitmapFactory;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;

/** The phone's image decoder for the start: decodes a file descriptor from where it stands and puts it back
 * there, as Android's does. Robolectric's native one aborts the whole JVM when it is first asked from a
 * background thread ("JniConstants: Class not found"), as Glide does for a cached file that is no image. */
@Implements(value = BitmapFactory.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowBitmapFileDecoder extends ShadowNativeBitmapFactory {
    @Implementation
    protected static Bitmap decodeFileDescriptor(FileDescriptor fd, Rect outPadding, BitmapFactory.Options opts) {
        FileChannel channel = new FileInputStream(fd).getChannel();
        try {
            long start = channel.position();
            try {
                return BitmapFactory.decodeStream(Channels.newInputStream(channel), outPadding, opts);
            } finally {
                channel.position(start);
            }
        } catch (IOException e) {
            return null;
        }
    }
}
