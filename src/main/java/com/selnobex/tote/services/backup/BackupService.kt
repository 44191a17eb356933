/*
 * Runs one backup per start intent. It resolves a destination on an external volume, then gathers
 * the entries to copy: media and documents found on device storage, a generated vCard file of
 * contacts, a generated XML file of SMS messages and, optionally, SD card content. It totals their
 * count and size, checks free space, and hands per-type entry lists to BackupPrepareSource.
 * Results go out through callbacks wired to FileOperationManager in onCreate, through analytics
 * summary events, and through a foreground notification with id 1000. finishBackup is the shared
 * abort path, reached from errors, cancel requests, device events and SD card status changes, and
 * isStopped keeps most of its cleanup to once per intent.
 */
package com.selnobex.tote.services.backup

import android.app.IntentService
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import androidx.core.app.NotificationCompat

import app.ext.addDisposable
import app.ext.createFolderIfNotExist
import app.ext.disposeAndClear
import app.ext.formatBytesWithUnit
import app.ext.getVolumeDirForPath
import app.backup.handlers.FileScanner
import app.backup.handlers.PathEntry
import app.injection.AppComponentHolder
import app.backup.restore.NotificationProvider
import app.backup.files.BackupDriveException
import app.backup.files.BackupErrorException
import app.backup.restore.BackupException
import app.backup.files.BackupPrepareSource
import app.backup.files.BackupSelectedContent
import app.backup.files.ConstantListMapper
import app.backup.files.ContentTypeLabel
import app.backup.restore.PendingDrainer
import app.backup.files.UsbVolumeNameSource
import app.backup.files.VolumeChildrenMapper
import app.backup.files.collectBackupContents
import app.errors.ExternalDriveManager
import app.cache.DefaultStore
import app.cache.PrefsUtils
import app.fileops.errors.FileOperationException
import app.fileops.errors.SpaceWarningException
import app.storage.files.DeleteQueue
import app.files.dialog.FileOperationsController
import app.backup.PhotoStreamOpener

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.BackupStatus
import com.selnobex.tote.analytics.telemetry.events.ToteBackupFileSummaryEvent
import com.selnobex.tote.analytics.telemetry.events.ToteBackupSummaryEvent
import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.file.FileOperationManager
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType

import ezvcard.VCard
import ezvcard.VCardVersion
import ezvcard.parameter.ImageType
import ezvcard.property.Email
import ezvcard.property.FormattedName
import ezvcard.property.Photo
import ezvcard.property.StructuredName
import ezvcard.property.Telephone

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor

import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.File
import java.util.Calendar
import java.util.HashMap
import java.util.Observable
import java.util.Observer

import javax.inject.Inject

import me.everything.providers.android.contacts.Contact

import me.everything.providers.android.telephony.Sms
import me.everything.providers.android.telephony.TelephonyProvider
import me.everything.providers.core.AbstractProvider

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber
class BackupService : IntentService(BackupService::class.java.name), BackupProcessController, Observer {

    @Inject
    lateinit var fileOperationDestroyer: FileOperationsController
    @Inject
    lateinit var storageHelper: ExternalDriveManager
    @Inject
    lateinit var backupDataCrawler: FileScanner
    @Inject
    lateinit var prefUtils: PrefsUtils

    @Inject
    lateinit var notificationProvider: NotificationProvider

    /**
     * Set by showBackupNotification and reused by showCompletion, so completion updates the same
     * builder that was shown at the start.
     */
    var notificationBuilder: NotificationCompat.Builder? = null

    @Inject
    lateinit var fileOperationManager: FileOperationManager
    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var sdCardMountStatusObserver: DefaultStore

    @Inject
    lateinit var partialFileHandler: DeleteQueue

    /**
     * Reset at the start of every intent. Once finishBackup sets it, further finishBackup cleanup
     * and all notifyProgress callbacks are skipped.
     */
    private var isStopped = false
    private var callbacks: BackupCallbacks? = null
    var progressCallbacks: BackupProgressCallbacks? = null
    /**
     * When non-null, finishBackup queues this source on partialFileHandler.
     */
    var destinationSource: StorageSDKFileSource? = null
    val notificationManager: NotificationManager
            by lazy {
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }

