package app.audio.loader

import app.ext.separateNameAndExtensionText
import kotlin.jvm.internal.Ref

/**
 * Advances the numeric suffix of [baseName] and returns the candidates whose
 * name part already equals the suffixed name.
 */
internal class NameSuffixSearch(
    val repository: VolumeRepository,
    val counter: Ref.IntRef,
    val nameRef: Ref.ObjectRef<String?>,
    val baseName: String,
    val candidates: List<String>
) : () -> List<String> {
    override fun invoke(): List<String> {
        // The pre-increment means the first call yields baseName(1). For example, counter 0 and
        // "Disk" give "Disk(1)".
        val count = ++counter.element
        nameRef.element = "$baseName($count)"
        val filtered = ArrayList<String>()
        val value = candidates
        for (item in value) {
            // Only the name part is compared. An empty result means the suffixed name is free.
            if (item.separateNameAndExtensionText().first == nameRef.element) {
                filtered.add(item)
            }
        }
        return filtered
    }
}
