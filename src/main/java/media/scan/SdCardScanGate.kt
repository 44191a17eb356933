/*
 * Adds any new files found on the SD card to a list of files already found, if an SD card path is
 * set.
 */
package media.scan

import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.Single
import io.reactivex.functions.Function

class SdCardScanGate(private val scanner:NewFileScanner):
		Function<List<Pair<String, String>>, Single<List<Pair<String, String>>>>{
	override fun apply(t:List<Pair<String, String>>):Single<List<Pair<String, String>>> =
			if(FileUtils.sdCardPath.isNotBlank()) scanner.scanNewFiles(FileUtils.sdCardPath) .map(PhoneFileMerger(t))
			else Single.just(t)
}
