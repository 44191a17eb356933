/*
 * Walks a directory tree and sorts its visible files by type into document, audio, photo and video
 * lists, applying the user's include and exclude paths to photos and videos only. collectContent
 * creates the lists, runs the recursive scanFolder into them and returns just the requested
 * categories. findMediaFiles is a separate recursive walk that gathers files of the given types
 * into one list and can drop images the media store reports as under 800 pixels in both
 * dimensions.
 */
package app.backup.handlers

import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.file.FileExtensionUtils
import java.io.File
import javax.inject.Inject

class FileScanner @Inject constructor(val context: Context) {

    /**
     * Recursively fills the four caller-owned lists in place, so entries accumulate across calls.
     * Files of any other type are ignored.
     */
    fun scanFolder(
        d: MutableList<PathEntry.FileEntry>, a: MutableList<PathEntry.FileEntry>,
        p: MutableList<PathEntry.PhotoEntry>,
        v: MutableList<PathEntry.VideoEntry>,
        folder: File,
        userIncludesPath: List<String>?, userExcludedPath: List<String>?
    ) {
        // An empty folder stops here. A null listing, from a non-directory or an unreadable
        // folder, falls through, and the later safe call then does nothing.
        if (folder.listFiles()?.isEmpty() == true) {
            return
        }

        // The Android/data area under external storage is never scanned; it is matched by exact
        // absolute path.
        if (folder.absolutePath == "${Environment.getExternalStorageDirectory().absolutePath}${File.separatorChar}Android${File.separatorChar}data") {
            return
        }

        // skip hidden files and anything inside hidden folders
        folder.listFiles()
            ?.filter { it.path.split(File.separator).none { it.startsWith(".") } }?.forEach {
                if (it.isDirectory) {
                    // Subfolders are scanned into the same lists with the same path rules, and the
                    // hidden-path filter is applied again at each level.
                    scanFolder(d, a, p, v, it, userIncludesPath, userExcludedPath)
                } else {
                    val fileType: FileExtensionUtils.FILE_TYPES =
                        FileExtensionUtils.getFileType(it.name)
                    // The seven document types go to the document list without any include or
                    // exclude check.
                    if (fileType == FileExtensionUtils.FILE_TYPES.RTF_FILE ||
                        fileType == FileExtensionUtils.FILE_TYPES.CSV_FILE ||
                        fileType == FileExtensionUtils.FILE_TYPES.EXCEL_DOC ||
                        fileType == FileExtensionUtils.FILE_TYPES.WORD_DOC ||
                        fileType == FileExtensionUtils.FILE_TYPES.PPT_DOC ||
                        fileType == FileExtensionUtils.FILE_TYPES.PDF_DOC ||
                        fileType == FileExtensionUtils.FILE_TYPES.TEXT_FILE
                    ) {
                        d.add(PathEntry.FileEntry(it.path))
                    } else if (fileType == FileExtensionUtils.FILE_TYPES.IMAGE) {

                        if (shouldInclude(userIncludesPath, userExcludedPath, it)) {
                            p.add(PathEntry.PhotoEntry(it.path))
                        }

                    } else if (fileType == FileExtensionUtils.FILE_TYPES.VIDEO) {

                        if (shouldInclude(userIncludesPath, userExcludedPath, it)) {
                            v.add(PathEntry.VideoEntry(it.path))
                        }

                    } else if (fileType == FileExtensionUtils.FILE_TYPES.AUDIO) {
                        // Audio is added unfiltered, like documents.
                        a.add(PathEntry.FileEntry(it.path))
                    }
                }
            }
    }

    /**
     * An exact include match admits a file. With no include list, everything passes. Otherwise the
     * path must lie under an included folder, and its direct parent must not be an excluded path.
     * Example: with includes [/sd/DCIM] and excludes [/sd/DCIM/tmp], /sd/DCIM/a.jpg passes and
     * /sd/DCIM/tmp/b.jpg fails, while /sd/DCIM/tmp/x/c.jpg passes because only its parent
     * /sd/DCIM/tmp/x is checked.
     */
    fun shouldInclude(
        userIncludesPath: List<String>?,
        userExcludedPath: List<String>?,
        fileToBeadded: File
    ): Boolean {

        // An exact path match admits a file even when its folder is excluded. Directories skip
        // this check.
        if (!fileToBeadded.isDirectory) {
            if (userIncludesPath?.any { it == fileToBeadded.path } == true)
            // file need to be included
                return true
        }

        if(userIncludesPath == null) {
            return true
        }

        // The trailing separator stops an include of /sd/DCIM from matching /sd/DCIM2/x.jpg.
        val include = userIncludesPath.any { fileToBeadded.path.startsWith("$it${File.separator}") }

        // A null exclusion list leaves the include result as it is.
        if (include && userExcludedPath != null) {
            return !userExcludedPath.any { it == fileToBeadded.parentFile.path }
        }

        return include
    }


