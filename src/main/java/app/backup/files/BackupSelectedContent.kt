/*
 * Crawls the SD card root for the content types enabled in preferences and copies each resulting
 * pair into a list owned by the caller, converting android.util.Pair into kotlin.Pair. Entries are
 * appended in a fixed order: photos, videos, music, documents.
 */
package app.backup.files

import android.util.Pair
import app.backup.handlers.PathEntry
import com.selnobex.tote.services.backup.BackupService
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.functions.Function

/**
 * Appends the crawled (type, files) pair of every enabled content type to the shared contents list. Does
 * nothing when photo, music and document backup are all disabled.
 */
class BackupSelectedContent(val backupService: BackupService, val contents: MutableList<kotlin.Pair<ContentTypes, List<PathEntry>>>) : Function<Unit, Unit> {
   override fun apply(t: Unit) {
      if (backupService.prefUtils.isPhotosAndVideosEnabled() || backupService.prefUtils.isMusicEnabled() || backupService.prefUtils.isDocumentsEnabled()) {
         val tuCrawler = backupService.backupDataCrawler
         val backupContents = collectBackupContents(tuCrawler, FileUtils.sdCardPath,
                 backupService.prefUtils.isPhotosAndVideosEnabled(),
                 backupService.prefUtils.isMusicEnabled(),
                 backupService.prefUtils.isDocumentsEnabled(),
                 null, null)

         // Appends to the list passed in the constructor and never clears it, so calling apply
         // twice adds every pair twice.
         val pairFunc = { pair: kotlin.Pair<ContentTypes, List<PathEntry>> ->
            contents.add(pair)
         }

         // firstOrNull takes at most one entry per type, and a type missing from the crawl result
         // is skipped. For example, a crawl that only found music appends exactly one pair.
         val photo: Pair<ContentTypes, List<PathEntry>>? = backupContents.firstOrNull { it.first == ContentTypes.PHOTOS }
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
