/*
 * Wraps one injected SharedPreferences store with typed getters and setters for backup options,
 * device identity, firmware info, sorting and playback choices, server notices and per-volume
 * bookkeeping. Each value is read on demand with a fixed default and written through its own
 * editor, mostly with apply, so later reads see the new value at once while the disk write happens
 * in the background. Gallery folder choices sit under composite keys that buildStorageKey forms;
 * getPathsForKey reads them back and getGalleryFilter assembles them into a FolderPathsSelected. A
 * few members combine stored values: isRegistered checks the serial number against saved lists,
 * and deviceNameChanges turns preference changes into a stream. Nothing is cached in the object,
 * so the store is the only shared state.
 */
package app.cache

import android.annotation.SuppressLint
import android.content.SharedPreferences
import app.audio.metadata.MusicActions
import app.cache.transaction.TransactionPrefs.PREFS_PENDING_TRANSACTION
import app.cache.transaction.TransactionPrefs.PREFS_SHARED_TRANSACTION
import app.cache.transaction.TransactionPrefs.PREFS_SYNC_TRANSACTION
import app.data.history.FileErrorInfo
import app.ext.filterExistingPaths
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.AppConstants
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel
import io.reactivex.Observable
import timber.log.Timber
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The object holds no fields of its own besides prefs, so every reader sees exactly what the store
 * holds.
 */
