package app.media.songs;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each result row into a UsbAudioItem, keeping cursor order.
 */
public class SongQueryC extends e0.a0.o.a<UsbAudioItem> {

    public SongQueryC(QueryOwnerB queryOwnerB, RoomDatabase roomDatabase, e0.a0.i iVar, boolean z, String... strArr) {
        super(roomDatabase, iVar, z, strArr);
    }

    @Override // e0.a0.o.a
    public List<UsbAudioItem> h(Cursor cursor) {
        // Names must match the query's columns exactly, including the spellings "YEAR" and
        // "file_extention". Positions are fetched once and reused for every row.
        int b = e0.a0.p.b_2.b(cursor, "duration");
        int b2 = e0.a0.p.b_2.b(cursor, "albumName");
        int b3 = e0.a0.p.b_2.b(cursor, "artistName");
        int b4 = e0.a0.p.b_2.b(cursor, "genre");
        int b5 = e0.a0.p.b_2.b(cursor, "albumArt");
        int b6 = e0.a0.p.b_2.b(cursor, "songName");
        int b7 = e0.a0.p.b_2.b(cursor, "YEAR");
        int b8 = e0.a0.p.b_2.b(cursor, "fullPath");
        int b9 = e0.a0.p.b_2.b(cursor, "name");
        int b10 = e0.a0.p.b_2.b(cursor, "file_type");
        int b11 = e0.a0.p.b_2.b(cursor, "file_extention");
        int b12 = e0.a0.p.b_2.b(cursor, "parentPath");
        int b13 = e0.a0.p.b_2.b(cursor, "modifiedDate");
        int b14 = e0.a0.p.b_2.b(cursor, "size");
        int b15 = e0.a0.p.b_2.b(cursor, "hidden");
        int b16 = e0.a0.p.b_2.b(cursor, "metaRequested");
        int b17 = e0.a0.p.b_2.b(cursor, "isDir");
        // Sized to the row count. An empty cursor yields an empty list, never null.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        // Starts from the cursor's current position; rows it has already passed are skipped.
        while (cursor.moveToNext()) {
            UsbAudioItem usbAudioItem = new UsbAudioItem();
            boolean z = true;
            usbAudioItem.duration = cursor.getLong(b);
            usbAudioItem.setAlbumName(cursor.getString(b2));
            usbAudioItem.setArtistName(cursor.getString(b3));
            usbAudioItem.setGenre(cursor.getString(b4));
            usbAudioItem.setAlbumArt(cursor.getString(b5));
            usbAudioItem.songName = cursor.getString(b6);
            usbAudioItem.year = cursor.getString(b7);
            usbAudioItem.setFullPath(cursor.getString(b8));
            usbAudioItem.setName(cursor.getString(b9));
            usbAudioItem.setFileType(cursor.getString(b10));
            usbAudioItem.setFileExtension(cursor.getString(b11));
            usbAudioItem.setParentPath(cursor.getString(b12));
            usbAudioItem.modifiedDate = cursor.getLong(b13);
            usbAudioItem.size = cursor.getLong(b14);
            // Stored integers become booleans: 0 is false, any other value true. The same rule
            // holds for metaRequested and isDir.
            usbAudioItem.hidden = cursor.getInt(b15) != 0;
            if (cursor.getInt(b16) == 0) {
                z = false;
            }
            usbAudioItem.metaRequested = z;
            usbAudioItem.isDirectory = cursor.getInt(b17) != 0;
            arrayList.add(usbAudioItem);
        }
        return arrayList;
    }
}