    var backupState : Int = 1
    /**
     * collectEntities marks a type IN_QUEUE the first time it receives entries. The whole map is
     * sent with every onBackupStatus call.
     */
    var contentStatuses: HashMap<ContentTypes, BackupStatusForContent> = hashMapOf()
    /**
     * Read from the intent extra "intent_operation_id" and passed with every callback, so
     * listeners can match results to the request.
     */
    var operationId: String = ""
    var currentContentType: ContentTypes = ContentTypes.NONE
    /**
     * Both totals accumulate across the main pass and the SD card pass in collectEntities. They
     * are then stored in prefs, checked against free space and reported in summary events.
     */
    private var totalFilesToBackup: Int = 0
    private var totalBytesToBackup: Long = 0

    /**
     * Stays empty until the destination is resolved, so failures before that point report an empty
     * source path.
     */
    private var backupDestinationFolder: String = ""
    /**
     * Sandbox paths of the generated vCard and SMS files. finishBackup deletes whichever of them
     * is non-empty.
     */
    private var contactsFilePath: String = ""
    private var messagesFilePath: String = ""
    var statusMessage: String = ""
    var shouldNotify: Boolean = true

    /**
     * Holds the prepare subscription. Disposing it both stops the chain and ends the wait loop in
     * onHandleIntent.
     */
    private var backupDisposable: CompositeDisposable? = CompositeDisposable()
    /**
     * Captured when the service object is created, not per intent. Every summary event uses it as
     * the start time.
     */
    private val startTimeMillis = System.currentTimeMillis()

    /**
     * Cancellation goes through finishBackup with a BackupException, so the summary is posted as
     * INTERRUPTED rather than FAILED.
     */
    override fun cancel() {
        finishBackup(BackupException(getString(R.string.message_backup_peration_cancelled)),backupDestinationFolder)
    }

    var pendingEntryCount = 0

    companion object {


        /**
         * Posts one file-summary event tagged with the backup UUID from prefs. It is called from
         * collectEntities once per selected or unselected group.
         */
        fun reportFileSummary(
            backupService: BackupService,
            contentName: String,
            totFile: Int
        ) {
            backupService.analyticsManager.postToteBackupFileSummaryEvent(
                ToteBackupFileSummaryEvent(
                    backupService.prefUtils.getBackupUuid(),
                    totFile,
                    contentName
                )
            )
        }

        /**
         * Stamps the current time into the pref for that type. PHOTOS and VIDEOS share one pref,
         * and any other type, such as NONE, changes nothing.
         */
        fun updateBackupDate(
            backupService: BackupService,
            contentType: ContentTypes
        ) {
            when (contentType) {
                ContentTypes.PHOTOS ->
                    backupService.prefUtils.setBackupDatePhotosVideos(System.currentTimeMillis())
                ContentTypes.VIDEOS ->
                    backupService.prefUtils.setBackupDatePhotosVideos(System.currentTimeMillis())
                ContentTypes.MUSIC ->
                    backupService.prefUtils.setBackupDateMusic(System.currentTimeMillis())
                ContentTypes.DOCUMENT ->
                    backupService.prefUtils.setBackupDateDocuments(System.currentTimeMillis())
                ContentTypes.CONTACTS ->
                    backupService.prefUtils.setBackupDateContacts(System.currentTimeMillis())
                ContentTypes.MESSAGE ->
                    backupService.prefUtils.setBackupDateTextSms(System.currentTimeMillis())
                else -> {
                }
            }

        }

        /**
         * Gives code outside the class a route to the private notifyProgress, which still does
         * nothing after the service has stopped.
         */
        fun publishProgress(backupService: BackupService) {
            backupService.notifyProgress()
        }

    }


    /**
     * "&" is replaced first so the entities added by the later replacements are not escaped again.
     * For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A null value becomes the text
     * "null".
     */
    private fun escapeXml(value: Any?): String =
        value.toString().replace("&", "&amp;").replace("\"", "&quot;")
            .replace("<", "&lt;").replace(">", "&gt;")

