/*
 * Compares two items by name, ignoring case and accents, when both are StorageSDKFile, both are
 * Audio or both are FileUtils.FileEntry. A null name counts as an empty string. Any other pair,
 * including two items of different supported types, compares as equal.
 */
package app.sort

import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.musicutil.Audio
import java.text.Normalizer

open class FileNameComparator<T>: Comparator<T> {

    // Decomposes accented characters and drops everything outside ASCII; on failure the input is returned unchanged
    fun stripDiacritics(str: String): String {
        return try {
            val nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD)
            // Example: "é" decomposes under NFD into "e" plus a combining accent, which the ASCII
            // filter removes, so "école" compares as "ecole".
            nfdNormalizedString.replace(Regex("[^\\p{ASCII}]"), "")
        }catch (e : Exception){
            str
        }

    }
    override fun compare(first: T, second: T): Int {
        return when {
            StorageSDKFile::class.java.isInstance(first) && StorageSDKFile::class.java.isInstance(second) -> {
                val firstName =  stripDiacritics( (first as StorageSDKFile).name ?: "")
                val secondName =  stripDiacritics( (second as StorageSDKFile).name ?: "")
                // Case is ignored, so "apple" against "Banana" gives a negative result and "apple"
                // sorts first.
                firstName.compareTo(secondName, true)
            }
            Audio::class.java.isInstance(first) && Audio::class.java.isInstance(second) -> {
                val firstName =  stripDiacritics( (first as Audio).fileName ?: "")
                val secondName =  stripDiacritics( (second as Audio).fileName ?: "")
                firstName.compareTo(secondName,true)
            }
            FileUtils.FileEntry::class.java.isInstance(first) && FileUtils.FileEntry::class.java.isInstance(second) -> {
                val firstName =  stripDiacritics( (first as FileUtils.FileEntry).source.name)
                val secondName =  stripDiacritics( (second as FileUtils.FileEntry).source.name)
                firstName.compareTo(secondName,true)
            }

            else -> "".compareTo("", true)
        }
    }


}
