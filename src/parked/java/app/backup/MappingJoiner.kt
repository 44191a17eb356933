package app.backup

import io.reactivex.functions.Function

class MappingJoiner<T, R> : Function<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        t as HashMap<String, String?>
        val sb = StringBuilder()
        // Each value is followed by '%', so values a and b give "a%b%". HashMap iteration order is
        // unspecified.
        for (encoded in t.values) {
            sb.append(encoded)
            sb.append("%")
        }
        return sb.toString()
    }

    companion object {
        val INSTANCE = MappingJoiner<Any?, Any?>()
    }
}
