package app.sync.folders

import app.ext.getPathWithoutVolume
import com.galmefen.storage_sdk.StorageSDKFileSource
import java.io.File
import java.util.concurrent.Callable

/*
  removes the rows of the given folders from every repository
 */
class RepoCleanupTask(private val repoHolder: MediaIndex, private val folders: List<StorageSDKFileSource>) : Callable<Boolean> {
    override fun call(): Boolean {
        // folder paths without their volume name
        val listOfMatches = folders.map { it.getPathWithoutVolume() }
        for (match in listOfMatches) {
            repoHolder.repoList.forEach {
                it.deleteByName(match)
                // Appending the separator gives the folder's path form, e.g. "Music" becomes
                // "Music/".
                it.deleteByPath(match + File.separator)
                it.countByName(match)
            }
        }
        // Always true; a failing repository call throws out of call instead.
        return true
    }

}
