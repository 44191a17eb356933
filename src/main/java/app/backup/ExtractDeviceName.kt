/*
 * Keeps the text before the first colon: "dev:abc" gives "dev", and text without a colon comes
 * back whole.
 */
package app.backup

import io.reactivex.functions.Function

class ExtractDeviceName : Function<String, String> {
    override fun apply(addedConfiguration: String): String {
        val deviceParts = (addedConfiguration as String).split(":")
        return deviceParts[0]
    }

    companion object {
        val INSTANCE = ExtractDeviceName()
    }
}
