// Stand-in for me.everything providers-android (me.everything:providers-android, not served by any registry): a row read from a content provider.
package me.everything.providers.core;

import android.provider.BaseColumns;

public abstract class Entity {
    @FieldMapping(columnName = BaseColumns._ID, physicalType = FieldMapping.PhysicalType.Long)
    public long id;
}
