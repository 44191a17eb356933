// Stand-in for me.everything providers-android (me.everything:providers-android, not served by any registry): a video row of the media store.
package me.everything.providers.android.media;

import android.net.Uri;
import android.provider.MediaStore;

import me.everything.providers.core.Entity;
import me.everything.providers.core.FieldMapping;

public class Video extends Entity {
    public static Uri uriExternal = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    @FieldMapping(columnName = MediaStore.MediaColumns.DATE_ADDED, physicalType = FieldMapping.PhysicalType.Long)
    public long dateAdded;

    @FieldMapping(columnName = MediaStore.MediaColumns.DATE_MODIFIED, physicalType = FieldMapping.PhysicalType.Long)
    public long dateModified;

    @FieldMapping(columnName = MediaStore.Video.VideoColumns.DATE_TAKEN, physicalType = FieldMapping.PhysicalType.Long)
    public long dateTaken;

    @FieldMapping(columnName = MediaStore.MediaColumns.SIZE, physicalType = FieldMapping.PhysicalType.Long)
    public long size;
}
