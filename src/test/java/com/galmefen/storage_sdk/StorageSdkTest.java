/*
 * Runs the storage SDK against a temporary folder whose two subfolders, Alpha and Beta, appear as
 * volumes of an attached USB drive. Class setup builds the folder once, and the first test's setup
 * binds the SDK's service, registers the device and initializes the managers. The helpers turn
 * each callback API into a blocking call: a lambda fills an AtomicReference, and await pumps the
 * main looper until it is set. The drive and the attachment last across all tests, so each test
 * uses its own file names and puts back any volume it renames.
 */
package com.galmefen.storage_sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.galmefen.storage_sdk.device.DeviceEvent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The storage SDK as the app calls it: a USB drive attached through UsbManager, opened by the
 * SDK's service, with the drive stand-in (stubs/) serving two volumes from a folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK needs no more than a plain application
public class StorageSdkTest {
    /**
     * Shared by every test in the class, so files one test creates are still there for the tests
     * that run after it.
     */
    private static File drive;
    /**
     * Static because JUnit makes a new instance for each test; it limits the attach to the first
     * test that runs.
     */
    private static boolean attached;
    private Application app;

    @BeforeClass
    public static void makeDrive() throws Exception {
        drive = Files.createTempDirectory("drive").toFile();
        assertTrue(new File(drive, "Alpha").mkdir());
        assertTrue(new File(drive, "Beta").mkdir());
        // Eight bytes, "la la la"; the media-server test's ranges and its Content-Range total of 8
        // depend on this length.
        Files.write(new File(drive, "Alpha/song.txt").toPath(), "la la la".getBytes(StandardCharsets.UTF_8));
        // The folder's path is passed as a system property, set in class setup so it is in place
        // before attachDrive initializes the SDK.
        System.setProperty("storage_sdk.drive.root", drive.getPath());
    }

    @Before
    public void attachDrive() throws Exception {
        // Taken before the early return so that every test instance has app set, not only the
        // first one.
        app = RuntimeEnvironment.getApplication();
        if (attached) {
            return;
        }
        attached = true;
        // Attached once: like the app's process, the SDK keeps its service and device for good.
        // The host's part: Android binds the SDK's service for the app.
        StorageSDKService service = Robolectric.setupService(StorageSDKService.class);
        // Once this is registered, a bindService call for the SDK's component gets this service's
        // binder, as if the system had bound it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StorageSDKService.class), service.onBind(new Intent()));
        UsbDevice usb = massStorage();
        // The true argument gives the app permission for the device up front, so no permission
        // prompt stands between the attach and the SDK opening it.
        shadowOf((UsbManager) app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(usb, true);

        // Stays null until onPostProcess reports at least one attached device; await polls it.
        AtomicReference<ArrayList<StorageSDKDevice>> added = new AtomicReference<>();
        // The attach type is set before initialize receives the attach intent, and the tests that
        // write, create, rename and delete rely on read-write access.
        DeviceManager.auto_attach_set(StorageSDKVolume.FILESYSTEM_ATTACH_TYPE.FS_ATTACH_READ_WRITE);
        // The intent mirrors the system's attach broadcast, carrying the device under
        // EXTRA_DEVICE.
        DeviceManager.initialize(app, new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, usb),
                new DeviceEvent() {
                    @Override
                    public void onPreProcess() {
                    }

                    @Override
                    public void onPostProcess(ArrayList<StorageSDKDevice> attached, ArrayList<StorageSDKDevice> detached,
                                              ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice>>> failed) {
                        // A report with only detached or failed devices leaves added null, so
                        // await keeps waiting and the setup fails after about ten seconds.
                        if (!attached.isEmpty()) {
                            added.set(attached);
                        }
                    }
                });
        // The other managers are initialized only after DeviceManager has been handed the device.
        VolumeManager.initialize(app);
        FileManager.initialize(app);
        MediaServerManager.initialize(app);
        // Blocks until the drive is attached, so every test starts with its volumes available.
        await(added);
    }

