package app.metadata

import java.util.HashMap

/**
 * As a data class, equality follows the map's contents.
 */
data class RxNdkMetadata(val hashMap: HashMap<String, String>) : MetaResult()
