/*
 * One Robolectric test, run under a plain Application, maps three paths and checks the list of
 * path and MIME pairs in input order.
 */
package media.scan

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * New phone files go to the media scanner with the MIME type their extension names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PathExtensionMapperTest {

    @Test
    fun eachNewFileGetsTheMimeTypeOfItsExtension() {
        // A path whose extension has no known type is kept and paired with null, not dropped.
        assertEquals(
            listOf(Pair("/sdcard/DCIM/a.jpg", "image/jpeg"), Pair("/sdcard/Music/b.mp3", "audio/mpeg"), Pair("/sdcard/c.zzz", null)),
            PathExtensionMapper.apply(listOf("/sdcard/DCIM/a.jpg", "/sdcard/Music/b.mp3", "/sdcard/c.zzz")))
    }
}
