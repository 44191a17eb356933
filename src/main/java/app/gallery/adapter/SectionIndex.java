/*
 * Holds the position lookups that GalleryAdapter rebuilds in getItemCount, with per-section flags
 * and the mapper that last rebuilt them.
 */
package app.gallery.adapter;

import androidx.collection.ArrayMap;

public class SectionIndex {
    public final ArrayMap<Integer, Integer> flatToRaw = new ArrayMap<>(0);
    public final ArrayMap<Integer, Integer> rawToFlat = new ArrayMap<>(0);
    public final ArrayMap<Integer, Boolean> sectionFlags = new ArrayMap<>(0);
    public SectionMapper mapper;

    /**
     * Both lookups return -1 instead of null when a key has no entry.
     */
    public int flatIndexOf(int rawIndex) {
        Integer index = this.rawToFlat.get(rawIndex);
        return index == null ? -1 : index;
    }

    public int rawIndexOf(int flatIndex) {
        Integer index = this.flatToRaw.get(flatIndex);
        return index == null ? -1 : index;
    }
}
