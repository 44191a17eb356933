/*
 * Builds a temporary drive folder holding a JPEG and a tagged MP3, attaches a USB drive over it
 * once per class, and reads each file's metadata through the same chain the app uses. makeDrive
 * writes the files and names the folder in the storage_sdk.drive.root property before attachDrive
 * binds the SDK service and attaches the device. read then turns a path into a uri and a
 * StorageSDKFile, wraps both in a ParagonFile and hands it to MetadataLoader. Every asynchronous
 * answer lands in an AtomicReference that await fills by running the main looper. The tests parse
 * the returned key map with MetadataParser and compare it with what makeDrive wrote.
 */
package app.metadata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;

import app.cache.MetadataParser;
import app.ext.ExtensionsKt;
import com.evritia.exiv2jni.ParagonFile;
import com.galmefen.storage_sdk.DeviceManager;
import com.galmefen.storage_sdk.FileManager;
import com.galmefen.storage_sdk.MediaServerManager;
import com.galmefen.storage_sdk.StorageSDKDevice;
import com.galmefen.storage_sdk.StorageSDKError;
import com.galmefen.storage_sdk.StorageSDKFile;
import com.galmefen.storage_sdk.StorageSDKFileSource;
import com.galmefen.storage_sdk.StorageSDKService;
import com.galmefen.storage_sdk.StorageSDKVolume;
import com.galmefen.storage_sdk.VolumeManager;
import com.galmefen.storage_sdk.device.DeviceEvent;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;
import org.jaudiotagger.tag.images.ArtworkFactory;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import storage.model.AudioTagInfo;
import storage.model.UsbTypeInfo;

