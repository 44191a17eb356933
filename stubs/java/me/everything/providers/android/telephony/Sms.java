// Stand-in for me.everything providers-android (me.everything:providers-android, not served by any registry): a text message row.
package me.everything.providers.android.telephony;

import android.net.Uri;
import android.provider.Telephony;

import me.everything.providers.core.Entity;
import me.everything.providers.core.FieldMapping;

public class Sms extends Entity {
    public static Uri uri = Telephony.Sms.CONTENT_URI;

    @FieldMapping(columnName = Telephony.Sms.BODY, physicalType = FieldMapping.PhysicalType.String)
    public String body;

    @FieldMapping(columnName = Telephony.Sms.SUBJECT, physicalType = FieldMapping.PhysicalType.String)
    public String subject;

    @FieldMapping(columnName = Telephony.Sms.PERSON, physicalType = FieldMapping.PhysicalType.Long)
    public long person;

    @FieldMapping(columnName = Telephony.Sms.READ, physicalType = FieldMapping.PhysicalType.Int)
    public boolean read;

    @FieldMapping(columnName = Telephony.Sms.DATE, physicalType = FieldMapping.PhysicalType.Long)
    public long receivedDate;

    @FieldMapping(columnName = Telephony.Sms.DATE_SENT, physicalType = FieldMapping.PhysicalType.Long)
    public long sentDate;

    @FieldMapping(columnName = Telephony.Sms.THREAD_ID, physicalType = FieldMapping.PhysicalType.Long)
    public long threadId;

    @FieldMapping(columnName = Telephony.Sms.TYPE, physicalType = FieldMapping.PhysicalType.Int)
    public int type;

    @FieldMapping(columnName = Telephony.Sms.SEEN, physicalType = FieldMapping.PhysicalType.Int)
    public boolean seen;
}
