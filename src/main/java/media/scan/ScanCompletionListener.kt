package media.scan

import android.media.MediaScannerConnection
import android.net.Uri
import com.selnobex.tote.services.PhoneDataUpdate.CrawlerService
import timber.log.Timber

class ScanCompletionListener(val requestHandler: ScanRequestHandler) : MediaScannerConnection.OnScanCompletedListener {
	override fun onScanCompleted(path:String, uri:Uri?) {
		Timber.d(path)

		// uri is null when the scanner could not process the file
		Timber.d(uri.toString())
		// Completion advances the crawler to the next file, as a timeout or error does.
		CrawlerService.emitNextFile(requestHandler.service)
	}
}