    /**
     * Builds the main list in three map steps over a single Unit. Each step appends to the shared
     * entries list, and the final map returns that list. Because onErrorReturn also returns
     * entries, a failing step keeps whatever earlier steps added. The order is photos, videos,
     * music, documents, contacts, messages. The caller blocks on the result, so this all runs on
     * the service worker thread.
     */
    private fun collectBackupEntries(
        vcardFileName: String,
        xmlsmsFileName: String
    ): Single<List<Pair<ContentTypes, List<PathEntry>>>> {

        val entries = mutableListOf<Pair<ContentTypes, List<PathEntry>>>()
        return (Single.just(Unit).map {
            // photos/videos/music/documents
            if (prefUtils.isPhotosAndVideosEnabled() ||
                prefUtils.isMusicEnabled() || prefUtils.isDocumentsEnabled()
            ) {
                // Scans from the external storage root using the enabled flags plus the allowed
                // and unselected photo/video path lists.
                val contents = collectBackupContents(
                        backupDataCrawler,
                        Environment.getExternalStorageDirectory().absolutePath,
                        prefUtils.isPhotosAndVideosEnabled(),
                        prefUtils.isMusicEnabled(),
                        prefUtils.isDocumentsEnabled(),
                        prefUtils.getAllowedPhotosVideosPaths().toMutableList(),
                        prefUtils.getAllowedPhotosVideosPathsUnselected()
                    )

                // Each type is picked out in a fixed order. Only the first pair per type is kept,
                // and types missing from the scan result are left out.
                contents.firstOrNull { it.first == ContentTypes.PHOTOS }
                    ?.let { entries.add(Pair(it.first, it.second)) }

                contents.firstOrNull { it.first == ContentTypes.VIDEOS }
                    ?.let { entries.add(Pair(it.first, it.second)) }

                contents.firstOrNull { it.first == ContentTypes.MUSIC }
                    ?.let { entries.add(Pair(it.first, it.second)) }

                contents.firstOrNull { it.first == ContentTypes.DOCUMENT }
                    ?.let { entries.add(Pair(it.first, it.second)) }

            }
        }.map {
            //contacts
            if (prefUtils.prefs.getBoolean("allowContacts", false)) {
                val context = backupDataCrawler.context
                // Rows from both queries go into one list, and each row becomes its own vCard.
                val provider: AbstractProvider = PhotoStreamOpener(context)
                val contacts = ArrayList<Contact>()
                provider.getContentTableData(Contact.uri, Contact::class.java).list.let {
                    contacts.addAll(it)
                }
                provider.getContentTableData(Contact.uriEmail, Contact::class.java).list.let {
                    contacts.addAll(it)
                }
                val file = FileUtils.getSandboxFile(vcardFileName, context)
                val fileOutputStream = FileOutputStream(file)
                val writer = OutputStreamWriter(fileOutputStream)
                try {
                    // Each contact becomes a vCard 3.0 with given and formatted name from
                    // displayName, one phone, one email and, when a photo stream opens, a PNG
                    // photo. All cards are appended to the same writer.
                    for (contact in contacts) {
                        val vCard = VCard()
                        Timber.w("BACKUP: generate vcf")
                        vCard.setVersion(VCardVersion.V3_0)
                        val structuredName = StructuredName()
                        structuredName.setGiven(contact.displayName)
                        vCard.setStructuredName(structuredName)
                        vCard.setFormattedName(FormattedName(contact.displayName))
                        Timber.w("BACKUP: add phone")
                        vCard.addTelephoneNumber(Telephone(contact.phone))
                        Timber.w("BACKUP: add email")
                        vCard.addEmail(Email(contact.email))
                        Timber.w("BACKUP: add photo")
                        val photoUri = contact.uriPhoto
                        if (photoUri != null) {
                            val photoStream = PhotoStreamOpener(context).openPhotoStream(photoUri)
                            if (photoStream != null) {
                                vCard.addPhoto(Photo(photoStream, ImageType.PNG))
                            }
                        }
                        Timber.w("BACKUP: write vcf")
                        writer.append(vCard.write())
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                } finally {
                    writer.flush()
                    writer.close()
                    fileOutputStream.close()
                }
                // The entry is added even if writing stopped early, so a partial vCard file is
                // still backed up.
                entries.add(ContentTypes.CONTACTS to listOf<PathEntry>(PathEntry.ContactEntry(file)))
            }

        }.map {
            //messages
            if (prefUtils.isMessagesEnabled()) {
                // A failed SMS query is logged and treated as no messages, so an XML file with
                // count 0 is still written.
                val messages: List<Sms> = try {
                    TelephonyProvider(backupDataCrawler.context)
                        .getContentTableData(Sms.uri, Sms::class.java)?.list ?: emptyList()
                } catch (e: Exception) {
                    Timber.e(e)
                    emptyList()
                }
                val file = FileUtils.getSandboxFile(xmlsmsFileName, backupDataCrawler.context)
                val xmlBuilder = StringBuilder()
                // The output is an XML header, an allSms root carrying the message count, one
                // self-closing sms element per line, and a closing tag. Text fields are escaped,
                // while flags, dates, thread id and type are written raw.
                xmlBuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                xmlBuilder.append("\n")
                xmlBuilder.append("<allSms count=\"${messages.size}\">")
                xmlBuilder.append("\n")
                val smsLines = messages.map { sms ->
                    "<sms body=\"${escapeXml(sms.body)}\" subject=\"${escapeXml(sms.subject)}\" person=\"${escapeXml(sms.person)}\" read=\"${sms.read}\" " +
                            "receivedDate=\"${sms.receivedDate}\" sentDate=\"${sms.sentDate}\" threadId=\"${sms.threadId}\" " +
                            "type=\"${sms.type}\" seen=\"${sms.seen}\" />"
                }
                for (smsLine in smsLines) {
                    xmlBuilder.append(smsLine)
                    xmlBuilder.append("\n")
                }
                xmlBuilder.append("\n").append("</allSms>")
                // Write failures are only logged, and the SMS entry is added regardless of how
                // much was written.
                var fileOutputStream: FileOutputStream? = null
                try {
                    fileOutputStream = FileOutputStream(file)
                    val writer = OutputStreamWriter(fileOutputStream)
                    writer.write(xmlBuilder.toString())
                    writer.flush()
                    writer.close()
                } catch (e: Exception) {
                    Timber.e(e)
                } finally {
                    fileOutputStream?.close()
                }
                entries.add(ContentTypes.MESSAGE to listOf<PathEntry>(PathEntry.SmsEntry(file)))
            }

        }.map<List<Pair<ContentTypes, List<PathEntry>>>> {
            entries
        }.onErrorReturn { throwable ->
            Timber.e(throwable)
            entries
        })
    }


    /**
     * The cancel action sends a broadcast with action ACTION_STOP_BACKUP_SERVICE, which
     * stopRequestReceiver handles. FLAG_CANCEL_CURRENT replaces any earlier pending intent that
     * has the same request code.
     */
    private fun showBackupNotification(showAction: Boolean) {
        notificationBuilder = notificationProvider.createNotification(
            getString(R.string.app_name),
            getString(R.string.msg_backup_initialised), "1000",
            notificationManager = notificationManager
        )
        if (showAction) {
            notificationBuilder?.addAction(
                R.drawable.ic_cancel_notification,
                getString(android.R.string.cancel),
                PendingIntent.getBroadcast(
                    this,
                    1000,
                    Intent().apply { action = "ACTION_STOP_BACKUP_SERVICE" },
                    PendingIntent.FLAG_CANCEL_CURRENT
                )
            )
        }
    }


    /**
     * The event carries the client id, trimmed serial, backup UUID, status, file and byte totals,
     * and the start time alongside the current time as end time.
     */
    private fun postBackupSummary(status: BackupStatus, errorReason: String) {
        analyticsManager.postToteBackupSummaryEvent(
            ToteBackupSummaryEvent(
                prefUtils.orCreateClientId,
                prefUtils.trimmedSerialNumber,
                prefUtils.getBackupUuid(),
                status.value,
                totalFilesToBackup,
                startTimeMillis,
                Calendar.getInstance().timeInMillis,
                totalBytesToBackup,
                errorReason
            )
        )
    }

    /**
     * The chain is disposed first, which also releases the wait loop in onHandleIntent. The
     * summary and the notification cancel run on every call. Deleting the generated files, the
     * onBackupError callback, queuing destinationSource, and stopping the foreground state and the
     * service run only while isStopped is false.
     */
    private fun finishBackup(e: Throwable, backupSource: String) {
        backupDisposable?.dispose()
        if (e is BackupException) {
            postBackupSummary(status = BackupStatus.INTERRUPTED,
                errorReason = "")
        } else {
            postBackupSummary(status = BackupStatus.FAILED, errorReason = e.message ?: "")
        }
        notificationProvider.cancelNotification(1000, notificationManager)
        if (!isStopped) {

            try {
                // Only non-empty paths are deleted, and a failed delete is logged without stopping
                // the rest of the shutdown.
                if (contactsFilePath.isNotEmpty()) {
                    File(contactsFilePath).delete()
                }
                if (messagesFilePath.isNotEmpty()) {
                    File(messagesFilePath).delete()
                }
            } catch (ex: Exception) {
                Timber.e(ex)
            }

            callbacks?.onBackupError(e, operationId, backupSource)
            destinationSource?.let { partialFileHandler.enqueue(it) }
            Timber.d("Backup Service stopped")
            notificationProvider.cancelNotification(1000, notificationManager)
            stopForeground(true)
            stopSelf()
            isStopped = true
        }
    }

    /**
     * Reports the current per-type statuses unless this intent has already been finished.
     */
    private fun notifyProgress() {

        if (!isStopped) {
            callbacks?.onBackupStatus(
                contentStatuses,
                operationId
            )
        }
    }

    /**
     * Used by the SD card pass so that any failure yields an empty list and that pass adds
     * nothing.
     */
    class ErrorToEmptyListMapper : Function<Throwable, List<Pair<ContentTypes, List<PathEntry>>>> {

        override fun apply(t: Throwable)=mutableListOf<Pair<ContentTypes, List<PathEntry>>>()
    }


    override fun onCreate() {
        super.onCreate()
        // Injection must come first, because every lateinit field used below is filled by it.
        AppComponentHolder.component?.injectBackupService(this)
        eventBus.register(this)

        // Register for backup status callbacks
        callbacks = fileOperationManager
        progressCallbacks = fileOperationManager
        // Registers this service as the controller, which is how cancel() can be reached from
        // outside.
        fileOperationManager.setBackupController(this)

        // Mount status changes arrive in update() from here on.
        sdCardMountStatusObserver.addObserver(this)

        val intentFilter = IntentFilter()
        intentFilter.addAction("ACTION_STOP_BACKUP_SERVICE")
        // The lazy receiver is created on this first access, and the same instance is unregistered
        // in onDestroy.
        registerReceiver(stopRequestReceiver, intentFilter)
    }

    override fun onDestroy() {
        eventBus.unregister(this)
        unregisterReceiver(stopRequestReceiver)
        // Disposing here also ends any wait loop still polling in onHandleIntent.
        backupDisposable?.disposeAndClear()
        sdCardMountStatusObserver.deleteObserver(this)
        Timber.d("Backup stopped")
        super.onDestroy()
    }


    /**
     * The intent must carry "BACKUP_DEST_FOLDER", but only its presence is checked, because the
     * destination is resolved from UsbVolumeNameSource. A missing "intent_operation_id" throws at
     * the !!. These throws happen before the try block, so finishBackup does not run for them.
     */
    override fun onHandleIntent(intent: Intent?) {
        isStopped = false
        if (intent == null) {
            throw IllegalStateException("Backup service started without any intent")
        }

        if (!intent.hasExtra("BACKUP_DEST_FOLDER")) {
            throw IllegalStateException("Backup service started without any destination")
        }

        operationId = intent.getStringExtra("intent_operation_id")!!

        // The notification is built before startForeground, which needs a built Notification.
        showBackupNotification(true)
        notificationBuilder?.let { startForeground(1000, it.build()) }


        // Assigned only in the catch block. The success path returns early, so the reporting below
        // runs only after an exception.
        val exception: Exception
        // Six slots in a fixed order. Types with no entries keep an empty list, and all six are
        // handed to PendingDrainer.
        val allbackUpDataPaths = ArrayList<Pair<ContentTypes, MutableList<PathEntry>>>()
        allbackUpDataPaths.add(Pair(ContentTypes.PHOTOS, ArrayList()))
        allbackUpDataPaths.add(Pair(ContentTypes.VIDEOS, ArrayList()))
        allbackUpDataPaths.add(Pair(ContentTypes.MUSIC, ArrayList()))
        allbackUpDataPaths.add(Pair(ContentTypes.DOCUMENT, ArrayList()))
        allbackUpDataPaths.add(Pair(ContentTypes.CONTACTS, ArrayList()))
        allbackUpDataPaths.add(Pair(ContentTypes.MESSAGE, ArrayList()))

        // Merges one type's entries into its slot. contentType must be one of the six slot types,
        // or first throws and the outer catch sends it to finishBackup. A type becomes IN_QUEUE
        // only when its slot goes from empty to non-empty, so the SD card pass does not reset it.
        // Sizes come from File.length, which gives 0 for a missing path.
        fun collectEntities(contentType: ContentTypes, pathEntries: List<PathEntry>) {

            if (contentType == ContentTypes.CONTACTS && pathEntries.isNotEmpty())
                // Records the generated file's real path, so finishBackup deletes the file that
                // was actually written.
                contactsFilePath = pathEntries.first().path
            else
                if (contentType == ContentTypes.MESSAGE && pathEntries.isNotEmpty())
                    messagesFilePath = pathEntries.first().path

            allbackUpDataPaths.first { it.first == contentType }.let { it1 ->
                if (it1.second.isEmpty() && pathEntries.isNotEmpty()) {
                    contentStatuses[contentType] = BackupStatusForContent.IN_QUEUE
                }
                it1.second.addAll(pathEntries)
                totalFilesToBackup += pathEntries.size
                var totalSizeForContent: Long = 0
                for (pathEntry in pathEntries) {
                    totalSizeForContent += File(pathEntry.path).length()
                }
                Timber.d(
                    "BackupService.getTotalSizeForTheBackUpEntity total size for ${formatBytesWithUnit(
                        totalSizeForContent
                    ).first} ${pathEntries.size}"
                )
                totalBytesToBackup += totalSizeForContent

                // Selected entries are reported under the SD card name and the rest under the
                // plain name. For example, 10 photo entries with 4 selected report PHOTO_SD_CARD 4
                // and PHOTOS 6. With all 10 selected, only PHOTO_SD_CARD 10 is reported.
                val backupSuccessFileEntries = pathEntries
                    .filter { it.selected }
                val totalSuccessFileEntries = backupSuccessFileEntries.size
                val sdCardMappingType: ContentTypes = when (contentType) {
                    ContentTypes.PHOTOS -> ContentTypes.PHOTO_SD_CARD
                    ContentTypes.VIDEOS -> ContentTypes.VIDEO_SD_CARD
                    ContentTypes.DOCUMENT -> ContentTypes.DOCUMENT_SD_CARD
                    ContentTypes.MUSIC -> ContentTypes.MUSIC_SD_CARD
                    else -> contentType
                }
                if (totalSuccessFileEntries > 0)
                    reportFileSummary(
                        this,
                        sdCardMappingType.name,
                        totalSuccessFileEntries
                    )

                if (pathEntries.size != totalSuccessFileEntries && pathEntries.isNotEmpty()) {
                    reportFileSummary(
                        this,
                        contentType.name,
                        pathEntries.size - totalSuccessFileEntries
                    )
                }
            }
        }

