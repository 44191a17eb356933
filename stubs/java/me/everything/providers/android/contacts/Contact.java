// Stand-in for me.everything providers-android (me.everything:providers-android, not served by any registry): a contact's phone or email row.
package me.everything.providers.android.contacts;

import android.net.Uri;
import android.provider.ContactsContract;

import me.everything.providers.core.Entity;
import me.everything.providers.core.FieldMapping;

public class Contact extends Entity {
    public static Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    public static Uri uriEmail = ContactsContract.CommonDataKinds.Email.CONTENT_URI;

    @FieldMapping(columnName = ContactsContract.Contacts.DISPLAY_NAME, physicalType = FieldMapping.PhysicalType.String)
    public String displayName;

    @FieldMapping(columnName = ContactsContract.CommonDataKinds.Phone.NUMBER, physicalType = FieldMapping.PhysicalType.String)
    public String phone;

    @FieldMapping(columnName = ContactsContract.CommonDataKinds.Email.ADDRESS, physicalType = FieldMapping.PhysicalType.String)
    public String email;

    @FieldMapping(columnName = ContactsContract.Contacts.PHOTO_URI, physicalType = FieldMapping.PhysicalType.String)
    public String uriPhoto;
}
