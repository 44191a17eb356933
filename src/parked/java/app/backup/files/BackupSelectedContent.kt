package app.backup.files

import android.util.Pair
import app.databinding.crawler.FileEntry
import com.selnobex.tote.services.backup.BackupService
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.functions.Function

/**
 * Appends the crawled files for every enabled content type to the shared contents list. Does
 * nothing when photo, music and document backup are all disabled.
 */
class BackupSelectedContent(val backupService: BackupService, val contents: MutableList<FileEntry>) : Function<Unit, Unit> {
   override fun apply(t: Unit) {
      if (backupService.getBackupPreferences().isPhotoBackupEnabled() || backupService.getBackupPreferences().isMusicBackupEnabled() || backupService.getBackupPreferences().isDocumentBackupEnabled()) {
         val tuCrawler = backupService.getBackupDataCrawler()
         // Excluded folder and file lists are null here, so nothing under the SD card path is
         // filtered out.
         val backupContents = collectBackupContents(tuCrawler, FileUtils.sdCardPath,
                 backupService.getBackupPreferences().isPhotoBackupEnabled(),
                 backupService.getBackupPreferences().isMusicBackupEnabled(),
                 backupService.getBackupPreferences().isDocumentBackupEnabled(),
                 null, null)

         val pairFunc = { pair: kotlin.Pair<ContentTypes, List<FileEntry>> ->
            contents.addAll(pair.second)
         }

         // Types are appended in a fixed order: photos, videos, music, documents. Absent types are
         // skipped without error.
         val photo: Pair<ContentTypes, List<FileEntry>>? = backupContents.firstOrNull { it.first == ContentTypes.PHOTOS }
         photo?.apply { pairFunc(kotlin.Pair(first, second)) }

         val video = backupContents.firstOrNull { it.first == ContentTypes.VIDEOS }
         video?.apply { pairFunc(kotlin.Pair(first, second)) }

         val music = backupContents.firstOrNull { it.first == ContentTypes.MUSIC }
         music?.apply { pairFunc(kotlin.Pair(first, second)) }

         val document = backupContents.firstOrNull { it.first == ContentTypes.DOCUMENT }
         document?.apply { pairFunc(kotlin.Pair(first, second)) }
      }
   }
}
