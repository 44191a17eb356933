/*
 * Picks a volume name that does not clash with the emitted volume names, appending a counter in
 * parentheses when the requested name is already taken.
 */
package app.audio.loader

import com.galmefen.storage_sdk.StorageSDKVolume
import app.ext.separateNameAndExtensionText
import io.reactivex.functions.Function

internal class UniqueVolumeNameResolver(
    private val repository: VolumeRepository,
    private val volumeName: String
) : Function<List<StorageSDKVolume>, String> {

    override fun apply(volumes: List<StorageSDKVolume>): String {
        var uniqueVolumeName = volumeName

        if (volumes.any { it.name == volumeName }) {
            // Only names with an empty extension part and a name part containing volumeName are
            // kept as possible clashes.
            val names = volumes.map { it.name }
                .filter {
                    it.separateNameAndExtensionText().first.contains(volumeName) &&
                        it.separateNameAndExtensionText().second == ""
                }
            var name: String? = null
            var count = 0
            // Tries volumeName(1), volumeName(2) and so on, and ends because the finite list can
            // match only finitely many candidates. For example, taken names Music and Music(1),
            // both without an extension, give Music(2).
            while (true) {
                ++count
                name = "$volumeName($count)"
                if (names.filter { it.separateNameAndExtensionText().first == name }.isEmpty()) {
                    break
                }
            }
            uniqueVolumeName = "$name"
        }

        return uniqueVolumeName
    }
}
