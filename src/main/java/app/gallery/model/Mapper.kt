/*
 * Converts DTOs to business objects with a supplied function; by default that function throws
 * UnsupportedOperationException.
 */
package app.gallery.model

abstract class Mapper<Business, Dto>(
    fromBusinessMapper: (Business) -> Dto = UnsupportedBusinessToDtoMapper.instance,
    private val fromDtoMapper: (Dto) -> Business = UnsupportedDtoToBusinessMapper.instance
) {
    open fun fromDto(dto: Dto) = fromDtoMapper(dto)
}
