/*
 * Holds a native reader's string-to-string metadata map as a MetaResult.
 */
package app.metadata

import java.util.HashMap

data class NdkMetadata(val metadata: HashMap<String, String>) : MetaResult()