        // Sends the initially empty statuses before any scanning starts.
        notifyProgress()

        try {
            // Blocks until the volume is resolved. A source of any other type fails the cast below
            // and ends up in finishBackup.
            val destinationBackupPathWrapper =
                Single.create(UsbVolumeNameSource)
                    .flatMap(VolumeChildrenMapper(this))
                    .blockingGet()

            val destinationBackupPath =
                destinationBackupPathWrapper as StorageSDKFileSource

            backupDestinationFolder = destinationBackupPath.path

            // Both names share a timestamp format. Their sandbox paths are recorded before
            // generation so finishBackup can remove them if a later step fails.
            val vcardFileName = "/ContactsBackup_" + FileUtils.getTimestampString() + ".vcf"
            val messageFileName = "/messages_" + FileUtils.getTimestampString() + ".xml"

            // Sandbox paths of the generated contacts and messages files
            contactsFilePath = FileUtils.getSandboxFile(vcardFileName, this).path
            messagesFilePath = FileUtils.getSandboxFile(messageFileName, this).path


            // photos, videos, music, doc and messages, contacts
            val backupFileEntities = collectBackupEntries(
                vcardFileName, messageFileName
            ).blockingGet()
            // The "Phone" folder is created before any entries are merged, and the "SdCard" folder
            // is created only when that pass runs.
            createFolderIfNotExist(destinationBackupPath.children("Phone")).blockingGet()

            for (backupFileEntity in backupFileEntities) {
                collectEntities(backupFileEntity.first, backupFileEntity.second)
            }

            // BackupSelectedContent fills sdCardEntries, and ConstantListMapper then returns that
            // same list. Errors give an empty list, so the main entries still go ahead.
            if (prefUtils.isSdCardBackupEnabled()) {

                val sdCardEntries =
                    mutableListOf<Pair<ContentTypes, List<PathEntry>>>()

                val sdCardContents = Single.just(Unit)
                    .map(BackupSelectedContent(this, sdCardEntries))
                    .map(ConstantListMapper(sdCardEntries))
                    .onErrorReturn(ErrorToEmptyListMapper())
                    .blockingGet()
                createFolderIfNotExist(destinationBackupPath.children("SdCard")).blockingGet()

                for (backupFileEntity in sdCardContents) {
                    collectEntities(backupFileEntity.first, backupFileEntity.second)
                }
            }

            // Each total is committed with its own asynchronous edit.
            prefUtils.prefs.edit().putInt("PREFS_TOTAL_FILE_TO_BACKUP", totalFilesToBackup).apply()
            prefUtils.prefs.edit().putLong("PREFS_TOTAL_BYTES_TO_BACKUP", totalBytesToBackup).apply()


            if (allbackUpDataPaths.isEmpty()) {
                throw FileOperationException()
            } else {

                val destFolderSuffix = StorageSDKFileSource.storageSDKIOSource(
                    backupDestinationFolder
                ).getVolumeDirForPath().name

                // The backup is refused when the total size reaches or exceeds the destination
                // volume's free space. The first exception argument comes from a fresh reading:
                // with 5 GB to copy and 4 GB free it is 3, while a fresh reading above 5 GB gives
                // 0.
                val destinationSpace = FileUtils.getVolumeFreeSpace(destFolderSuffix)
                if (totalBytesToBackup >= destinationSpace) {
                    val fos = StorageSDKFileSource.storageSDKIOSource(
                        backupDestinationFolder
                    ).getVolumeDirForPath()
                    val freeDest =
                        FileUtils.getVolumeFreeSpace(fos.name)
                    throw SpaceWarningException(
                        if (freeDest > totalBytesToBackup) 0 else 3,
                        freeDest,
                        totalBytesToBackup,
                        OperationType.BACKUP
                    )
                } else {

                    // If no operation is active, IllegalAccessException is thrown. That reaches
                    // finishBackup as FAILED, not INTERRUPTED.
                    if (fileOperationManager.isCurrentOperationActive()) {

                        // PendingDrainer pushes the six slots into this processor, which
                        // BackupPrepareSource consumes.
                        val backupQueue = PublishProcessor.create<Pair<ContentTypes, MutableList<PathEntry>>>()
                        val nextItemEmitter = PendingDrainer(allbackUpDataPaths, backupQueue)


                        val prepareBackup = Single.create(
                        BackupPrepareSource(
                        this@BackupService,
                        backupQueue,
                        ContentTypeLabel,
                        destinationPath = destinationBackupPath,
                        itemQueue = nextItemEmitter
                        )
                        )
                        // On success it publishes final progress, posts a SUCCESS summary, calls
                        // onBackupFinished and shows completion, then disposes, which ends the
                        // wait loop. On error it logs through BackupErrorLogger and calls
                        // finishBackup.
                        backupDisposable.addDisposable(
                            prepareBackup
                                .subscribe(Consumer { complted ->
                                    publishProgress(this@BackupService)

                                    postBackupSummary(BackupStatus.SUCCESS, "")

                                    callbacks?.onBackupFinished(operationId, backupDestinationFolder)

                                    notificationProvider.showCompletion(
                                        getString(R.string.msg_backup_completed), 1000,
                                        builder = notificationBuilder,
                                        notificationManager = notificationManager
                                    )

                                    backupDisposable?.disposeAndClear()

                                }, Consumer<Throwable> { error ->
                                    BackupErrorLogger().accept(error)
                                    finishBackup(error, backupDestinationFolder)
                                })
                        )


                        // Keep this worker alive until the backup chain has been disposed
                        while (backupDisposable?.isDisposed == false) {
                            // Polls every 100 ms so onHandleIntent does not return while the chain
                            // runs. IntentService stops itself after onHandleIntent returns, and
                            // later intents wait their turn.
                            Thread.sleep(100)
                        }
                        return
                    } else {
                        throw IllegalAccessException(getString(R.string.message_backup_peration_cancelled))
                    }
                }
            }
        } catch (e: Exception) {
            exception = e
        }


