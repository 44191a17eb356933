/*
 * Finds files under a given directory that the phone's media store does not yet list, and returns
 * each as a path paired with a MIME type. The scan is wrapped in a Single, so nothing runs until
 * it is subscribed. For each content group, a file counts as new only if its path is missing from
 * both the type's own table and the general external files table. Paths from all groups are merged
 * into one list, then PathExtensionMapper attaches MIME types. A single PhoneMediaProvider is
 * created on first lookup and reused for every query.
 */
package media.scan

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.backup.handlers.FileScanner
import app.backup.handlers.PathEntry
import app.data.media.PhoneMediaProvider
import com.selnobex.tote.dbinterface.phone.wrappers.FileWrapper
import com.selnobex.tote.dbinterface.phone.wrappers.ImageWrapper
import com.selnobex.tote.dbinterface.phone.wrappers.VideoWrapper
import com.selnobex.tote.utils.backup.ContentTypes
import io.reactivex.Single
import timber.log.Timber
import me.everything.providers.android.media.Image
import me.everything.providers.android.media.Video
import java.io.File

class NewFileScanner(private val context: Context) {
	/**
	 * Built lazily on first use, so constructing the scanner runs no media query.
	 */
	private val mediaQueryLazy = lazy{ PhoneMediaProvider(context) }

	fun scanNewFiles(path:String):Single<List<Pair<String, String>>> =
			Single.fromCallable{FileScanner(context).collectContent(true, true, true,
			                                                        File(path), null, null)}
					.map{ files ->
						val newFilesPaths = mutableListOf<String>()

						// Each entry pairs a content type with the files collected for it.
						files.forEach{content ->
							Timber.i("Total number of file: ${content.second.size} of Type: ${content.first.label}")

							// A file survives the filter only when both lookups report it absent;
							// one hit in either table drops it.
							val filesNew:List<String> = content.second.filterTo(mutableListOf()) { file ->
									when (content.first) {
									ContentTypes.PHOTOS -> !getMediaQuery().existsInTable(file.path, Image.uriExternal,
									                                       MediaStore.MediaColumns.DATA, ImageWrapper::class.java) &&
											             !getMediaQuery().existsInTable(file.path, Uri.parse("content://media/external/file"),
											                                       MediaStore.MediaColumns.DATA, ImageWrapper::class.java)
									ContentTypes.VIDEOS -> !getMediaQuery().existsInTable(file.path, Video.uriExternal,
									                                       MediaStore.MediaColumns.DATA, VideoWrapper::class.java) &&
											             !getMediaQuery().existsInTable(file.path, Uri.parse("content://media/external/file"),
											                                       MediaStore.MediaColumns.DATA, VideoWrapper::class.java)
									ContentTypes.DOCUMENT -> !getMediaQuery().existsInTable(file.path, Image.uriExternal,
									                                          MediaStore.MediaColumns.DATA, FileWrapper::class.java) &&
											                !getMediaQuery().existsInTable(file.path, Uri.parse("content://media/external/file"),
											                                          MediaStore.MediaColumns.DATA, FileWrapper::class.java)
									else -> false // other content types yield no new files
								}
							}.map(PathEntry::path)
							Timber.i("Total number of new files: ${filesNew.size} of type ${content.first.label}")
							newFilesPaths.addAll(filesNew)
						}
						// Holds new paths grouped in the order the content groups arrived; an
						// empty scan yields an empty list.
						newFilesPaths
					}.map(PathExtensionMapper)


	/**
	 * Every existence check in the filter goes through this one shared provider.
	 */
	fun getMediaQuery():PhoneMediaProvider = mediaQueryLazy.value!!
}
