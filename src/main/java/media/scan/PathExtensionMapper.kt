/*
 * Turns each path into a pair of the path and a MIME type looked up from its extension.
 */
package media.scan

import app.cache.MimeTypes
import io.reactivex.functions.Function
import java.io.File

object PathExtensionMapper : Function<List<String>, List<Pair<String, String>>> {
	/**
	 * Only the file name is split, so dots in folder names are ignored: "/dir.v2/readme" gives "",
	 * while "/a/b.jpg" gives "jpg".
	 */
	override fun apply(t:List<String>):List<Pair<String, String>> =
			t.map{path -> Pair(path, File(path).name.substringAfterLast('.', "")
					                         .let(MimeTypes::getMimeType)
			)}
}
