/*
 * Moves the crawler to the next file once the scan timeout fires.
 */
package media.scan

import com.selnobex.tote.services.PhoneDataUpdate.CrawlerService
import io.reactivex.functions.Consumer

class ScanTimeoutConsumer(val service:CrawlerService) : Consumer<Long> {
	override fun accept(timeout:Long) {
		// The timer's Long value carries no meaning here and is ignored.
		CrawlerService.emitNextFile(service)
	}
}
