// Stand-in for me.everything providers-android (me.everything:providers-android, not served by any registry): a row of the media store files table.
package me.everything.providers.android.media;

import android.net.Uri;
import android.provider.MediaStore;

import me.everything.providers.core.Entity;
import me.everything.providers.core.FieldMapping;

public class File extends Entity {
    public static Uri uriExternal = MediaStore.Files.getContentUri("external");

    @FieldMapping(columnName = MediaStore.MediaColumns.SIZE, physicalType = FieldMapping.PhysicalType.Long)
    public long size;

    @FieldMapping(columnName = MediaStore.MediaColumns.DATE_ADDED, physicalType = FieldMapping.PhysicalType.Long)
    public long dateAdded;

    @FieldMapping(columnName = MediaStore.MediaColumns.DATE_MODIFIED, physicalType = FieldMapping.PhysicalType.Long)
    public long dateModified;
}
