/*
 * Resolves a name and type string pair for the destination volume and ignores its Unit input. The
 * default-volume flag is checked first and wins over volume search; with neither flag set, the
 * result is two empty strings.
 */
package app.storage.files

import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.functions.Function

class DestinationVolumeMapper(private val model: OperationModel,
                              private val useDefaultVolume: Boolean,
                              private val searchVolumes: Boolean) : Function<Unit, Pair<String, String>> {
    override fun apply(unit: Unit): Pair<String, String> {
        if (useDefaultVolume) {
            return FileUtils.getMountedDeviceInfo()
        }
        if (searchVolumes) {
            val path = model.operationModel.destination?.path ?: ""
            // A null destination falls back to an empty path. The first volume whose name equals
            // the path's first segment is taken, and no match gives two empty strings.
            val volume = model.owner.volumeRepository.volumes.find { FileUtils.getFirstPathSegment(path) == it.name }
            return if (volume != null) Pair(volume.name, volume.type.toString()) else Pair("", "")
        }
        return Pair("", "")
    }
}
