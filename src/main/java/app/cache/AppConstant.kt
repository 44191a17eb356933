/*
 * Holds app-wide constants: the absolute path of the external storage root, read once when the
 * companion object initializes, and a list of player app package names, exposed to Java as static
 * fields.
 */
package app.cache

import android.os.Environment

class AppConstant {

    companion object {
        @JvmField
        val externalStoragePath: String = Environment.getExternalStorageDirectory().absolutePath
        @JvmField
        val knownPlayerPackages = arrayOf(
            "org.videolan.vlc",
            "xmw.app.playerxtreme",
            "com.olimsoft.android.oplayer",
            "com.hustmobile.goodplayer"
        )
    }
}
