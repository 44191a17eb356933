package app.databinding

/**
 * A feature with its numeric code.
 */
data class LanbeLio(
    val code: Long,
    val featureName: String
)