@Singleton
class PrefsUtils @Inject constructor(
    val prefs: SharedPreferences
) {

    /**
     * Strips only leading zeros: "000123" becomes "123", and an all-zero serial such as "000"
     * becomes "".
     */
    val trimmedSerialNumber get() = serialNumber.replace("^0+".toRegex(), "")

    /**
     * Reads the long that setBackupDatePhotosVideos writes, and gives 0 when nothing is stored;
     * the documents, messages and music getters below pair with their setters in the same way.
     */
    fun getPhotosAndVideosSize() = prefs.getLong(PREFS_MULTI_BACKUP_DATE_PHOTOS_VIDEOS, 0L)

    fun getDocumentsSize() = prefs.getLong(PREFS_MULTI_BACKUP_DATE_DOCUMENTS, 0L)

    fun getMessagesSize() = prefs.getLong(PREFS_MULTI_BACKUP_DATE_TEXT_MESSAGES, 0L)

    fun setBackupDatePhotosVideos(date: Long) = prefs.edit().putLong(PREFS_MULTI_BACKUP_DATE_PHOTOS_VIDEOS, date).apply()

    fun setBackupDateDocuments(date: Long) = prefs.edit().putLong(PREFS_MULTI_BACKUP_DATE_DOCUMENTS, date).apply()

    fun setBackupDateTextSms(date: Long) = prefs.edit().putLong(PREFS_MULTI_BACKUP_DATE_TEXT_MESSAGES, date).apply()

    fun setBackupDateMusic(date: Long) = prefs.edit().putLong(PREFS_MULTI_BACKUP_DATE_MUSIC, date).apply()

    /**
     * The key is a literal here rather than a companion constant, so any reader must spell it
     * identically.
     */
    fun setBackupDateContacts(date: Long) = prefs.edit().putLong("backupDateContacts", date).apply()

    /**
     * The order of the list follows the stored set's iteration, which the store does not define.
     */
    fun getAllowedPhotosVideosPaths(): List<String> {
        return prefs.getStringSet(PREFS_KEY_ALLOW_PHOTOS_VIDEOS_PATHS, mutableSetOf())?.toList()
            ?: emptyList()
    }

    /**
     * Changes to this mutable list are not stored until setAllowedPhotosVideosPathsUnselected is
     * called.
     */
    fun getAllowedPhotosVideosPathsUnselected(): MutableList<String> {
        return prefs.getStringSet(PREFS_KEY_ALLOW_PHOTOS_VIDEOS_PATHS_UNSELECTED, mutableSetOf())?.toMutableList()
            ?: mutableListOf()
    }

    fun getMusicSize() = prefs.getLong(PREFS_MULTI_BACKUP_DATE_MUSIC, 0L)

    fun getSdCardSize() = prefs.getLong(PREFS_MULTI_BACKUP_DATE_SDCARD, 0L)

    /**
     * Gives an empty string when no value is stored under the key.
     */
    fun getBackupUuid() =
        prefs.getString(PREFS_BACKUP_UUID, "")!!

    /**
     * A stored null and a missing key both read back as an empty string.
     */
    var sdCardPath: String
        get() = prefs.getString("sdcardUriLast", null) ?: ""
        set(value) {
            prefs.edit().putString("sdcardUriLast", value).apply()
        }

    /**
     * Writing this fires the listeners set up by deviceNameChanges, which then emit the new name.
     */
    var deviceName: String
        get() = prefs.getString(PREFS_KEY_DEVICE_NAME, "Acme storage")!!
        set(value) {
            prefs.edit().putString(PREFS_KEY_DEVICE_NAME, value).apply()
        }

    /**
     * The first read creates and stores a random UUID; later reads return that same stored value.
     */
    val orCreateClientId: String
        get() {
            return if (prefs.contains(PREFS_KEY_CLIENT_ID)) {
                // The key is known to exist here, so the random fallback passed as the default is
                // neither returned nor stored.
                prefs.getString(
                    PREFS_KEY_CLIENT_ID,
                    UUID.randomUUID().toString()
                )!!
            } else {
                val generatedUUID = UUID.randomUUID().toString()
                // apply updates the in-memory store at once, so a read straight after this one
                // takes the branch above and gets the same id.
                prefs.edit().putString(PREFS_KEY_CLIENT_ID, generatedUUID).apply()
                generatedUUID
            }
        }

    /**
     * Off until setMediaAggregationAllowed stores true.
     */
    fun isMediaAggregationAllowed() = prefs.getBoolean(PREFS_KEY_IS_MEDIA_AGGREGATION_ALLOWED, false)

    fun setMediaAggregationAllowed(allowed: Boolean) {
        prefs.edit().putBoolean(PREFS_KEY_IS_MEDIA_AGGREGATION_ALLOWED, allowed).apply()
    }

    // The serial number and root name are only part of the key when includeSerial is set
    fun buildStorageKey(storageType: Int, rootName: String, keyType: String, includeSerial: Boolean) =
        "$PREFS_KEY_STORAGE_TYPE$storageType$keyType${if(includeSerial) {serialNumber + rootName} else {""}}"

    /**
     * buildStorageKey forms keys such as "STORAGE_TYPE1SELECTED" followed by the serial and volume
     * name, e.g. "STORAGE_TYPE1SELECTEDABCvol" for serial "ABC" and volume "vol", or
     * "STORAGE_TYPE0SELECTED" without the serial. A missing key yields an empty list.
     */
    fun getPathsForKey(storageType: Int, volName: String, includeSerial: Boolean, keyType: String): List<String>? {
        return prefs.getStringSet(
            buildStorageKey(
                storageType = storageType,
                rootName = volName,
                keyType = keyType,
                includeSerial = includeSerial
            ),
            mutableSetOf<String>()
        )?.map {
            // With the serial in the key, each stored path gets its volume name as a prefix, so
            // "DCIM" read for volume "vol" becomes "vol//DCIM".
            if (includeSerial) "${volName}//$it" else it
        }
    }

    /**
     * With the default empty volume name, storage type 1 reads keys that end in the serial number
     * alone.
     */
    fun getGalleryFilter(
        storageType: Int,
        selectedVolumeName: String = ""
    ): GalleryFragmentViewModel.FolderPathsSelected {
        // storage type 1 keeps its paths per device serial number and volume
        val includeSerial = storageType == 1

        // Paths pass through filterExistingPaths before becoming a set, so the resulting filter
        // holds only paths that the filter keeps, and an absent result becomes an empty set.
        val selected = getPathsForKey(
            storageType = storageType,
            volName = selectedVolumeName,
            includeSerial = includeSerial,
            keyType = STATE_SELECTED
        )?.filterExistingPaths(storageType)?.toHashSet() ?: hashSetOf()

        val unselected = getPathsForKey(
            storageType = storageType,
            volName = selectedVolumeName,
            includeSerial = includeSerial,
            keyType = STATE_UNSELECTED
        )?.filterExistingPaths(storageType)?.toHashSet() ?: hashSetOf()

        // The misc state is read under the same key scheme as the selected and unselected states,
        // differing only in the key type.
        val misc = getPathsForKey(
            storageType = storageType,
            volName = selectedVolumeName,
            includeSerial = includeSerial,
            keyType = STATE_MISC
        )?.filterExistingPaths(storageType)?.toHashSet() ?: hashSetOf()

        return GalleryFragmentViewModel.FolderPathsSelected(
            selected,
            unselected,
            misc,
            storageType,
            selectedVolumeName
        )
    }

    /**
     * The list is stored as a set, so duplicate paths collapse to one entry and their order is not
     * kept.
     */
    fun setAllowedPhotosVideosPaths(value: List<String>) {
        prefs.edit().putStringSet(PREFS_KEY_ALLOW_PHOTOS_VIDEOS_PATHS, value.toSet()).apply()
    }

    fun setAllowedPhotosVideosPathsUnselected(value: List<String>) {
        prefs.edit().putStringSet(PREFS_KEY_ALLOW_PHOTOS_VIDEOS_PATHS_UNSELECTED, value.toSet()).apply()
    }

    fun setAllowedPhotosVideosPathsMisc(value: List<String>) {
        prefs.edit().putStringSet(PREFS_KEY_ALLOW_PHOTOS_VIDEOS_PATHS_MISC, value.toSet()).apply()
    }

    /**
     * Photos and videos, documents and music default to enabled; SD card backup and text messages
     * default to disabled.
     */
    fun isPhotosAndVideosEnabled(): Boolean {
        return prefs.getBoolean(PREFS_ALLOW_PHOTOS_VIDEOS, true)
    }

    fun isDocumentsEnabled(): Boolean {
        return prefs.getBoolean(PREFS_KEY_ALLOW_DOCUMENTS, true)
    }

    fun isMusicEnabled(): Boolean {
        return prefs.getBoolean(PREFS_KEY_ALLOW_MUSIC, true)
    }

    fun isSdCardBackupEnabled(): Boolean {
        return prefs.getBoolean(PREFS_KEY_ALLOW_SD_CARD, false)
    }

    fun isMessagesEnabled(): Boolean {
        return prefs.getBoolean(PREFS_KEY_ALLOW_TEXT_MESSAGES, false)
    }

    fun setPhotosAndVideosEnabled(enabled: Boolean) = prefs.edit().putBoolean(PREFS_ALLOW_PHOTOS_VIDEOS, enabled).apply()

    fun setDocumentsEnabled(enabled: Boolean) = prefs.edit().putBoolean(PREFS_KEY_ALLOW_DOCUMENTS, enabled).apply()

    fun setMusicEnabled(enabled: Boolean) = prefs.edit().putBoolean(PREFS_KEY_ALLOW_MUSIC, enabled).apply()

    fun setSdCardBackupEnabled(enabled: Boolean) = prefs.edit().putBoolean(PREFS_KEY_ALLOW_SD_CARD, enabled).apply()

    /**
     * Each subscriber gets its own listener; it emits only when the device name key changes after
     * subscribing, and it sends the name as stored at that moment, with no initial value.
     */
    var deviceNameChanges: Observable<String> = Observable.create { emitter ->
        val preferenceChangeListener =
            SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if (key == PREFS_KEY_DEVICE_NAME) {
                    emitter.onNext(deviceName)
                }
            }
        prefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        // Disposing the subscription removes the listener, so dropped subscribers do not keep
        // receiving preference callbacks.
        emitter.setCancellable { prefs.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener) }
    }

    fun isOnboardingBackup(): Boolean {
        return prefs.getBoolean("onboardingBackup", false)
    }

    val rateAppActionCounter get() = prefs.getInt(PREFS_KEY_RATE_APP_ACTION_COUNTER, 0)

    /**
     * Gives an empty string when no serial number has been saved.
     */
    var serialNumber: String
        get() = prefs.getString(PREFS_KEY_SERIAL_NUMBER, "")!!
        set(value) {
            prefs.edit().putString(PREFS_KEY_SERIAL_NUMBER, value).apply()
        }

    /**
     * The list is stored as one comma-joined string; entries are trimmed before comparison, and a
     * serial already present is not added again.
     */
    fun addSerialNumber(serialNumber: String) {
        val list = getSerialNumberWithList()
        // With nothing stored, splitting "" gives one empty entry, so the first add of "X" saves
        // ",X".
        val spliita = list.split(",").map { it.trim() }.toMutableList()

        if (!spliita.contains(serialNumber)){
            spliita.add(serialNumber)
            prefs.edit().putString(PREFS_KEY_SERIAL_NUMBER_LIST, spliita.joinToString(",")).apply()
        }
    }

    /**
     * Gives the raw comma-joined text, not a parsed list.
     */
    fun getSerialNumberWithList(): String {
        return prefs.getString(PREFS_KEY_SERIAL_NUMBER_LIST, "")!!
    }

    var modelNumber: String
        get() = prefs.getString(PREFS_KEY_MODEL_NUMBER, "")!!
        set(value) {
            prefs.edit().putString(PREFS_KEY_MODEL_NUMBER, value).apply()
        }

    fun setMcuVersion(value: String) {
        prefs.edit().putString(PREFS_KEY_MCU_VERSION, value).apply()
    }

    fun getMcuVersion(): String {
        return prefs.getString(PREFS_KEY_MCU_VERSION, "")!!
    }

    fun setJmicronVersion(value: String) {
        prefs.edit().putString(PREFS_KEY_JMICRON_VERSION, value).apply()
    }

    fun getJmicronVersion(): String {
        return prefs.getString(PREFS_KEY_JMICRON_VERSION, "")!!
    }

    fun setMcuServerResponse(value: String) {
        prefs.edit().putString(PREFS_KEY_MCU_SERVER_RESPONSE, value).apply()
    }

    /**
     * Gives whatever setMcuServerResponse last stored, or an empty string when nothing was stored.
     */
    fun getMcuUpdatePath(): String {
        return prefs.getString(PREFS_KEY_MCU_SERVER_RESPONSE, "")!!
    }

    /**
     * Stored as a set, so the order of the returned list is not defined.
     */
    fun getRegistrationDetails(): List<String> {
        return prefs.getStringSet(PREFS_KEY_REGISTRATION_DETAILS, emptySet())!!.toList()
    }

    fun setJmicronServerResponse(value: String) {
        prefs.edit().putString(PREFS_KEY_JMICRON_SERVER_RESPONSE, value).apply()
    }

    fun getJmicronUpdatePath(): String {
        return prefs.getString(PREFS_KEY_JMICRON_SERVER_RESPONSE, "")!!
    }

    val isShowHiddenFiles get() = prefs.getBoolean(PREFS_KEY_SHOW_HIDDEN_FILES, false)

    /**
     * Defaults to order 1 and type 0; each setter logs the value it stores.
     */
    var sortingOrder: Int
        get() = prefs.getInt(PREFS_KEY_SORTING_ORDER, 1)
        set(sortingOrder) {
            Timber.d("Sorting sortingOrder: $sortingOrder")
            prefs.edit().putInt(PREFS_KEY_SORTING_ORDER, sortingOrder).apply()
        }

    var sortingType: Int
        get() = prefs.getInt(PREFS_KEY_SORTING_TYPE, 0)
        set(sortingType) {
            Timber.d("Sorting sortingType: $sortingType")
            prefs.edit().putInt(PREFS_KEY_SORTING_TYPE, sortingType).apply()
        }

    val fileMusicSortingOrder get() = prefs.getInt(PREFS_KEY_FILE_MUSIC_SORTING_ORDER, 1)

    val fileMusicSortingType get() = prefs.getInt(PREFS_KEY_FILE_MUSIC_SORTING_TYPE, 0)

    /**
     * Writes under the music storage-type key, not under either of the music sorting keys read
     * above.
     */
    fun setFileMusicStorageType(sortingType: Int) {
        prefs.edit().putInt(PREFS_KEY_FILE_MUSIC_STORAGE_TYPE, sortingType).apply()
    }

    /**
     * Defaults to 1 when no repeat mode is stored.
     */
    fun getRepeatMode(): Int {
        return prefs.getInt(PREFS_KEY_FILE_MUSIC_REPEAT_TYPE, 1)
    }

    fun setRepeatMode(repeatMode: Int) {
        prefs.edit().putInt(PREFS_KEY_FILE_MUSIC_REPEAT_TYPE, repeatMode).apply()
    }

    fun setRepeatEnabled(enabled: Boolean) = prefs.edit().putBoolean(MusicActions.PREF_REPEAT, enabled).apply()

    /**
     * Both flags use keys defined in MusicActions, so other code reading those keys sees the same
     * values.
     */
    var isShuffleOn: Boolean
        get() = prefs.getBoolean(MusicActions.shuffleKey, false)
        set(value) = prefs.edit().putBoolean(MusicActions.shuffleKey, value).apply()

    var isAutoPlay: Boolean
        get() = prefs.getBoolean(MusicActions.PREF_REPEAT_ONE, false)
        set(value) = prefs.edit().putBoolean(MusicActions.PREF_REPEAT_ONE, value).apply()

    val documentMusicSortingOrder get() = prefs.getInt(PREFS_KEY_DOCUMENT_MUSIC_SORTING_ORDER, 1)

    val documentMusicSortingType get() = prefs.getInt(PREFS_KEY_DOCUMENT_MUSIC_SORTING_TYPE, 0)

    fun setUserVisitedOnboarding(value: Boolean) {
        prefs.edit().putBoolean(PREFS_KEY_USER_VISITED_ONBOARDING, value).apply()
    }

    fun isUserVisitedOnboarding(): Boolean {
        return prefs.getBoolean(PREFS_KEY_USER_VISITED_ONBOARDING, false)
    }

    fun isUserMovedFromTelemetryToHome(): Boolean {
        return prefs.getBoolean(PREFS_KEY_USER_MOVED_FROM_TELEMETRY_TO_HOME, false)
    }

    /**
     * Each field is saved with its own commit, which writes to disk before returning; a null
     * notice clears the timestamp to 0 and the three strings to "".
     */
    @SuppressLint("ApplySharedPref")
    fun setCurrentOperationInfo(serverNotice: FileErrorInfo?) {
        prefs.edit().putLong(
            PREFS_KEY_SERVER_NOTICE_TIMESTAMP,
            serverNotice?.timeStamp ?: 0L
        ).commit()
        prefs.edit().putString(
            PREFS_KEY_SERVER_NOTICE_ID,
            serverNotice?.id ?: ""
        ).commit()
        prefs.edit().putString(
            PREFS_KEY_SERVER_NOTICE_MESSAGE,
            serverNotice?.message ?: ""
        ).commit()
        prefs.edit().putString(
            PREFS_KEY_SERVER_NOTICE_RESOURCE,
            serverNotice?.resourceIcon ?: ""
        ).commit()
    }

    /**
     * These four getters read what setCurrentOperationInfo wrote, with 0 and "" as the defaults
     * when nothing is stored.
     */
    val lastTimeStamp get() = prefs.getLong(PREFS_KEY_SERVER_NOTICE_TIMESTAMP, 0L)

    val id get() = prefs.getString(PREFS_KEY_SERVER_NOTICE_ID, "")!!

    val message get() = prefs.getString(PREFS_KEY_SERVER_NOTICE_MESSAGE, "")!!

    val resource get() = prefs.getString(PREFS_KEY_SERVER_NOTICE_RESOURCE, "")!!

    /**
     * Clears only the identity; clearVersionInfo below also blanks both firmware versions and both
     * server responses.
     */
    fun resetSerialAndModel() {
        serialNumber = ""
        modelNumber = ""
    }

    fun clearVersionInfo() {
        modelNumber = ""
        serialNumber = ""
        setMcuVersion("")
        setJmicronVersion("")
        setJmicronServerResponse("")
        setMcuServerResponse("")
    }

    /**
     * The VANILLA flavor always counts as registered. Otherwise matching is by substring: first on
     * the comma-joined serial list, then on each stored registration entry.
     */
    val isRegistered: Boolean get() {
        Timber.d("REGISTRATION: list->${getSerialNumberWithList()} serialNumber->$serialNumber")

        return if (AppConstants.findPearlDriveFlavor() == AppConstants.Flavor.VANILLA)
            true
        else if (getSerialNumberWithList().contains(serialNumber))
            true
        else {
            val filtered = getRegistrationDetails().filter { it.contains(serialNumber) }
            filtered.isNotEmpty()
        }
    }

    /**
     * The VANILLA flavor skips the stored acceptance flag and always returns true.
     */
    fun isTermsAccepted(): Boolean {
        return if (AppConstants.findPearlDriveFlavor() == AppConstants.Flavor.VANILLA)
            true
        else
            prefs.getBoolean(PREFS_KEY_TERMS_ACCEPTED, false)
    }

    fun markDbFetchedForVolume(volume: String) {
        Timber.d("putDbFetchedForVolume $volume")
        // The set returned by the store must not be modified in place, so it is copied before the
        // volume is added; a volume already present leaves the set unchanged.
        val set = HashSet(getMetaDbVolumes())
        set.add(volume)
        prefs.edit().putStringSet(PREFS_KEY_META_DB_FOR_VOLUMES, set).apply()
    }

    fun hasMetaDbForVolume(volumeName: String) = getMetaDbVolumes().contains(volumeName)

    /**
     * Compares counts only: two stored volumes against any two listed volumes gives true, whatever
     * their names.
     */
    fun areVolumesPrepared(listVolumes: List<StorageSDKVolume>): Boolean {
        return getMetaDbVolumes().size == listVolumes.size
    }

    fun setBatteryLowLevelNotification(lowBattery: Boolean) {
        prefs.edit().putBoolean(PREFS_KEY_BATTERY_LOW_LEVEL_NOTIFICATION, lowBattery).apply()
    }

    fun setNoUsageNotified(showNoUsage: Boolean) {
        prefs.edit().putBoolean("show_no_usage", showNoUsage).apply()
    }

    fun setShareUsageDataPermission(fetchMetadata: Boolean) {
        prefs.edit().putBoolean("share_usage_data_permission", fetchMetadata).apply()
    }

    fun setPendingFlag(flag: Boolean) {
        prefs.edit().putBoolean(PREFS_PENDING_TRANSACTION, flag).apply()
    }

    fun setSyncFlag(flag: Boolean) {
        prefs.edit().putBoolean(PREFS_SYNC_TRANSACTION, flag).apply()
    }

    fun setSharedFlag(flag: Boolean) {
        prefs.edit().putBoolean(PREFS_SHARED_TRANSACTION, flag).apply()
    }

    fun isSharedFlag(): Boolean {
        return prefs.getBoolean(PREFS_SHARED_TRANSACTION, false)
    }

    /**
     * Older data may hold this key as a single string; reading it as a set then throws
     * ClassCastException, and the catch migrates it.
     */
    fun getHardDiskPartialFiles(): Set<String> {
        return try {
            prefs.getStringSet(PREFS_KEY_HARDDISK_PARTIAL_LINKS, setOf())!!
        } catch (e: ClassCastException) {
            // The old string becomes a one-element set, so a stored "a/b" reads back as {"a/b"};
            // apply updates memory at once, so the re-read below sees the migrated value.
            val oldValue = prefs.getString(PREFS_KEY_HARDDISK_PARTIAL_LINKS, "")
            prefs.edit().putStringSet(PREFS_KEY_HARDDISK_PARTIAL_LINKS, setOf(oldValue)).apply()
            prefs.getStringSet(PREFS_KEY_HARDDISK_PARTIAL_LINKS, setOf())!!
        }
    }

    /**
     * Stores the current set minus the given paths; paths not in the set are ignored.
     */
    fun removeHardDiskPartials(paths: List<String>) =
        prefs.edit().putStringSet(PREFS_KEY_HARDDISK_PARTIAL_LINKS, getHardDiskPartialFiles() - paths).apply()

    /**
     * These six setters replace the whole stored set each time, dropping duplicates; their keys
     * are literals used only here.
     */
    fun saveActiveOperationIds(ids: List<String>) = prefs.edit().putStringSet("activeOperationIds", ids.toSet()).apply()

    fun saveCancelledOperationIds(ids: List<String>) = prefs.edit().putStringSet("cancelledOperationIds", ids.toSet()).apply()

    fun saveFailedOperationIds(ids: List<String>) = prefs.edit().putStringSet("failedOperationIds", ids.toSet()).apply()

    fun setBackupFileList(files: List<String>) = prefs.edit().putStringSet("backupFileList", files.toSet()).apply()

    fun setBackupFolderList(folders: List<String>) = prefs.edit().putStringSet("backupFolderList", folders.toSet()).apply()

    fun setBackupContentList(contents: List<String>) = prefs.edit().putStringSet("backupContentList", contents.toSet()).apply()

    /**
     * Callers get the stored set itself and must copy it before changing it, as
     * markDbFetchedForVolume does.
     */
    fun getMetaDbVolumes() =
        prefs.getStringSet(PREFS_KEY_META_DB_FOR_VOLUMES, HashSet<String>())!!

    /**
     * These strings are the persisted key names; renaming one leaves values saved under the old
     * name unread.
     */
    companion object {
        const val PREFS_MULTI_BACKUP_DATE_PHOTOS_VIDEOS = "backupDatePhotosVideos"
        const val PREFS_MULTI_BACKUP_DATE_DOCUMENTS = "backupDateDocuments"
        const val PREFS_MULTI_BACKUP_DATE_TEXT_MESSAGES = "backupDateTextMessages"
        const val PREFS_MULTI_BACKUP_DATE_MUSIC = "backupDateMusic"
        const val PREFS_MULTI_BACKUP_DATE_SDCARD = "backupDateSdCard"
        const val PREFS_KEY_ALLOW_PHOTOS_VIDEOS_PATHS = "allowPhotosVideosPaths"
        const val PREFS_KEY_ALLOW_PHOTOS_VIDEOS_PATHS_UNSELECTED = "allowPhotosVideosPathsUnselected"
        const val PREFS_KEY_ALLOW_PHOTOS_VIDEOS_PATHS_MISC = "allowPhotosVideosPathsMisc"
        const val PREFS_BACKUP_UUID = "PREFS_BACKUP_UUID"
        const val PREFS_KEY_DEVICE_NAME = "DEVICE_NAME"
        const val PREFS_KEY_CLIENT_ID = "client_id"
        const val PREFS_KEY_IS_MEDIA_AGGREGATION_ALLOWED = "IS_MEDIA_AGGREGATION_ALLOWED"
        const val PREFS_KEY_STORAGE_TYPE = "STORAGE_TYPE"
        const val STATE_SELECTED = "SELECTED"
        const val STATE_UNSELECTED = "UNSELECTED"
        const val STATE_MISC = "MISC"
        const val PREFS_ALLOW_PHOTOS_VIDEOS = "allowPhotosVideos"
        const val PREFS_KEY_ALLOW_DOCUMENTS = "allowDocuments"
        const val PREFS_KEY_ALLOW_MUSIC = "allowMusic"
        const val PREFS_KEY_ALLOW_SD_CARD = "allowSdCard"
        const val PREFS_KEY_ALLOW_TEXT_MESSAGES = "allowTextMessages"
        const val PREFS_KEY_RATE_APP_ACTION_COUNTER = "PREFS_KEY_RATE_APP_ACTION_COUNTER"
        const val PREFS_KEY_SERIAL_NUMBER = "serial number"
        const val PREFS_KEY_SERIAL_NUMBER_LIST = "serial number list"
        const val PREFS_KEY_MODEL_NUMBER = "model number"
        const val PREFS_KEY_MCU_VERSION = "mcu version"
        const val PREFS_KEY_JMICRON_VERSION = "jmicron version"
        const val PREFS_KEY_MCU_SERVER_RESPONSE = "mcu server response"
        const val PREFS_KEY_REGISTRATION_DETAILS = "registrationDetails"
        const val PREFS_KEY_JMICRON_SERVER_RESPONSE = "jmicron server response"
        const val PREFS_KEY_SHOW_HIDDEN_FILES = "PREFS_KEY_SHOW_HIDDEN_FILES"
        const val PREFS_KEY_SORTING_ORDER = "File Sorting Order"
        const val PREFS_KEY_SORTING_TYPE = "File Sorting Type"
        const val PREFS_KEY_FILE_MUSIC_SORTING_ORDER = "File Music Sorting Order"
        const val PREFS_KEY_FILE_MUSIC_SORTING_TYPE = "File Music Sorting Type"
        const val PREFS_KEY_FILE_MUSIC_STORAGE_TYPE = "File Music Storage Type"
        const val PREFS_KEY_FILE_MUSIC_REPEAT_TYPE = "File Music Repeat Type"
        const val PREFS_KEY_DOCUMENT_MUSIC_SORTING_ORDER = "Document Music Sorting Order"
        const val PREFS_KEY_DOCUMENT_MUSIC_SORTING_TYPE = "Document Music Sorting Type"
        const val PREFS_KEY_USER_VISITED_ONBOARDING = "user_visited_onboarding"
        const val PREFS_KEY_USER_MOVED_FROM_TELEMETRY_TO_HOME = "user_moved_from_telemetry_to_home"
        const val PREFS_KEY_SERVER_NOTICE_TIMESTAMP = "timestamp"
        const val PREFS_KEY_SERVER_NOTICE_ID = "id"
        const val PREFS_KEY_SERVER_NOTICE_MESSAGE = "message"
        const val PREFS_KEY_SERVER_NOTICE_RESOURCE = "resource"
        const val PREFS_KEY_TERMS_ACCEPTED = "terms_accepted"
        const val PREFS_KEY_META_DB_FOR_VOLUMES = "meta_db_for_volumes"
        const val PREFS_KEY_BATTERY_LOW_LEVEL_NOTIFICATION = "PREFS_KEY_BATTERY_LOW_LEVEL_NOTIFICATION"
        const val PREFS_KEY_HARDDISK_PARTIAL_LINKS = "hardDiskPartialFile"
    }
}
