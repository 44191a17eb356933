/*
 * Carries FLV stream properties as a MetaResult; numeric fields are Doubles and text fields may be
 * null.
 */
package app.metadata

data class FLVMetaData( val duration: String?,
                        val width: Double,
                        val height: Double,
                        val audioDataRate: Double,
                        val videoDataRate: Double,
                        val fileSize: Double,
                        val createdDate: String?,
                        val mimeType: String?,
                        val frameRate: Double): app.metadata.MetaResult() {
    /**
     * No-argument form: every text field null and every number 0.0.
     */
    constructor(): this(null, 0.0, 0.0, 0.0, 0.0, 0.0, null, null, 0.0)
}
