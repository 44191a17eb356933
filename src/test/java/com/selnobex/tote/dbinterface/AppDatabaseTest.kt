/*
 * Checks a drive volume's index database end to end: entries are filled in through the
 * repositories, then read back by path, totalled by type, and listed page by page.
 * AppDatabase.getInstance hands out one database per volume name, and MediaIndex.init binds its
 * repositories to that database. Every call runs through the io helper, which moves the work onto
 * the io scheduler and blocks the test thread until it finishes. The second test uses its own
 * volume name, so it gets a separate database and starts from no rows.
 */
package com.selnobex.tote.dbinterface

import android.app.Application
import androidx.room.paging.LimitOffsetDataSource
import app.cache.dao.FileEntryRecord
import app.cache.images.ImageFile
import app.cache.paging.Document
import app.data.videos.VideoItem
import app.media.songs.UsbAudioItem
import app.sync.folders.MediaIndex
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.model.SumAndCount

/**
 * A drive volume's index database, opened as the app opens it (one per volume, by name), reached
 * through its repositories and used off the main thread as the app does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {

    /**
     * Single.fromCallable does not accept a null result, so T is bound to Any and a lookup that
     * may return null has to be wrapped, as the last assertion does.
     */
    private fun <T : Any> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Fills the path fields from the parent and the name. The extension is the text after the last
     * dot, so "big.jpg" gives "jpg". A name without a dot, such as the folder "Sub", gives the
     * whole name as its extension.
     */
    private fun <T : app.cache.FileEntry> T.at(parent: String, name: String, size: Long, date: Long, hidden: Boolean = false): T =
        apply {
            fullPath = "$parent/$name"; parentPath = parent; this.name = name; this.size = size
            modifiedDate = date; this.hidden = hidden; fileExtension = name.substringAfterLast('.')
        }

    @Test
    fun volumeIndexIsFilledAndReadBack() {
        val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication(), "0123ABCD_Alpha")
        // A second call with the same volume name must return the very same instance.
        assertSame(db, AppDatabase.getInstance(RuntimeEnvironment.getApplication(), "0123ABCD_Alpha"))
        // the repositories as the app reaches them: one MediaIndex per volume database
        val index = MediaIndex().apply { init(db) }
        io {
            index.imageRepo.insertAllAsync(mutableListOf(
                ImageFile().at("/DCIM", "big.jpg", 3000, 30).apply { width = 4000; height = 3000 },
                ImageFile().at("/DCIM", "thumb.jpg", 10, 40).apply { width = 100; height = 100 },
                ImageFile().at("/DCIM", ".secret.jpg", 500, 10, hidden = true)), true).blockingGet()
            index.videosRepo.insertAllAsync(mutableListOf(VideoItem().at("/Movies", "clip.mp4", 9000, 20).apply { duration = "00:42" }), true).blockingGet()
            index.audioRepo.insertAllAsync(mutableListOf(UsbAudioItem().at("/Music", "song.mp3", 200_000, 5).apply { albumName = "Blue"; duration = 180 }), true).blockingGet()
            // Sizes are 100, 200 and 300 and dates 0, 1 and 2, by list index, so the documents
            // total SumAndCount(600, 3).
            index.documentsRepo.insertAllAsync(listOf("c.txt", "A.pdf", "b.doc").mapIndexed { i, n -> Document().at("/Docs", n, 100L * (i + 1), i.toLong()) }.toMutableList(), true).blockingGet()
            index.othersRepo.insertAllAsync(mutableListOf(FileEntryRecord().at("/Files", "Sub", 0, 1).apply { isDir = true }, FileEntryRecord().at("/Files", "x.bin", 7, 1)), true).blockingGet()
        }

        // lookup by path
        val image = io { index.findImage("/DCIM/big.jpg")!! }
        assertEquals(listOf("big.jpg", "jpg", 4000, 3000, 3000L), listOf(image.name, image.fileExtension, image.width, image.height, image.size))
        assertEquals("Blue", io { index.findAudio("/Music/song.mp3")!!.albumName })
        assertEquals("00:42", io { index.findVideo("/Movies/clip.mp4")!!.duration })
        assertEquals(true, io { index.othersRepo.findByPath("/Files/Sub")!!.isDir })

        // totals by type: visible and hidden apart, folders not counted among other files
        assertEquals(SumAndCount(3010, 2), io { index.imageRepo.getQueryAdapter() })
        assertEquals(SumAndCount(500, 1), io { index.imageRepo.getUpdateAdapter() })
        assertEquals(SumAndCount(9000, 1), io { index.videosRepo.getQueryAdapter() })
        assertEquals(SumAndCount(200_000, 1), io { index.audioRepo.getQueryAdapter() })
        assertEquals(SumAndCount(600, 3), io { index.documentsRepo.getQueryAdapter() })
        // The folder "Sub" (size 0) is left out, so only x.bin is counted: 7 bytes, 1 file.
        assertEquals(SumAndCount(7, 1), io { index.othersRepo.getQueryAdapter() })

        // paging: the documents list by name, and a folder's entries page by page
        val byName = index.documentsRepo.getPagedRange(0, 1).create() as LimitOffsetDataSource<Document>
        assertEquals(listOf("A.pdf", "b.doc"), io { byName.loadRange(0, 2) }.map { it.name })
        // Pages of size 2 at offsets 0 and 2 hold 2 and then 1 of the three documents. Only the
        // set of names is compared, so the order within a page is not checked.
        val pages = listOf(0, 2).map { offset -> io { index.documentsRepo.findPage("/Docs", 2, offset) }.map { it.name } }
        assertEquals(listOf(2, 1), pages.map { it.size })
        assertEquals(setOf("A.pdf", "b.doc", "c.txt"), pages.flatten().toSet())
        assertEquals(3, io { index.documentsRepo.countByPath("/Docs") })
    }

    @Test
    fun galleryMergesImagesAndVideosNewestFirstWithoutThumbnails() {
        // A separate volume name, so none of the first test's rows are here.
        val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication(), "0123ABCD_Beta")
        io {
            db.getImagesDao().insertAll(listOf(
                ImageFile().at("/DCIM", "old.jpg", 1, 10), // size unknown (0 x 0) is kept
                ImageFile().at("/DCIM", "icon.png", 1, 50).apply { width = 64; height = 64 }))
            db.getVideosDao().insertAll(listOf(VideoItem().at("/Movies", "new.mp4", 1, 30)))
        }
        // Sorted newest first, new.mp4 (date 30) comes before old.jpg (date 10). icon.png, at 64 x
        // 64, is left out even though its date 50 is the newest.
        assertEquals(listOf("new.mp4", "old.jpg"), io { db.getImagesDao().getMediaPage(10, 0).blockingGet() }.map { it.name })
        // The newest media is new.mp4 and not the later icon.png, since the thumbnail-sized image
        // is skipped here as well.
        assertEquals("new.mp4", io { db.getImagesDao().getNewestMedia() }.name)
        // getByPath may return null, so it is wrapped in a list to pass through io; single() then
        // unwraps it for assertNull.
        assertNull(io { listOf(db.getImagesDao().getByPath("/DCIM/none.jpg")) }.single())
    }
}
