/*
 * Joins a fixed list with the incoming list, putting the fixed entries first and keeping any
 * duplicates.
 */
package media.scan

import io.reactivex.functions.Function

class PhoneFileMerger(private val files:List<Pair<String, String>>) : Function<List<Pair<String, String>>, List<Pair<String, String>>> {
	override fun apply(t:List<Pair<String, String>>):List<Pair<String, String>> {
		// Builds a new list on every call, so neither input list is changed.
		val files = mutableListOf<Pair<String, String>>()
		files.addAll(this.files)
		files.addAll(t)
		return files
	}
}
