/*
 * Keeps only the mappings whose device name matches a folder that is currently present.
 */
package app.backup

import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function
import java.util.HashMap

class ExistingFolderFilter(private val mappings: HashMap<String, String>)
    :
        Function<List<StorageSDKFile>,
                HashMap<String, String>> {

    override fun apply(listOfPresentBackupFolders: List<StorageSDKFile>): HashMap<String, String> {

        val result = HashMap<String, String>()
        mappings.forEach {mapping ->

            val device = mapping.value
                    .split(":")
                    .filter { it.isNotEmpty() }
                    .first()
                    .trim()

            // Names must match exactly, including case.
            if (listOfPresentBackupFolders.any { it.name == device })
                result[mapping.key] = mapping.value
        }
        return result
    }
}
