/*
 * Supplies the number of sections and each section's item count, which GalleryAdapter turns into
 * row positions.
 */
package app.gallery.adapter;

public interface SectionMapper {
    int mapIndex(int sectionIndex);

    int count();
}