    /**
     * Runs one full scan and returns the requested categories as (type, list copy) pairs, in the
     * order photos, videos, music, documents.
     */
    fun collectContent(
        photos: Boolean, music: Boolean, document: Boolean, rootFolder: File,
        userIncludesPath: List<String>?, userExcludedPath: List<String>?
    ): ArrayList<Pair<ContentTypes, List<PathEntry>>> {
        val d = ArrayList<PathEntry.FileEntry>()
        val a = ArrayList<PathEntry.FileEntry>()
        val p = ArrayList<PathEntry.PhotoEntry>()
        val v = ArrayList<PathEntry.VideoEntry>()
        this.scanFolder(d, a, p, v, rootFolder, userIncludesPath, userExcludedPath)

        val list = ArrayList<Pair<ContentTypes, List<PathEntry>>>()

        // The photos flag brings in videos as well; there is no separate video flag.
        if (photos) {
            list.add(Pair(ContentTypes.PHOTOS, p.toList()))
            list.add(Pair(ContentTypes.VIDEOS, v.toList()))
        }
        if (music) {
            list.add(Pair(ContentTypes.MUSIC, a.toList()))
        }
        if (document) {
            list.add(Pair(ContentTypes.DOCUMENT, d.toList()))
        }

        return list
    }


    /**
     * Appends to media every visible file whose type equals an entry of filters. When filterImage
     * is set, an image must also pass the media store size lookup, while other types are added
     * directly.
     */
    fun findMediaFiles(
        media: MutableList<File>, rootFolder: File,
        filters: Array<FileExtensionUtils.FILE_TYPES>,
        filterImage: Boolean
    ) {
        val files = rootFolder.listFiles()
        if (files?.isEmpty() == true) {
            return
        }
        // skip hidden files and anything inside hidden folders
        files
            ?.filter { it.path.split(File.separator).none { it.startsWith(".") } }?.forEach {
                if (it.isDirectory) {
                    findMediaFiles(media, it, filters, false)
                } else {
                    val fileType: FileExtensionUtils.FILE_TYPES =
                        FileExtensionUtils.getFileType(it.name)

                    // A type listed twice in filters adds the same matching file twice.
                    filters.forEach { s ->
                        if (fileType == s) {

                            if (filterImage) {

                                if (s == FileExtensionUtils.FILE_TYPES.IMAGE) {
                                    val filePath = it.path
                                    val projection =
                                        arrayOf(
                                            MediaStore.Images.Media._ID,
                                            MediaStore.Images.Media.DATA,
                                            MediaStore.Images.Media.WIDTH,
                                            MediaStore.Images.Media.HEIGHT
                                        )

                                    // Get the Cursor
                                    val cursor = context.contentResolver.query(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        projection, MediaStore.Images.Media.DATA + " LIKE ?", arrayOf(filePath),
                                        null
                                    )

                                    // images below 800x800, or of unknown size, are skipped
                                    var isSmall = true
                                    // With no cursor, the image stays marked small and is dropped.
                                    if (cursor != null) {

                                        try {
                                            // The first row's dimensions decide. Any failure
                                            // reading them, such as an empty result or a missing
                                            // column, counts as small.
                                            cursor.moveToFirst()

                                            val h =
                                                cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT))
                                            val w =
                                                cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH))

                                            // Example: height 600 and width 1024 make the check
                                            // false, so the image is kept, while 640x480 is small
                                            // and dropped.
                                            isSmall = h < 800 && w < 800
                                        } catch (e: java.lang.Exception) {
                                            isSmall = true
                                        } finally {
                                            // The cursor is closed on every path, including after
                                            // a failed read.
                                            cursor.close()
                                        }

                                    }


                                    if (!isSmall) {
                                        media.add(it)
                                    }
                                } else {
                                    // Non-image matches are added without a size lookup.
                                    media.add(it)
                                }
                            } else {
                                media.add(it)
                            }
                        }
                    }
                }
            }
    }

}
