/*
 * Rewrites the first "root:device" entry of a list. A device part equal to the given device is
 * replaced with this device's fingerprint, any other device part is kept, and the output is
 * "root:value%".
 */
package app.backup

import io.reactivex.functions.Function

class MappingStringBuilder(private val repository: BackupConfigManager, private val device: String) :
    Function<List<String>, String> {
    override fun apply(t: List<String>): String {
        // Only t[0] is read, so an empty list throws, and so does an entry without a colon at
        // mappingElements[1]. With device "devB", the list ["r1:devA"] gives "r1:devA%".
        val key = t[0]
        val modifiedMappings = HashMap<String, String>()
        val mappingElements = key.split(":")
        val rootId = mappingElements[0]
        val deviceId = mappingElements[1]
        if (deviceId == device) {
            modifiedMappings[rootId] = repository.buildDeviceFingerprint()
        } else {
            modifiedMappings[rootId] = deviceId
        }
        val sb = StringBuilder()

        for ((key, value) in modifiedMappings) {
            sb.append(key).append(":").append(value).append("%")
        }

        return sb.toString()
    }
}
