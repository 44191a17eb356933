/*
 * Joins the map's values, each followed by %, and ignores the keys. {a=x, b=y} gives "x%y%" in
 * HashMap iteration order, and an empty map gives "".
 */
package app.backup

import io.reactivex.functions.Function

class MappingJoiner : Function<HashMap<String, String>, String> {

    override fun apply(t: HashMap<String, String>): String {
        val sb = StringBuilder()
        for (encoded in t.values) {
            sb.append(encoded)
            sb.append("%")
        }
        return sb.toString()
    }

    companion object {
        val INSTANCE = MappingJoiner()
    }
}
