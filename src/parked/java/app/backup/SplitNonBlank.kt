package app.backup

import io.reactivex.functions.Function

class SplitNonBlank<T, R> : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        t as String
        // For example, "a%%b% " gives [a, b]. Blank tokens from doubled or trailing separators are
        // dropped.
        val tokens = t.split("%")
        val list = mutableListOf<String>()
        for (el in tokens) {
            if (!el.isBlank()) {
                list.add(el)
            }
        }
        return list
    }

    companion object {
        val INSTANCE = SplitNonBlank<Any?, Any?>()
    }
}
