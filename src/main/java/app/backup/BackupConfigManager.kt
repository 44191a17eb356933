/*
 * Manages a per-device backup configuration file stored on a storage volume, and exposes every
 * file operation as an RxJava Single. Reading goes through FileContentReader, writing through
 * ConfigFileWriter and file creation through BackupConfCreator. readBackupMappings parses the
 * stored text into a map and then matches it against the backup folder listing.
 * migrateConfiguration first checks whether the file exists in the backup folder and in the
 * working directory, then picks one of three chains.
 */
package app.backup

import android.content.Context
import android.os.Build
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.ext.isFileExist
import app.storage.files.SingleFileMove
import java.util.HashMap

class BackupConfigManager(
        val volumeSource:StorageSDKFileSource,
        context:Context){

    companion object {
        const val ROOT_BACKUP_FOLDER = "Mobile Touch Backups"
        const val TOTE_WORKING_DIR = ".TOTE_WORKING_DIR"
        const val BACKUP_CONFIGURATION_FILE = "backupConf"
    }

    /**
     * Resolved once on first access, so every later caller gets the same child object under the
     * volume root.
     */
    val backupFolder: StorageSDKFileSource by lazy {
        volumeSource.children(ROOT_BACKUP_FOLDER)
    }

    /**
     * Kept as a Lazy, not a delegated property, so getWorkingConfigFile can read it; the path is
     * the config file inside the working directory.
     */
    private val workingConfigLazy = lazy {
        volumeSource.children(TOTE_WORKING_DIR)
                .children(BACKUP_CONFIGURATION_FILE)
    }

    fun getWorkingConfigFile() = workingConfigLazy.value

    /**
     * observeOn changes only the delivery thread, so map still computes the fingerprint on the
     * subscribing thread; the result is then delivered on the io scheduler.
     */
    fun getDeviceFingerprintSingle(): Single<String> = Single.just(Unit)
            .map{
                buildDeviceFingerprint()
            }
            .observeOn(Schedulers.io())

    fun createMigrationSingle(newName: String): Single<String> {

        return Single.create(BackupMigrationSource(this, newName))
    }

    fun getConfigurationFile(confFile: StorageSDKFileSource): Single<StorageSDKFileSource> {

        return Single.create(BackupConfCreator(confFile))
    }

    fun updateConfigurationSingle(file: StorageSDKFileSource, data: String, length: Int): Single<Boolean> {

        return Single.create(ConfigFileWriter(data, file, length))
    }

    fun getFileData(file:StorageSDKFileSource):Single<String> {

        return Single.create(FileContentReader(file))
    }

    private fun backupFolderSingle() = Single.create(BackupFolderCreator(this))

    /*
        "35" followed by the last digit of the length of each build property
     */
    fun buildDeviceFingerprint():String{

        // Each property adds exactly one digit, so the id has 13 digits and the returned string
        // has 15 characters; a 12-character BOARD contributes "2".
        var id = ""
        id += Build.BOARD.length%10
        id += Build.BRAND.length%10
        id += Build.CPU_ABI.length%10
        id += Build.DEVICE.length%10
        id += Build.DISPLAY.length%10
        id += Build.HOST.length%10
        id += Build.ID.length%10
        id += Build.MANUFACTURER.length%10
        id += Build.MODEL.length%10
        id += Build.PRODUCT.length%10
        id += Build.TAGS.length%10
        id += Build.TYPE.length%10
        id += Build.USER.length%10

        val idFake = "35"
        return idFake + id
    }

    fun readBackupMappings(confFile: StorageSDKFileSource): Single<HashMap<String,String>> {

        return getConfigurationFile(confFile)
        .subscribeOn(Schedulers.io())
        .flatMap { checkFile ->

            getFileData(checkFile).subscribeOn(Schedulers.io())
        }
        .map{ mappingList ->

            // entries are separated by '%', each entry is "value:key"
            val mappings = HashMap<String,String>()

            // For "a:b%c:d" this builds {b=a, d=c}. Entries that split into anything other than
            // two parts are skipped, and a repeated key keeps the later entry's value.
            mappingList.split("%")
                    .filter { it.isNotEmpty() }
                    .map { item ->

                        item.split(":")
                                .map{ it.trim() }
                                .apply {

                                    if(size == 2)
                                        mappings.put(component2(), component1())
                                }
                    }

            mappings
        }
        .flatMap { mappings ->

            backupFolderSingle()
                    .flatMap(FileListMapper)
                    .map(FileNamesMapper)
                    .map(MapFilter(mappings))
        }
    }

    fun migrateConfiguration(): Single<Boolean> {

        val oldConfigFile = backupFolder
                .children(BACKUP_CONFIGURATION_FILE)

        val newConfigFile = volumeSource.children(TOTE_WORKING_DIR)
                .children(BACKUP_CONFIGURATION_FILE)

        // PairCombiner keeps argument order: first is whether the copy in the backup folder
        // exists, second is whether the working-directory copy exists.
        return Single.zip(
                isFileExist(oldConfigFile),
                isFileExist(newConfigFile),
                PairCombiner
        )
        .flatMap { pair ->

            when {
                // With nothing to migrate, the chain reports success straight away.
                !pair.first -> {
                    Single.just(true)
                }
                // Only the backup-folder copy exists; it is rebuilt using the current fingerprint,
                // and any error in this chain is turned into false instead of an error.
                !pair.second -> {

                    val validFingerprint = buildDeviceFingerprint()

                    getFileData(oldConfigFile)
                            .map(SplitNonBlank.INSTANCE)
                            .map(MappingStringBuilder(this, validFingerprint))
                            .flatMap(WorkingDirBackupLoader(this))
                            .flatMap(PairToConfig(this))
                            .onErrorReturn(ErrorToFalse.INSTANCE)
                            .map(ConfirmTrue.INSTANCE)
                }
                else -> {

                    // Both copies exist. The steps run strictly in order, each starting from the
                    // result of the one before, and the chain ends with true; unlike the previous
                    // branch, errors here propagate.
                    Single.create(SingleFileMove(newConfigFile, "configFileFromToteWorkingDirectory"))
                            .flatMap(RenameMappingLoader(this, oldConfigFile))
                            .flatMap(BackupConfigLoader(this, newConfigFile))
                            .flatMap(ApplyMappingsStep(this))
                            .flatMap(ConfigFileSource(newConfigFile))
                            .map(AlwaysTrue.INSTANCE)
                }
            }

        }
    }
}
