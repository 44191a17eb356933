/*
 * Keeps only the mapping entries whose value appears in the given list, leaving the source map
 * unchanged; for example {a→x, b→y} with [x] gives {a→x}.
 */
package app.backup

import io.reactivex.functions.Function

class MapFilter(val mapping: HashMap<String, String>) : Function<List<String>, HashMap<String, String>> {
    override fun apply(finalList: List<String>): HashMap<String, String> {
        val validItems = HashMap<String, String>()
        for (key in mapping.keys)
            if (finalList.contains(mapping[key]))
                validItems[key] = mapping[key]!!
        return validItems
    }
}