/**
 * Tags, duration, cover and picture size of files on the drive stand-in, read the way the app
 * reads them: a ParagonFile over the storage SDK handed to MetadataLoader, whose native readers
 * (the metadata_extract stand-in) answer with the key map the app's MetadataParser takes apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MetadataLoaderTest {
    /**
     * The 4×3 JPEG embedded as the MP3's album art, kept so the extracted art can be compared byte
     * for byte.
     */
    private static byte[] cover;
    /**
     * Static so the SDK setup in attachDrive runs only before the first test, while app is re-read
     * before every test.
     */
    private static boolean attached;
    private Application app;

    @BeforeClass
    public static void makeDrive() throws Exception {
        File drive = Files.createTempDirectory("drive").toFile();
        File music = new File(drive, "Music");
        assertTrue(music.mkdir());
        // Must exist before mp3() runs, since that method embeds these bytes as the artwork.
        cover = jpeg(4, 3);
        // 40 by 30 pixels, the width and height jpegSizeIsRead expects back.
        Files.write(new File(music, "photo.jpg").toPath(), jpeg(40, 30));
        mp3(new File(music, "song.mp3"));
        // Set in the class setup, which runs before any attachDrive, so the attached drive serves
        // this folder.
        System.setProperty("storage_sdk.drive.root", drive.getPath());
    }

    @Before
    public void attachDrive() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Only the first call goes on; the SDK keeps its service and device for the rest of the
        // class.
        if (attached) {
            return;
        }
        attached = true;
        // As in StorageSdkTest: the SDK's service bound, a USB drive of the allowed vendor attached.
        StorageSDKService service = Robolectric.setupService(StorageSDKService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StorageSDKService.class), service.onBind(new Intent()));
        UsbConfiguration configuration = new UsbConfiguration(1, "config", 0, 50);
        // One interface of class 8, subclass 6, protocol 0x50, the same one StorageSdkTest's
        // massStorage builds.
        configuration.setInterfaces(new UsbInterface[] {new UsbInterface(0, 0, "storage", 8, 6, 0x50)});
        UsbDevice usb = new UsbDevice.Builder("/dev/bus/usb/001/002", 3010, 0xaa21, 0, 0, 0, "Acme", "Drive", "1.0",
                new UsbConfiguration[] {configuration}, "serial", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "serial";
                    }
                });
        // The true grants the app permission for this device, so the SDK can open it without a
        // permission request.
        shadowOf((UsbManager) app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(usb, true);
        AtomicReference<ArrayList<StorageSDKDevice>> added = new AtomicReference<>();
        // Set before initialize, which handles the attach intent below, so the drive is attached
        // read-write.
        DeviceManager.auto_attach_set(StorageSDKVolume.FILESYSTEM_ATTACH_TYPE.FS_ATTACH_READ_WRITE);
        DeviceManager.initialize(app, new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, usb),
                new DeviceEvent() {
                    @Override
                    public void onPreProcess() {
                    }

                    @Override
                    public void onPostProcess(ArrayList<StorageSDKDevice> attached, ArrayList<StorageSDKDevice> detached,
                                              ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice>>> failed) {
                        // Calls that attach nothing are ignored, so await keeps waiting until a
                        // call reports the drive.
                        if (!attached.isEmpty()) {
                            added.set(attached);
                        }
                    }
                });
        VolumeManager.initialize(app);
        FileManager.initialize(app);
        MediaServerManager.initialize(app);
        // Returns only after the drive is reported; running the main looper inside await is what
        // delivers onPostProcess.
        await(added);
    }

    @Test
    public void mp3TagsDurationAndCoverAreRead() throws Exception {
        // Each tag below must match the field mp3() wrote into the file.
        AudioTagInfo tags = MetadataParser.INSTANCE.parseMediaInfo(read("//Music/song.mp3"));
        assertEquals("Morning", tags.getTitle());
        assertEquals("The Band", tags.getArtist());
        assertEquals("First Light", tags.getAlbum());
        assertEquals("Folk", tags.getGenre());
        // The length of the 115 frames mp3() writes, about 3.004 s, reported in milliseconds.
        assertEquals(3000L, tags.getDuration());
        // The album art comes back as a file path, and that file must hold the embedded cover
        // unchanged.
        assertArrayEquals(cover, Files.readAllBytes(new File(tags.getAlbumArt()).toPath()));
    }

    @Test
    public void jpegSizeIsRead() throws Exception {
        UsbTypeInfo size = MetadataParser.INSTANCE.parseResolution(read("//Music/photo.jpg"));
        assertEquals(40, size.getTypeCode()); // width
        assertEquals(30, size.getTypeFlags()); // height
    }

    /** What the app does for one file (ToteMetadataRetriever.loadFileInfo, MetaTimeoutMapper): its uri and info, then MetadataLoader. */
    private HashMap<String, String> read(String path) throws InterruptedException {
        // In the SDK's path form //Music names the drive's top folder Music as a volume.
        StorageSDKFileSource source = StorageSDKFileSource.storageSDKIOSource(path);
        AtomicReference<Uri> uri = new AtomicReference<>();
        // The uri arrives through a callback and the file info through an Rx subscription; both
        // are awaited before getParagonFile needs them.
        MediaServerManager.uriFromSource(source, app, "com.selnobex.pearl", uri::set);
        AtomicReference<StorageSDKFile> file = new AtomicReference<>();
        ExtensionsKt.getFileInfo(source).subscribe(file::set);
        ParagonFile paragon = ExtensionsKt.getParagonFile(source, await(file), await(uri));
        AtomicReference<MetaResult> result = new AtomicReference<>();
        // Errors are only printed and leave result empty, so a failed read shows up as await's "no
        // answer".
        new MetadataLoader().getMetadata(paragon, app).subscribe(result::set, Throwable::printStackTrace);
        // Only an NdkMetadata result carries the key map; any other MetaResult fails this cast.
        return ((NdkMetadata) await(result)).getMetadata();
    }

    /** Waits for an answer, letting the main looper deliver what the SDK and Rx post to it. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 s, each first running what is queued on the main
        // looper; a null answer counts as none.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", result.get());
        return result.get();
    }

    private static byte[] jpeg(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A black image of the given size; only its dimensions and encoded bytes matter here.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** About 3 s of silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz, mono), tagged with jaudiotagger. */
    private static void mp3(File target) throws Exception {
        // The .mp3 suffix matters: AudioFileIO picks its reader by file extension.
        File raw = File.createTempFile("raw", ".mp3");
        // At 128 kbit/s and 44.1 kHz an unpadded layer III frame is 144 × 128000 / 44100 ≈ 417
        // bytes; only the four header bytes are set, the rest stay zero.
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC0;
        try (OutputStream out = new FileOutputStream(raw)) {
            // 115 frames × 1152 samples each / 44100 Hz ≈ 3.004 s of audio.
            for (int i = 0; i < 115; i++) {
                out.write(frame);
            }
        }
        AudioFile audio = AudioFileIO.read(raw);
        // The raw frames carry no tag, so a default one is created and set on the file.
        Tag tag = audio.getTagOrCreateAndSetDefault();
        tag.setField(FieldKey.TITLE, "Morning");
        tag.setField(FieldKey.ARTIST, "The Band");
        tag.setField(FieldKey.ALBUM, "First Light");
        tag.setField(FieldKey.GENRE, "Folk");
        Artwork art = ArtworkFactory.getNew();
        art.setBinaryData(cover);
        art.setMimeType("image/jpeg");
        tag.setField(art);
        // Writes the tag into the temporary file; only the finished file is then moved into Music.
        audio.commit();
        Files.move(raw.toPath(), target.toPath());
    }
}
