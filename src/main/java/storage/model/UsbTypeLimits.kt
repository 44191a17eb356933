/*
 * Mutable size limit exposed as UsbTypeMetadata, starting at zero.
 */
package storage.model

import com.selnobex.tote.dbinterface.UsbTypeMetadata

class UsbTypeLimits(): UsbTypeMetadata {
    var sizeLimit = 0L
}
