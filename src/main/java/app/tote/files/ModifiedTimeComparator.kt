package app.tote.files

import com.galmefen.storage_sdk.StorageSDKFile

/**
 * Orders files by modification time, newest first, because compare passes o2 before o1. Elements
 * must be StorageSDKFile, or the cast throws.
 */
class ModifiedTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as StorageSDKFile).getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION),
                        (o1 as StorageSDKFile).getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION))
    }

}
