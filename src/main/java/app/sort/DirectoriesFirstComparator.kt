/*
 * Orders StorageSDKFile items so that directories come before non-directories, then by the
 * inherited name comparison. Pairs of two directories or two files, and any pair that is not two
 * StorageSDKFile instances, fall back to the name comparison.
 */
package app.sort

import com.galmefen.storage_sdk.StorageSDKFile

class DirectoriesFirstComparator<T>: FileNameComparator<T>(){

    override fun compare(first: T, second: T): Int {
        // Example: a directory against a plain file returns -1, so the directory sorts first.
        return if (StorageSDKFile::class.java.isInstance(first) && StorageSDKFile::class.java.isInstance(second)) {
            when {
                (first as StorageSDKFile).isDirectory && !(second as StorageSDKFile).isDirectory -> {
                    -1
                }
                !(first as StorageSDKFile).isDirectory && (second as StorageSDKFile).isDirectory -> {
                    1
                }
                else -> super.compare(first, second)
            }
        }
        else super.compare(first, second)
    }
}