    /** A USB mass-storage device (class 8, SCSI, bulk-only) of the drive's vendor. */
    private static UsbDevice massStorage() {
        // Configuration id 1 with a single interface; the interface array has to be set before the
        // device is built from it.
        UsbConfiguration configuration = new UsbConfiguration(1, "config", 0, 50);
        configuration.setInterfaces(new UsbInterface[] {new UsbInterface(0, 0, "storage", 8, 6, 0x50)});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 3010, 0xaa21, 0, 0, 0, "Acme", "Drive", "1.0",
                new UsbConfiguration[] {configuration}, "serial", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    // The same serial is returned whatever package asks for it.
                    @Override
                    public String getSerial(String packageName) {
                        return "serial";
                    }
                });
    }

    /** Waits for a callback, letting the main looper deliver what the SDK posts to it. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // At most 1000 rounds of idling the main looper and sleeping 10 ms, about ten seconds in
        // all. The loop stops at the first non-null value, so a callback must set something
        // non-null even on error.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If nothing arrived in time, the test fails with this message instead of dereferencing
        // null.
        assertNotNull("no answer from the SDK", result.get());
        return result.get();
    }

    /** A batch operation's answer: its failures kept in results, every progress let go on. */
    private static FileManager.BatchOperationResult into(AtomicReference<List<Pair<StorageSDKFileSource, StorageSDKError>>> results) {
        // An empty failure list means every source succeeded, and the tests assert exactly that.
        return new FileManager.BatchOperationResult() {
            @Override
            public void onResult(List<Pair<StorageSDKFileSource, StorageSDKError>> failures) {
                results.set(failures);
            }

            @Override
            public boolean onProgress(StorageSDKProgressInfo progressInfo) {
                // Returning true lets the operation continue past each progress report.
                return true;
            }
        };
    }

    private static StorageSDKFileSource usb(String path) {
        // Paths take the form "//Volume/rest", and "//" alone names the drive's root.
        return StorageSDKFileSource.storageSDKIOSource(path);
    }

    private static StorageSDKError create(String path, StorageSDKFile.FILE_TYPE type) throws InterruptedException {
        AtomicReference<StorageSDKError> error = new AtomicReference<>();
        // The callback's error is the only answer, so await returns once the SDK reports the
        // create's outcome.
        FileManager.file_create(usb(path), StorageSDKFile.Builder.get(type).generate(), error::set);
        return await(error);
    }

    private static StorageSDKFile info(String path) throws InterruptedException {
        AtomicReference<Pair<StorageSDKError, StorageSDKFile>> result = new AtomicReference<>();
        FileManager.file_info_get(usb(path), (status, file) -> result.set(new Pair<>(status, file)));
        // Only the file is returned; callers that need the status use file_info_get directly.
        return await(result).second;
    }

    private static List<String> list(String path) throws InterruptedException {
        AtomicReference<StorageSDKFile[]> result = new AtomicReference<>();
        // On an error an empty array is stored instead of the files, so await still returns and
        // the listing simply comes out empty.
        FileManager.file_list(usb(path), (status, files) -> result.set(status.isNoError() ? files : new StorageSDKFile[0]));
        List<String> names = new ArrayList<>();
        for (StorageSDKFile file : await(result)) {
            names.add(file.getName());
        }
        // The names are sorted so the assertions do not depend on the order the SDK returns them
        // in.
        names.sort(null);
        return names;
    }

    private static StorageSDKVolume volume(String name) throws InterruptedException {
        AtomicReference<Pair<StorageSDKError, StorageSDKVolume>> result = new AtomicReference<>();
        VolumeManager.volume_info(name, (status, volume) -> result.set(new Pair<>(status, volume)));
        return await(result).second;
    }

    @Test
    public void attachedUsbDriveShowsItsVolumesMounted() throws Exception {
        // The root lists one entry for each volume folder created in makeDrive.
        assertEquals(Arrays.asList("Alpha", "Beta"), list("//"));
        StorageSDKVolume alpha = volume("Alpha");
        assertEquals(StorageSDKVolume.FILESYSTEM_STATE.FS_STATE_MOUNTED, alpha.state);
        // The volume must report a nonzero total size.
        assertTrue(alpha.getSizeTotal() > 0);
    }

    @Test
    public void renamedVolumeKeepsItsFiles() throws Exception {
        AtomicReference<StorageSDKError> error = new AtomicReference<>();
        VolumeManager.volume_rename("Beta", "Gamma", error::set);
        assertTrue(await(error).isNoError());
        assertTrue(new File(drive, "Gamma").isDirectory());
        assertEquals(StorageSDKVolume.FILESYSTEM_STATE.FS_STATE_MOUNTED, volume("Gamma").state);
        // Cleared first; otherwise await would return the first rename's answer at once.
        error.set(null);
        // Renaming back restores Beta for other tests, because the drive persists and test order
        // is not fixed.
        VolumeManager.volume_rename("Gamma", "Beta", error::set);
        assertTrue(await(error).isNoError());
    }

    @Test
    public void createdFolderAndFileAreListed() throws Exception {
        // The directory is created first so the file can go inside it.
        assertTrue(create("//Alpha/docs", StorageSDKFile.FILE_TYPE.FT_DIRECTORY).isNoError());
        assertTrue(create("//Alpha/docs/note.txt", StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE).isNoError());
        assertEquals(Arrays.asList("note.txt"), list("//Alpha/docs"));
        assertTrue(info("//Alpha/docs").isDirectory());
        // A freshly created regular file reports size 0.
        assertEquals(0, info("//Alpha/docs/note.txt").getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE));
    }

    @Test
    public void writtenBytesReadBack() throws Exception {
        assertTrue(create("//Alpha/data.bin", StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE).isNoError());
        byte[] data = "hello drive".getBytes(StandardCharsets.UTF_8);
        AtomicReference<Integer> written = new AtomicReference<>();
        // Writes all 11 bytes at offset 0. An error becomes -1, so the wait still ends and the
        // assertion shows the failure.
        FileManager.file_write(usb("//Alpha/data.bin"), 0, data, 0, data.length, (status, size) -> written.set(status.isNoError() ? size : -1));
        assertEquals(data.length, (int) await(written));
        byte[] back = new byte[5];
        AtomicReference<Integer> read = new AtomicReference<>();
        // Reads 5 bytes from offset 6. "hello " takes bytes 0 to 5, so bytes 6 to 10 are "drive".
        FileManager.file_read(usb("//Alpha/data.bin"), 6, back, 0, 5, (status, size) -> read.set(status.isNoError() ? size : -1));
        assertEquals(5, (int) await(read));
        assertArrayEquals("drive".getBytes(StandardCharsets.UTF_8), back);
    }

    @Test
    public void batchCopyAndMoveBetweenVolumesReportProgress() throws Exception {
        assertTrue(create("//Alpha/trip", StorageSDKFile.FILE_TYPE.FT_DIRECTORY).isNoError());
        // 300,000 zero bytes are written straight into the folder, outside the SDK, so the copy
        // has a sizable file to move and report progress on.
        Files.write(new File(drive, "Alpha/trip/a.txt").toPath(), new byte[300_000]);
        AtomicInteger progress = new AtomicInteger();
        AtomicReference<List<Pair<StorageSDKFileSource, StorageSDKError>>> copied = new AtomicReference<>();
        FileManager.BatchOperationResult result = new FileManager.BatchOperationResult() {
            @Override
            public void onResult(List<Pair<StorageSDKFileSource, StorageSDKError>> results) {
                copied.set(results);
            }

            @Override
            public boolean onProgress(StorageSDKProgressInfo progressInfo) {
                progress.incrementAndGet();
                return true;
            }
        };
        // With one source, the destination is the copy's own name.
        FileManager.file_batch_copy(usb("//Alpha/trip"), usb("//Beta/trip"), false, result);
        // An empty result means the copy reported no failures.
        assertTrue(await(copied).isEmpty());
        // The full file arrives in the other volume's folder.
        assertEquals(300_000, new File(drive, "Beta/trip/a.txt").length());
        assertTrue(progress.get() > 0);

        // Cleared so the next await waits for the move's own answer.
        copied.set(null);
        FileManager.file_batch_move(usb("//Beta/trip/a.txt"), usb("//Alpha/a.txt"), false, result);
        assertTrue(await(copied).isEmpty());
        assertFalse(new File(drive, "Beta/trip/a.txt").exists());
        assertEquals(300_000, new File(drive, "Alpha/a.txt").length());

        // Within one volume the move is the drive's own rename, and it reports no failure either.
        copied.set(null);
        // Same-volume moves go through file_move, whose progress callback takes a percentage and a
        // size instead of a progress object.
        FileManager.file_move(usb("//Alpha/a.txt"), usb("//Alpha/b.txt"), false, new FileManager.LongOperationResult() {
            @Override
            public void onResult(List<Pair<StorageSDKFileSource, StorageSDKError>> results) {
                copied.set(results);
            }

            @Override
            public boolean onProgress(long perc, long size) {
                return true;
            }
        });
        assertTrue(await(copied).isEmpty());
        assertEquals(300_000, new File(drive, "Alpha/b.txt").length());
    }

    @Test
    public void deletedFileIsGone() throws Exception {
        assertTrue(create("//Alpha/old.txt", StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE).isNoError());
        AtomicReference<List<Pair<StorageSDKFileSource, StorageSDKError>>> deleted = new AtomicReference<>();
        // A single source is passed on its own, not in an array.
        FileManager.file_batch_delete(usb("//Alpha/old.txt"), into(deleted));
        assertTrue(await(deleted).isEmpty());
        assertFalse(new File(drive, "Alpha/old.txt").exists());
    }

    @Test
    public void batchWithASourceOfUnknownTypeStillDeletesTheOthers() throws Exception {
        assertTrue(create("//Alpha/stale.txt", StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE).isNoError());
        // A source whose type a parcel could not name does not stop the batch.
        StorageSDKFileSource unknown = new StorageSDKFileSource(StorageSDKFileSource.SOURCE_TYPE.UNKNOWN, "//Alpha/song.txt");
        AtomicReference<List<Pair<StorageSDKFileSource, StorageSDKError>>> deleted = new AtomicReference<>();
        FileManager.file_batch_delete(new StorageSDKFileSource[] {usb("//Alpha/stale.txt"), unknown}, into(deleted));
        // Only completion is awaited; the outcome is judged from the files on disk, not from the
        // failure list.
        await(deleted);
        assertFalse(new File(drive, "Alpha/stale.txt").exists());
        // song.txt must still exist, and the media-server test reads it as well.
        assertTrue(new File(drive, "Alpha/song.txt").exists());
    }

    @Test
    public void fileStreamsThroughTheLocalMediaServer() throws Exception {
        AtomicReference<Uri> uri = new AtomicReference<>();
        // Asks the SDK for a URI through which its local HTTP server serves the file.
        MediaServerManager.uriFromSource(usb("//Alpha/song.txt"), app, "com.selnobex.pearl", uri::set);
        HttpURLConnection connection = (HttpURLConnection) new URL(await(uri).toString()).openConnection();
        // An open-ended range from byte 3 of the 8-byte "la la la" yields the last five bytes, "la
        // la", with status 206, Partial Content.
        connection.setRequestProperty("Range", "bytes=3-");
        try (InputStream in = connection.getInputStream()) {
            assertEquals(206, connection.getResponseCode());
            assertEquals("la la", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // A range with an end takes both ends in, and its Content-Range names them.
        connection = (HttpURLConnection) new URL(await(uri).toString()).openConnection();
        // Both ends are inclusive: bytes 3 through 5 are three bytes, "la ", out of a total of 8.
        connection.setRequestProperty("Range", "bytes=3-5");
        try (InputStream in = connection.getInputStream()) {
            assertEquals("bytes 3-5/8", connection.getHeaderField("Content-Range"));
            assertEquals("la ", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void missingPathAndExistingNameAreReported() throws Exception {
        AtomicReference<Pair<StorageSDKError, StorageSDKFile>> missing = new AtomicReference<>();
        FileManager.file_info_get(usb("//Alpha/nothing.txt"), (status, file) -> missing.set(new Pair<>(status, file)));
        // The first element of the pair carries the status.
        StorageSDKError notFound = await(missing).first;
        assertTrue(notFound.isNotFoundError());
        assertEquals("Not found", notFound.getDescription(app));

        assertTrue(create("//Alpha/twice", StorageSDKFile.FILE_TYPE.FT_DIRECTORY).isNoError());
        // Creating the same directory a second time reports that it already exists.
        assertTrue(create("//Alpha/twice", StorageSDKFile.FILE_TYPE.FT_DIRECTORY).isExist());
    }
}
