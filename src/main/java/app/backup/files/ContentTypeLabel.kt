/*
 * Maps a content type to its backup folder name, so renaming an enum constant renames its folder.
 */
package app.backup.files

import com.selnobex.tote.utils.backup.ContentTypes
import io.reactivex.functions.Function

/**
 * The folder a content type is backed up into, under "Phone" or "SdCard": its constant name, such
 * as PHOTOS or VIDEOS, the names the restore side looks for.
 */
object ContentTypeLabel : Function<ContentTypes, String> {
    override fun apply(contentType: ContentTypes): String = contentType.name
}
