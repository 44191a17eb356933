/*
 * Sorts a list of folders and a list of files by one of five criteria chosen by sortType, and
 * emits both results together as one Pair through an RxJava Single. subscribe picks the criterion
 * and sorts each list into a new list, using either a chain of the nested comparators or compareBy
 * over the nested key objects. It reverses the sorted lists when ascending is 0 and then emits the
 * pair. For sort types 1 to 4, the nested comparators and key objects cast every element to
 * StorageSDKFile, so each element must be one or the sort throws ClassCastException. Names and
 * extensions are case-converted in the locale that Lingver returns, so ordering can change with
 * the app language.
 */
package app.folder.list

import app.ext.safeOnSuccess
import com.yariksoffice.lingver.Lingver
import app.sort.DirectoriesFirstComparator
import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.tote.utils.file.FileExtensionUtils
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * sortType selects the branch in subscribe, from 0 to 4. An ascending value of 0 flips the sorted
 * order, and any other value keeps it. The input lists are only read, and the results are new
 * lists.
 */
class FileSortSource<T>(private val sortType: Int, private val folders: List<T>, private val files: List<T>,
                        private val ascending: Int) : SingleOnSubscribe<Pair<List<T>, List<T>>> {
    /**
     * A sortType outside 0 to 4 matches no branch, so the emitter is never called and the Single
     * neither succeeds nor errors.
     */
    override fun subscribe(emitter: SingleEmitter<Pair<List<T>, List<T>>>) {
        when (sortType) {
            0 -> {
                var folderSort = folders.sortedWith<T>(DirectoriesFirstComparator<T>())
                var fileSort = files.sortedWith(DirectoriesFirstComparator<T>())
                // Reversing after the sort turns the whole order around, including elements the
                // comparator counted as equal, so tied items also swap their relative order.
                if (ascending == 0) {
                    folderSort = folderSort.reversed()
                    fileSort = fileSort.reversed()
                }

                emitter.safeOnSuccess(Pair(folderSort.toList(), fileSort.toList()))
            }
            // modification time, then name
            1 -> {
                // compareBy tries the keys in turn. Two folders with equal modification option
                // values fall back to their uppercased names, so "b" and "A" end up as "A" then
                // "b". A null option value sorts before any non-null one.
                var folderSort = folders.sortedWith(compareBy(ModifiedTimeKeyAlt, UpperCaseNameKey3))
                var fileSort = files.sortedWith(compareBy(ModifiedTimeKey, UpperCaseNameKeyAlt))
                if (ascending == 0) {
                    folderSort = folderSort.reversed()
                    fileSort = fileSort.reversed()
                }

                emitter.safeOnSuccess(Pair(folderSort.toList(), fileSort.toList()))
            }
            // size, then name
            2 -> {
                var folderSort = folders.sortedWith(compareBy(SizeKeyAlt, UpperCaseNameKey2))
                // For example, files "b.txt" and "A.txt" with equal sizes compare as "B.TXT" and
                // "A.TXT", so A.txt comes first, and with ascending 0 B.txt comes first.
                var fileSort = files.sortedWith(compareBy(SizeKey, UpperCaseNameKey))
                if (ascending == 0) {
                    folderSort = folderSort.reversed()
                    fileSort = fileSort.reversed()
                }

                emitter.safeOnSuccess(Pair(folderSort.toList(), fileSort.toList()))
            }
            // file type, then extension, then name; folders keep their order
            3 -> {
                // The chain compares by file type first. Only when that gives 0 does
                // LowerCaseTieBreaker compare lowercased extensions, and only when those also
                // match does UpperCaseTieBreaker compare the uppercased full names.
                val fileType = FileTypeComparator<T>()
                val lowerCaseTieBreaker = LowerCaseTieBreaker<T>(fileType)
                val upperCaseTieBreaker = UpperCaseTieBreaker<T>(lowerCaseTieBreaker)
                // Folders are neither sorted nor reversed here, so they keep the caller's order in
                // both directions.
                var folderSort = folders
                var fileSort = files.sortedWith(upperCaseTieBreaker)
                if (ascending == 0) {
                    fileSort = fileSort.reversed()
                }

                emitter.safeOnSuccess(Pair<List<T>, List<T>>(folderSort.toList(), fileSort.toList()))
            }
            // extension, then name; folders keep their order
            4 -> {
                val extension = BaseNameComparator<T>()
                var folderSort = folders
                // BaseNameComparator orders by lowercased extension, and UpperCaseNameTieBreaker
                // settles equal extensions by the uppercased full name.
                var fileSort = files.sortedWith(UpperCaseNameTieBreaker<T>(extension))
                if (ascending == 0) {
                    fileSort = fileSort.reversed()
                }

                emitter.safeOnSuccess(Pair<List<T>, List<T>>(folderSort.toList(), fileSort.toList()))
            }
        }
    }


    /**
     * Orders by the value FileExtensionUtils.getFileType gives for each name, using compareValues,
     * so a null result, if any, sorts before a non-null one.
     */
    internal class FileTypeComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val fileType1 = FileExtensionUtils.getFileType((o1 as StorageSDKFile).name)
            val fileType2 = FileExtensionUtils.getFileType((o2 as StorageSDKFile).name)
            return compareValues(fileType1, fileType2)
        }
    }

    /**
     * Compares only the extensions from FileExtensionUtils.getExtension, lowercased, so extensions
     * that differ only in case count as equal and the wrapping tie-breaker decides.
     */
    internal class BaseNameComparator<T> : Comparator<T> {
        override fun compare(f1: T, f2: T): Int {
            val name1 = FileExtensionUtils.getExtension((f1 as StorageSDKFile).name).lowercase(Lingver.getInstance().locale)
            val name2 = FileExtensionUtils.getExtension((f2 as StorageSDKFile).name).lowercase(Lingver.getInstance().locale)
            return compareValues(name1, name2)
        }
    }

    /**
     * Calls the wrapped comparator first and compares lowercased extensions only on a tie, so the
     * extension never overrides the primary result.
     */
    internal class LowerCaseTieBreaker<T>(private val primary: Comparator<T>) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            var firstValue = primary.compare(o1, o2)
            if (firstValue == 0) {
                val name1 = FileExtensionUtils.getExtension((o1 as StorageSDKFile).name).lowercase(Lingver.getInstance().locale)
                val name2 = FileExtensionUtils.getExtension((o2 as StorageSDKFile).name).lowercase(Lingver.getInstance().locale)
                firstValue = compareValues(name1, name2)
            }
            return firstValue
        }
    }

    /**
     * Settles a tie by the whole name uppercased, so names that differ only in case still compare
     * as equal, and the stable sortedWith keeps them in input order.
     */
    internal class UpperCaseTieBreaker<T>(private val primary: Comparator<T>) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            var firstValue = primary.compare(o1, o2)
            if (firstValue == 0) {
                val name1 = (o1 as StorageSDKFile).name.uppercase(Lingver.getInstance().locale)
                val name2 = (o2 as StorageSDKFile).name.uppercase(Lingver.getInstance().locale)
                firstValue = compareValues(name1, name2)
            }
            return firstValue
        }
    }

    /**
     * Behaves the same as UpperCaseTieBreaker. Sort type 4 uses it with BaseNameComparator as the
     * primary.
     */
    internal class UpperCaseNameTieBreaker<T>(private val primary: Comparator<T>) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            var firstValue = primary.compare(o1, o2)
            if (firstValue == 0) {
                val name1 = (o1 as StorageSDKFile).name.uppercase(Lingver.getInstance().locale)
                val name2 = (o2 as StorageSDKFile).name.uppercase(Lingver.getInstance().locale)
                firstValue = compareValues(name1, name2)
            }
            return firstValue
        }
    }

    /**
     * Key selector for compareBy that returns the SIZE_FILE option unchanged. compareBy compares
     * these values with compareValues, so a null option sorts first.
     */
    object SizeKey : (Any?) -> Comparable<*>? {
        override fun invoke(file: Any?): Comparable<*>? {
            return (file as StorageSDKFile).getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)
        }
    }

    /**
     * Uppercases with the Lingver locale so that names compare without regard to case. The other
     * name keys below do the same.
     */
    object UpperCaseNameKey : (Any?) -> Comparable<*>? {
        override fun invoke(file: Any?): Comparable<*>? {
            val name = (file as StorageSDKFile).name.uppercase(Lingver.getInstance().locale)
            return name
        }
    }

    object ModifiedTimeKey : (Any?) -> Comparable<*>? {
        override fun invoke(file: Any?): Comparable<*>? {
            return (file as StorageSDKFile).getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)
        }
    }

    object UpperCaseNameKeyAlt : (Any?) -> Comparable<*>? {
        override fun invoke(file: Any?): Comparable<*>? {
            val name = (file as StorageSDKFile).name.uppercase(Lingver.getInstance().locale)
            return name
        }
    }

    /**
     * Does the same size lookup as SizeKey, used for folders in sort type 2.
     */
    object SizeKeyAlt : (Any?) -> Comparable<*>? {
        override fun invoke(file: Any?): Comparable<*>? {
            return (file as StorageSDKFile).getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)
        }
    }

    object UpperCaseNameKey2 : (Any?) -> Comparable<*>? {
        override fun invoke(file: Any?): Comparable<*>? {
            val name = (file as StorageSDKFile).name.uppercase(Lingver.getInstance().locale)
            return name
        }
    }

    /**
     * Does the same lookup as ModifiedTimeKey, used for folders in sort type 1.
     */
    object ModifiedTimeKeyAlt : (Any?) -> Comparable<*>? {
        override fun invoke(file: Any?): Comparable<*>? {
            return (file as StorageSDKFile).getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)
        }
    }

    object UpperCaseNameKey3 : (Any?) -> Comparable<*>? {
        override fun invoke(file: Any?): Comparable<*>? {
            val name = (file as StorageSDKFile).name.uppercase(Lingver.getInstance().locale)
            return name
        }
    }

}
