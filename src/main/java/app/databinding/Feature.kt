package app.databinding

/**
 * A feature with its numeric code.
 */
data class Feature(
    val code: Long,
    val featureName: String
)
