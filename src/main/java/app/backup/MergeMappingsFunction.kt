/*
 * Merges two '%'-separated mapping strings into one map, keyed by the last colon-separated part of
 * each entry.
 */
package app.backup

import io.reactivex.functions.BiFunction
import app.ext.parseMappingPair
import java.util.HashMap

class MergeMappingsFunction(private val manager: BackupConfigManager)
    : BiFunction<String, String, HashMap<String, String>> {

    /**
     * Entries from old are added first and are never replaced, so old wins on a clash: old "B1:k"
     * plus new "B2:k" gives {k="B1:k"}.
     */
    override fun apply(old: String, new: String): HashMap<String, String> {

        val validFingerprint = manager.buildDeviceFingerprint()
        // Both calls read the same Build fields.
        val validFingerprint2 = manager.buildDeviceFingerprint()

        val oldConfig = old.split("%")
                .filter { it.isNotEmpty() }

        val newConfig = new.split("%")
                .filter { it.isNotEmpty() }

        val newMappings = HashMap<String, String>()
        oldConfig.forEach { a2b ->

            a2b.split(":")
                    .map{ it.trim() }
                    .run {

                        // An entry without ':' gives the whole trimmed entry as both parts.
                        val aItem = last()
                        val bItem = first()

                        if(!newMappings.containsKey(aItem)) {

                            // An old entry for the current fingerprint is rebuilt from its trimmed
                            // first part; any other entry is stored as its original untrimmed
                            // text.
                            if(validFingerprint == aItem) {
                                newMappings[validFingerprint2] = "$bItem:$validFingerprint2"
                            } else {

                                newMappings[aItem] = a2b
                            }
                        }

                    }
        }

        newConfig.forEach { a2b ->

            a2b.split(":")
                    .map{ it.trim() }
                    .last()
                    .run {

                        // A new entry is added only if no old entry already has its key.
                        if(!newMappings.containsKey(this)) {

                            newMappings[this] = a2b
                        }
                    }
        }

        // This block runs only when the two fingerprint calls returned different strings.
        if(validFingerprint2 != validFingerprint) {

            if(newMappings.containsKey(validFingerprint)) {

                for (newMapping in newMappings) {

                    if (newMapping.key.parseMappingPair().second == validFingerprint) {

                        if (newMappings.containsKey(validFingerprint)) {

                            newMappings.remove(validFingerprint)
                            // Stops after the first removal, which also ends iteration over the
                            // map being changed.
                            break
                        }
                    }
                }
            }
        }

        return newMappings
    }
}
