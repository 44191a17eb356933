/*
 * Maps an incoming URI to a local file path, looks up an Audio by that path, and reports the
 * result through an RxJava Single. The path comes from the URI itself for file URIs, from known
 * document-provider ID formats, or from a data-column query through the content resolver. If every
 * route fails, the path becomes an empty string. A failed lookup still succeeds, with a default
 * Audio paired with false, rather than signalling an error.
 */
package app.browse

import android.content.ContentUris
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.audio.metadata.AudioLoader
import app.ext.getDataColumn
import app.ext.safeOnSuccess
import com.selnobex.tote.ui.home.HomeViewModel
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Resolves the file path behind the input URI and emits the matching Audio, paired with whether it was found.
 */
internal class AudioUriResolver(private val viewModel: HomeViewModel, private val uri: Uri) : SingleOnSubscribe<Pair<Audio, Boolean>> {
    override fun subscribe(emitter: SingleEmitter<Pair<Audio, Boolean>>) {
        val context = viewModel.context
        // The branches are tried in order and the first match wins, so a file scheme is taken as
        // is even if the authority would also match.
        val filePath = when {
            uri.scheme == "file" -> uri.path
            // For URIs whose string contains this package name, ignoring case, the external_files
            // segment is rewritten to storage; a null path stays null.
            uri.toString().contains("com.selnobex.pearl", true) -> uri.path?.replace("external_files", "storage")
            uri.authority == "com.android.providers.downloads.documents" -> {
                val id = DocumentsContract.getDocumentId(uri)
                // Check if id contains numeric character only
                if (!"[0-9]+".toRegex().matches(id)) {
                    // A non-numeric ID is queried directly through the original document URI.
                    getDataColumn(context, uri, null, null)
                } else {
                    val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id.toLong())
                    getDataColumn(context, contentUri, null, null) ?: getDataColumn(context, uri, null, null)
                }
            }
            uri.authority == "com.android.externalstorage.documents" -> {
                val id = DocumentsContract.getDocumentId(uri)
                val split = id.split(":")
                // An ID such as primary:Music/a.mp3 splits into primary and Music/a.mp3, giving
                // the external storage root plus /Music/a.mp3. The match ignores case, and other
                // volumes fall back to the data-column query.
                if (split[0].equals("primary", true)) "${Environment.getExternalStorageDirectory().absolutePath}/${split[1]}"
                else getDataColumn(context, uri, null, null)
            }
            uri.authority == "com.android.providers.media.documents" -> {
                val id = DocumentsContract.getDocumentId(uri)
                // An ID such as audio:123 splits into the media type and the row ID, and trailing
                // empty pieces are dropped.
                val split = id.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                // An unknown type falls back to the images table, so its row ID is looked up
                // there.
                val contentUri = when (split[0]) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                // The row ID is bound as a selection argument. If the typed table gives no path,
                // the document URI itself is queried.
                val selection = "_id=?"
                val selectionArgs = arrayOf<String>(split[1])
                getDataColumn(context, contentUri, selection, selectionArgs) ?: getDataColumn(context, uri, null, null)
            }
            else -> getDataColumn(context, uri, null, null)
        } ?: ""
        val audio = AudioLoader.findAudioByPath(viewModel.context, filePath)
        // Subscribers must check the Boolean before trusting the Audio, because a miss emits a
        // blank Audio and not an error.
        if (audio == null) {
            val fallback = Audio()
            emitter.safeOnSuccess(fallback to false)
        } else {
            emitter.safeOnSuccess(audio to true)
        }
    }

}
