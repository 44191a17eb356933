/*
 * A shared function that always throws. Its Nothing return type lets it fill any converter slot,
 * and it is Mapper's default for DTO-to-business conversion.
 */
package app.gallery.model

class UnsupportedDtoToBusinessMapper : (Any?) -> Nothing{
    override fun invoke(p1: Any?):Nothing = throw UnsupportedOperationException("DTO -> BO is unsupported")

    companion object {
        val instance = UnsupportedDtoToBusinessMapper()
    }
}