        // Report exception if any
        when (exception) {

            is FileOperationException -> {

                // This case is reported as a finished backup with an empty destination. A fresh
                // builder without the cancel action carries the completion message.
                callbacks?.onBackupFinished(operationId, "")
                showBackupNotification(false)
                notificationProvider.showCompletion(
                    getString(R.string.msg_backup_completed), 1000,
                    notificationManager = notificationManager,
                    builder = notificationBuilder!!
                )
            }
            else -> {
                // Any other exception goes to finishBackup, which posts a FAILED summary.
                finishBackup(exception, backupDestinationFolder)
            }
        }

        // Runs for both branches, including the FileOperationException case.
        Timber.e(exception)

    }

    /**
     * Casts its argument to Throwable and logs every error except BackupDriveException.
     */
    class BackupErrorLogger:Consumer<Any>{
        override fun accept(t: Any) {

            val error = t as Throwable
            if (error !is BackupDriveException)
                Timber.e(t )
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingDeviceRelatedEvent(event: BaseApplication.DeviceEvent2) {
        // A connect and a disconnect both abort the backup with errorType 1. The same error type
        // is then posted on the event bus for other subscribers.
        if (event is BaseApplication.DeviceEvent2.DeviceConnectedEvent || event is BaseApplication.DeviceEvent2.DeviceDisconnectedEvent) {

            finishBackup(BackupErrorException(errorType = 1, resources= resources),backupDestinationFolder)
            eventBus.post(BackupErrorException(errorType = 1,resources= resources))

            // The current operation's destination, if any, is queued for cleanup and processing
            // starts at once.
            val pathToBeRemoved = fileOperationManager.currentOperation?.destination
            if (null != pathToBeRemoved) {
                Timber.d("Backup process error ${pathToBeRemoved.path}")
                partialFileHandler.enqueue(pathToBeRemoved)
                partialFileHandler.processNext()
            }
        }
    }

    /**
     * Stop all the file operations when user swipes the application from recent apps list
     */

    override fun onTaskRemoved(rootIntent: Intent?) {
        // System.exit ends the process, so onDestroy cleanup does not run after this.
        super.onTaskRemoved(rootIntent)
        fileOperationDestroyer.stopAllOperations()
        System.exit(0)
    }

    /**
     * Only DefaultStore updates are handled. A null status is ignored, and a disabled status
     * aborts with errorType 0 only when SD card backup is enabled.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (o is DefaultStore) {
            val status = o.status
            if (status != null && !status.enabled) {
                if (prefUtils.isSdCardBackupEnabled()){
                    finishBackup(BackupErrorException(errorType = 0, resources= resources),backupDestinationFolder)
                    eventBus.post(BackupErrorException(errorType = 0,resources= resources))
                }
            }
        }
    }


    /**
     * Created lazily so that registration and unregistration use one instance.
     */
    val stopRequestReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {

            override fun onReceive(
                context: Context?,
                intent: Intent?
            ) {
                when (intent?.action) {
                    "ACTION_STOP_BACKUP_SERVICE" -> {
                        // Goes through the same BackupException path as cancel(), so the summary
                        // is posted as INTERRUPTED.
                        finishBackup(BackupException(getString(R.string.message_backup_peration_cancelled)),backupDestinationFolder)
                    }
                }
            }
        }
    }
}
