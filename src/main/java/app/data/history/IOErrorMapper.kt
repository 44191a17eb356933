/*
 * Turns a stored ordinal back into its IOErrors constant by a linear scan of values(); a null or
 * out-of-range ordinal yields null.
 */
package app.data.history

import com.selnobex.tote.utils.file.IOErrors

class IOErrorMapper {
    fun fromOrdinal(ordinalValue: Int?): IOErrors? {
        var operationResult: IOErrors? = null
        for (value in IOErrors.values()) {
            if (ordinalValue != null && value.ordinal == ordinalValue) {
                operationResult = value
                break
            }
        }
        return operationResult
    }
}
