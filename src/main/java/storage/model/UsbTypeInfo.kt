/*
 * Mutable type code and flag values exposed as UsbTypeMetadata, both starting at zero.
 */
package storage.model

import com.selnobex.tote.dbinterface.UsbTypeMetadata

class UsbTypeInfo(): UsbTypeMetadata {
    var typeCode = 0
    var typeFlags = 0
}
