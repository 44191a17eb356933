/*
 * Ignores the Boolean from the fetch step and starts the metadata build on the io scheduler,
 * emitting its Boolean result.
 */
package app.backup.restore

import com.selnobex.tote.services.MetadataService
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class ImagesFetchMapper(private val parent: ImagesMetadataMapper) : Function<Boolean, SingleSource<Boolean>> {

    override fun apply(it: Boolean) =
          parent.metadataService.buildMetadataSingle().subscribeOn(Schedulers.io())
}
