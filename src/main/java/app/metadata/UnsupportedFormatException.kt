package app.metadata

/**
 * Exception that indicates unsupported file format for meta fetching
 * */
class UnsupportedFormatException(val format: String): java.lang.Exception() {
    /**
     * In MetaUtils the format passed in is the media uri.
     */
    override val message: String?
        get() = "Meta fetching not supported for format $format"
}
