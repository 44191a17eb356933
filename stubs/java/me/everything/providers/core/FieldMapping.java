// Stand-in for me.everything providers-android (me.everything:providers-android, not served by any registry): maps an entity field to a content-provider column.
package me.everything.providers.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldMapping {
    String columnName();

    PhysicalType physicalType();

    enum PhysicalType {
        Int,
        Long,
        Float,
        Double,
        String,
        Blob
    }
}
