/*
 * Maps a device name and file system pair to a Single verdict. Used as an Rx Function, it lets the
 * caller receive a Single in every case, while only some file systems go through the validator's
 * check.
 */
package app.storage.files

import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Decides whether an operation may proceed based on the destination file system; checkFat takes
 * priority over checkExfat.
 */
class FileSystemValidator(private val checkFat: Boolean,
                          private val isValidOperation: Boolean,
                          private val validator: (Pair<String, String>) -> Single<Boolean>,
                          private val checkExfat: Boolean) : Function<Pair<String, String>, Single<Boolean>> {
    /**
     * The pair holds the device name, then the file system name, matched exactly and
     * case-sensitively. With checkFat on, ("usb", "FAT") runs the validator, but ("usb", "fat")
     * returns isValidOperation.
     */
    override fun apply(deviceNameAndFileSystem: Pair<String, String>): Single<Boolean> {
        // With neither flag set, the file system is ignored. With both set, the checkExfat branch
        // is never reached.
        return when {
            // With checkFat, only a FAT destination runs the validator; every other file system
            // returns isValidOperation directly.
            checkFat -> if (deviceNameAndFileSystem.second != "FAT") {
                Single.just(isValidOperation)
            } else {
                validator(deviceNameAndFileSystem)
            }
            // With checkExfat the test is inverted: an exfat destination skips the validator and
            // anything else runs it.
            checkExfat -> if (deviceNameAndFileSystem.second == "exfat") {
                Single.just(isValidOperation)
            } else {
                validator(deviceNameAndFileSystem)
            }
            else -> Single.just(isValidOperation)
        }
    }
}
