/*
 * Builds the duration row from the track's own duration, formatted by formatDurationHms, under the
 * view model's durationLabel. The incoming pair's first element goes through as the third value,
 * and its second element is ignored.
 */
package app.fileinfo

import app.ext.formatDurationHms
import app.media.songs.UsbAudioItem
import io.reactivex.Single
import io.reactivex.functions.Function

internal class DurationMapper(val owner: FileInfoMetadataLoader,
                                    val track: UsbAudioItem) : Function<Pair<Any?, Any?>, Single<Triple<String, String, Any?>>> {
    override fun apply(h: Pair<Any?, Any?>): Single<Triple<String, String, Any?>> {
        return Single.just(Triple(owner.viewModel.durationLabel, track.duration.formatDurationHms(), h.first))
    }
}
