package app.backup

import io.reactivex.functions.Function

class MapFilter(val mapping: HashMap<String, Any>) : Function<List<Any>, HashMap<String, Any>> {
    /**
     * Keeps the mapping entries whose value appears in finalList, compared with equals. An empty
     * list gives an empty map.
     */
    override fun apply(finalList: List<Any>): HashMap<String, Any> {
        val validItems = HashMap<String, Any>()
        for (key in mapping.keys)
            if (finalList.contains(mapping[key]))
                validItems[key] = mapping[key]!!
        return validItems
    }
}
