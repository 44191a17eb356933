/*
 * Ends a crawl by clearing the crawling flag and cancelling any pending timeout.
 */
package media.scan

import com.selnobex.tote.services.PhoneDataUpdate.CrawlerService
import io.reactivex.functions.Action

class ScanFinishAction(val service:CrawlerService) : Action {
	override fun run() {
		service.isCrawling = false
		// The stored disposable is the timeout timer set before each scan; disposing it stops a
		// later advance.
		service.disposable?.dispose()
	}
}
