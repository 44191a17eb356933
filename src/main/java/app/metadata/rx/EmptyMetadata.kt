package app.metadata.rx

import com.selnobex.tote.dbinterface.UsbTypeMetadata

/**
 * Metadata without any fields.
 */
class EmptyMetadata : UsbTypeMetadata
