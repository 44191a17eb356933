package media.scan

import android.media.MediaScannerConnection
import com.selnobex.tote.services.PhoneDataUpdate.CrawlerService
import io.reactivex.Single
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class ScanRequestHandler(val service:CrawlerService) : Consumer<Pair<String, String>> {
	override fun accept(newFile:Pair<String, String>) {
		with(service) {
			// Cancel the previous file's timer so a stale timeout cannot advance the crawler a
			// second time.
			disposable?.dispose()

			// move on to the next file if the scan does not report back within three seconds
			val scanTimeout = Single.timer(3, TimeUnit.SECONDS)
					                  .subscribe(ScanTimeoutConsumer(service), ScanErrorLogger)
			disposable = scanTimeout

			// first is the file path, second its MIME type.
			MediaScannerConnection.scanFile(service, arrayOf(newFile.first), arrayOf(newFile.second), ScanCompletionListener(this@ScanRequestHandler))
		}
	}
}
