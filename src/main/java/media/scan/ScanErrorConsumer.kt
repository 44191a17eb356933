/*
 * Responds to an error by moving the crawler on to the next file.
 */
package media.scan

import com.selnobex.tote.services.PhoneDataUpdate.CrawlerService
import io.reactivex.functions.Consumer

class ScanErrorConsumer(val service:CrawlerService) : Consumer<Throwable> {
	override fun accept(error:Throwable) {
		// The error itself is dropped and never logged here.
		CrawlerService.emitNextFile(service)
	}
}
