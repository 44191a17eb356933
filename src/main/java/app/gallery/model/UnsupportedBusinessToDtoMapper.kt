/*
 * A shared function that always throws. Its Nothing return type lets it fill any converter slot,
 * and it is Mapper's default for business-to-DTO conversion.
 */
package app.gallery.model

class UnsupportedBusinessToDtoMapper   : (Any?) -> Nothing{
    override fun invoke(p1: Any?):Nothing = throw UnsupportedOperationException("BO -> DTO is unsupported")

    companion object {
        val instance = UnsupportedBusinessToDtoMapper()
    }
}
