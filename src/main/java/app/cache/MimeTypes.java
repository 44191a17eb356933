/*
 * Static lookup of MIME types through Android's MimeTypeMap singleton.
 */
package app.cache;

import android.webkit.MimeTypeMap;

/**
 * MIME types by file extension, from the platform's table.
 */
public final class MimeTypes {

    /**
     * Private, so the class is used only through its static method.
     */
    private MimeTypes() {
    }

    /**
     * @param extension the extension without its dot, such as "jpg".
     * @return the MIME type, or null when the extension is unknown.
     */
    public static String getMimeType(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
