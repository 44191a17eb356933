package app.backup

import io.reactivex.functions.Function

class ExtractDeviceName<T, R> : Function<Any?, Any?> {
    override fun apply(addedConfiguration: Any?): Any? {
        // For example, "disk1:abc" gives "disk1". A string without ':' comes back whole.
        val deviceParts = (addedConfiguration as String).split(":")
        return deviceParts[0]
    }

    companion object {
        val INSTANCE = ExtractDeviceName<Any?, Any?>()
    }
}
