/*
 * Stand-in for the storage SDK's native library libstorage_sdk.so, that is for the USB drive
 * behind it, backed by a folder of this machine. stubs/c/storage_sdk.c forwards each
 * NativeFunctions.nativeN call to the method of the same name and signature here.
 * The drive is one USB device with one logical unit: the folder named by the system property
 * storage_sdk.drive.root. Each of its sub-folders is an exFAT volume, reached as
 * //<volume>/<dir>/<file> while attached. Files are real files under the folder, and every
 * answer is built through NativeFunctions' own callbacks.
 */
package stubs;

import com.galmefen.storage_sdk.NativeFunctions;
import com.galmefen.storage_sdk.StorageSDKDevice.DEVICE_TYPE;
import com.galmefen.storage_sdk.StorageSDKDevice.POWER_TYPE;
import com.galmefen.storage_sdk.StorageSDKError.ERROR_CODE;
import com.galmefen.storage_sdk.StorageSDKFile.FILE_ATTRIBUTES;
import com.galmefen.storage_sdk.StorageSDKFile.FILE_NAMES;
import com.galmefen.storage_sdk.StorageSDKFile.FILE_OPTIONS;
import com.galmefen.storage_sdk.StorageSDKFile.FILE_TYPE;
import com.galmefen.storage_sdk.StorageSDKVolume.FILESYSTEM_ATTACH_TYPE;
import com.galmefen.storage_sdk.StorageSDKVolume.FILESYSTEM_STATE;
import com.galmefen.storage_sdk.StorageSDKVolume.FILESYSTEM_TYPE;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.util.*;

import static com.galmefen.storage_sdk.StorageSDKError.ERROR_CODE.*;

public final class FolderDrive {
    /** System property naming the folder that plays the drive; read on every call. */
    public static final String ROOT_PROPERTY = "storage_sdk.drive.root";
    /** Build stamp of the Java side this library answers to (NativeOperations.StatusHolder). */
    public static final long VERSION = 20171006L;

    private static final int OK = err(ERROR_NO), NO_PERMISSION = err(ERROR_NO_PERMISSION),
            INVALID_ARGUMENT = err(ERROR_INVALID_ARGUMENT), INVALID_DEVICE = err(ERROR_INVALID_DEVICE),
            NOT_IMPLEMENTED = err(ERROR_NOT_IMPLEMENTED), NOT_FOUND = err(ERROR_NOT_FOUND), READ = err(ERROR_READ),
            WRITE = err(ERROR_WRITE), EXIST = err(ERROR_EXIST), NOT_EMPTY = err(ERROR_NOT_EMPTY),
            NOT_DIRECTORY = err(ERROR_NOT_DIRECTORY), IS_DIRECTORY = err(ERROR_IS_DIRECTORY),
            RO_VOLUME = err(ERROR_RO_VOLUME), NO_FREE_SPACE = err(ERROR_NO_FREE_SPACE),
            DIFFERENT_VOLUMES = err(ERROR_DIFFERENT_VOLUMES);

    private static final int DETACHED = FILESYSTEM_ATTACH_TYPE.toInt(FILESYSTEM_ATTACH_TYPE.FS_DETACH),
            READ_ONLY = FILESYSTEM_ATTACH_TYPE.toInt(FILESYSTEM_ATTACH_TYPE.FS_ATTACH_READ_ONLY),
            READ_WRITE = FILESYSTEM_ATTACH_TYPE.toInt(FILESYSTEM_ATTACH_TYPE.FS_ATTACH_READ_WRITE);

    /** Access flags of file_check_access: RD, WR, EX (see FileManager.file_check_access). */
    private static final int ACCESS_READ = 0x01, ACCESS_WRITE = 0x02, ACCESS_EXECUTE = 0x04;

    private static final LinkOption NOFOLLOW = LinkOption.NOFOLLOW_LINKS;

    /** Device path the drive is opened under; null while it is closed. */
    private static String openedUdi = null;
    /** Attach mode of each attached volume by name; a volume missing here is detached. */
    private static final Map<String, Integer> attached = new HashMap<>();

    /** A step that failed, carrying the ERROR_CODE ordinal to answer with. */
    private static final class Failure extends Exception {
        public final int code;
        public Failure(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    /** A drive path resolved into the folder: depth 0 is the root "//", depth 1 a volume's top. */
    private static final class Target {
        public final String volume;
        public final Path file;
        public final int depth;
        public Target(String volume, Path file, int depth) {
            this.volume = volume;
            this.file = file;
            this.depth = depth;
        }
    }

    private static int err(ERROR_CODE code) {
        return ERROR_CODE.toInt(code);
    }

    // ------------------------------------------------------------------ entry points

    public static synchronized Object native1(int cmd, long l) {
        switch (cmd) {
            case 0: // handshake: 0 when the Java side carries the stamp this library was made for
                return NativeFunctions.l(VERSION == l ? 0L : VERSION);
            case 20: // device_list(type filter): the drive is a USB device
                return NativeFunctions.rd(OK, DEVICE_TYPE.toInt(DEVICE_TYPE.FILE_DEVICE) == l
                        ? NativeFunctions.ad(0) : devices());
            case 39: // volume_list(include hidden): no volume of this drive is hidden
                return NativeFunctions.rv(OK, volumes(volumeNames()));
            default:
                return NativeFunctions.e(NOT_IMPLEMENTED);
        }
    }

    public static synchronized Object native2(int cmd, String s) {
        try {
            switch (cmd) {
                case 18: return close(s);
                case 19: // device_info
                    return null != s && s.equals(openedUdi) ? NativeFunctions.rd(OK, devices())
                            : NativeFunctions.rd(NOT_FOUND, null);
                case 32: // set_default_volume_name and set_prefix_volume_name: every volume is
                case 33: // named by its folder, so there is nothing to name
                    return NativeFunctions.e(OK);
                case 36: return attach(s, DETACHED);
                case 38: return NativeFunctions.rv(OK, volumes(Collections.singletonList(volume(s))));
                case 40: // volume_flush: writes go straight to the folder; "" stands for every volume
                    if (!"".equals(s)) volume(s);
                    return lists(OK);
                case 49: return list(s);
                case 51: return info(s);
                case 53: return NativeFunctions.e(delete(s));
                case 55: return NativeFunctions.e(flush(s));
                case 59: return NativeFunctions.rv(OK, volumes(Collections.singletonList(volume(s))));
                default: return NativeFunctions.e(NOT_IMPLEMENTED);
            }
        } catch (Failure f) {
            switch (cmd) {
                case 38: case 59: return NativeFunctions.rv(f.code, null);
                case 49: case 51: return NativeFunctions.rf(f.code, null);
                case 40: return lists(f.code);
                default: return NativeFunctions.e(f.code);
            }
        }
    }

    public static synchronized Object native3(int cmd, String s, long l) {
        switch (cmd) {
            case 22: return NativeFunctions.e(canOpen(s)); // device_open pre-check (udi, fd)
            case 17: return open(s);                       // device_open (udi, fd)
            case 34:                                       // volume_attach (volume, mode)
            case 35: return attach(s, l);                  // volume_reattach (volume, mode)
            case 48: return NativeFunctions.e(checkAccess(s, l));
            default: return NativeFunctions.e(NOT_IMPLEMENTED);
        }
    }

    public static synchronized Object native4(int cmd, String s, Object obj) {
        switch (cmd) {
            case 21: // device, volume and file custom commands: the folder takes no device commands
            case 41:
            case 58: return lists(NOT_IMPLEMENTED);
            case 37: return rename(s, obj);
            case 50: return NativeFunctions.e(create(s, obj));
            case 52: return NativeFunctions.e(setInfo(s, obj));
            case 54: return NativeFunctions.e(move(s, obj));
            default: return NativeFunctions.e(NOT_IMPLEMENTED);
        }
    }

    public static synchronized Object native5(int cmd, int i, int j, int k) {
        // device_check(class, subclass, protocol): mass storage, SCSI, bulk-only transport
        if (16 == cmd) return NativeFunctions.l(8 == i && 6 == j && 0x50 == k ? 1L : 0L);
        return NativeFunctions.e(NOT_IMPLEMENTED);
    }

    public static synchronized Object native6(int cmd, String s, long off, byte[] data, int start, int len) {
        if (56 != cmd && 57 != cmd) return NativeFunctions.e(NOT_IMPLEMENTED);
        if (null == data || start < 0 || len < 0 || start > data.length - len) {
            return NativeFunctions.rio(INVALID_ARGUMENT, -1);
        }
        return io(57 == cmd, s, off, ByteBuffer.wrap(data, start, len));
    }

    public static synchronized Object native7(int cmd, String s, long off, Buffer buffer, int start, int len) {
        if (60 != cmd && 61 != cmd) return NativeFunctions.e(NOT_IMPLEMENTED);
        if (!(buffer instanceof ByteBuffer) || start < 0 || len < 0 || start > buffer.capacity() - len) {
            return NativeFunctions.rio(INVALID_ARGUMENT, -1);
        }
        // Works on a view: the caller's buffer keeps its position and limit (the Java side moves them).
        ByteBuffer view = ((ByteBuffer) buffer).duplicate();
        view.clear();
        view.position(start);
        view.limit(start + len);
        return io(61 == cmd, s, off, view);
    }

    // ------------------------------------------------------------------ device and volumes

    /** The folder playing the drive, or null when the property is unset or names no folder. */
    private static Path root() {
        String name = System.getProperty(ROOT_PROPERTY);
        try {
            Path root = null == name || name.isEmpty() ? null : Paths.get(name);
            return null != root && Files.isDirectory(root) ? root : null;
        } catch (InvalidPathException e) {
            return null;
        }
    }

    /** No folder means no drive; the one drive answers under one device path at a time. */
    private static int canOpen(String udi) {
        if (null == udi) return INVALID_ARGUMENT;
        return null == root() || (null != openedUdi && !openedUdi.equals(udi)) ? INVALID_DEVICE : OK;
    }

    private static Object open(String udi) {
        int code = canOpen(udi);
        if (OK != code) return NativeFunctions.sd(code, null, devices(), volumes(volumeNames()));
        openedUdi = udi;
        attached.clear(); // the volumes come up unmounted; the SDK attaches them
        Object devices = devices();
        return NativeFunctions.sd(OK, ((Object[]) devices)[0], devices, volumes(volumeNames()));
    }

    /** Closing a device path the drive is not opened under changes nothing: no error, no device. */
    private static Object close(String udi) {
        if (null == udi) return NativeFunctions.sd(INVALID_ARGUMENT, null, devices(), volumes(volumeNames()));
        Object device = null;
        if (udi.equals(openedUdi)) {
            device = ((Object[]) devices())[0];
            openedUdi = null;
            attached.clear();
        }
        return NativeFunctions.sd(OK, device, devices(), volumes(volumeNames()));
    }

    /** The opened drive as a one-device array with its logical unit; empty while closed. */
    private static Object devices() {
        if (null == openedUdi) return NativeFunctions.ad(0);
        Path root = root();
        int sector = 0;
        try {
            sector = null == root ? 0 : (int) Files.getFileStore(root).getBlockSize();
        } catch (IOException | UnsupportedOperationException ignored) {
        }
        Object units = NativeFunctions.al(1);
        NativeFunctions.als(units, 0, 0, null, null, null, sector, space(root, true), volumes(volumeNames()));
        Object devices = NativeFunctions.ad(1);
        NativeFunctions.ads(devices, 0, openedUdi, DEVICE_TYPE.toInt(DEVICE_TYPE.USB_DEVICE), 0, 0, 0,
                POWER_TYPE.toInt(POWER_TYPE.POWER_TYPE_UNKNOWN), units);
        return devices;
    }

    /** Total or usable bytes of the filesystem holding a folder; 0 when unknown. */
    private static long space(Path folder, boolean total) {
        try {
            FileStore store = null == folder ? null : Files.getFileStore(folder);
            return null == store ? 0 : total ? store.getTotalSpace() : store.getUsableSpace();
        } catch (IOException e) {
            return 0;
        }
    }

    /** The sc shape: the code with fresh device and volume lists. */
    private static Object lists(int code) {
        return NativeFunctions.sc(code, devices(), volumes(volumeNames()));
    }

    /** The drive's volumes, the root's sub-folders, sorted by name; none while it is closed. */
    private static List<String> volumeNames() {
        List<String> names = new ArrayList<>();
        Path root = root();
        if (null == openedUdi || null == root) return names;
        try (DirectoryStream<Path> dir = Files.newDirectoryStream(root, Files::isDirectory)) {
            for (Path p : dir) names.add(p.getFileName().toString());
        } catch (IOException ignored) {
        }
        Collections.sort(names);
        return names;
    }

    /** The volume that a name or a drive path names ("Vol", "//Vol", "//Vol/a/b"), checked against the drive. */
    private static String volume(String nameOrPath) throws Failure {
        if (null == nameOrPath) throw new Failure(INVALID_ARGUMENT);
        String name = nameOrPath.replaceFirst("^/+", "").split("/", 2)[0];
        if (!volumeNames().contains(name)) throw new Failure(NOT_FOUND);
        return name;
    }

    /** A volume array for the names: exFAT, sized by the filesystem holding each folder, state by attach mode. */
    private static Object volumes(List<String> names) {
        Object volumes = NativeFunctions.av(names.size());
        Path root = root();
        for (int i = 0; i < names.size(); i++) {
            Path folder = null == root ? null : root.resolve(names.get(i));
            long total = space(folder, true), free = space(folder, false);
            int mode = attached.getOrDefault(names.get(i), DETACHED);
            FILESYSTEM_STATE state = READ_WRITE == mode ? FILESYSTEM_STATE.FS_STATE_MOUNTED
                    : READ_ONLY == mode ? FILESYSTEM_STATE.FS_STATE_READ_ONLY : FILESYSTEM_STATE.FS_STATE_UNMOUNTED;
            NativeFunctions.avs(volumes, i, names.get(i), free, total - free, total,
                    FILESYSTEM_TYPE.toInt(FILESYSTEM_TYPE.FS_EXFAT), FILESYSTEM_STATE.toInt(state));
        }
        return volumes;
    }

    /** volume_attach, volume_reattach and volume_detach: sets the volume's mode, 0 detaching it. */
    private static Object attach(String name, long mode) {
        try {
            String bare = volume(name);
            if (READ_ONLY != mode && READ_WRITE != mode && DETACHED != mode) return lists(INVALID_ARGUMENT);
            if (DETACHED == mode) attached.remove(bare);
            else attached.put(bare, (int) mode);
            return lists(OK);
        } catch (Failure f) {
            return lists(f.code);
        }
    }

    /** volume_rename: renames the volume's folder; the volume keeps its attach mode. */
    private static Object rename(String oldName, Object newName) {
        try {
            String from = volume(oldName);
            String to = newName instanceof String ? (String) newName : "";
            if (to.isEmpty() || to.equals(".") || to.equals("..") || -1 != to.indexOf('/') || -1 != to.indexOf('\0')) {
                return lists(INVALID_ARGUMENT);
            }
            if (READ_ONLY == attached.getOrDefault(from, DETACHED)) return lists(RO_VOLUME);
            if (!from.equals(to)) {
                if (volumeNames().contains(to)) return lists(EXIST);
                Files.move(root().resolve(from), root().resolve(to));
                Integer mode = attached.remove(from);
                if (null != mode) attached.put(to, mode);
            }
            return lists(OK);
        } catch (Failure f) {
            return lists(f.code);
        } catch (IOException e) {
            return lists(code(e, WRITE));
        }
    }

    // ------------------------------------------------------------------ files

    /** Resolves "//<volume>/<path>": volume attached (read-write for a write, which may not touch "//"), no "..". */
    private static Target resolve(String path, boolean write) throws Failure {
        if (null == path || !path.startsWith("/")) throw new Failure(INVALID_ARGUMENT);
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (part.equals("..") || -1 != part.indexOf('\0')) throw new Failure(INVALID_ARGUMENT);
            if (!part.isEmpty() && !part.equals(".")) parts.add(part);
        }
        Path root = root();
        if (null == openedUdi || null == root) throw new Failure(NOT_FOUND);
        if (parts.isEmpty()) {
            if (write) throw new Failure(NO_PERMISSION);
            return new Target(null, root, 0);
        }
        int mode = attached.getOrDefault(parts.get(0), DETACHED);
        try {
            Path file = root.resolve(parts.get(0));
            if (DETACHED == mode || !Files.isDirectory(file)) throw new Failure(NOT_FOUND);
            if (write && READ_ONLY == mode) throw new Failure(RO_VOLUME);
            for (String part : parts.subList(1, parts.size())) file = file.resolve(part);
            return new Target(parts.get(0), file, parts.size());
        } catch (InvalidPathException e) {
            throw new Failure(INVALID_ARGUMENT);
        }
    }

    /** The ERROR_CODE for a failed file system call; fallback when nothing more exact fits. */
    private static int code(IOException e, int fallback) {
        String message = String.valueOf(e.getMessage());
        return e instanceof NoSuchFileException ? NOT_FOUND
                : e instanceof FileAlreadyExistsException ? EXIST
                : e instanceof DirectoryNotEmptyException ? NOT_EMPTY
                : e instanceof NotDirectoryException || message.contains("Not a directory") ? NOT_DIRECTORY
                : e instanceof AccessDeniedException ? NO_PERMISSION
                : message.contains("No space left") ? NO_FREE_SPACE
                : message.contains("Is a directory") ? IS_DIRECTORY : fallback;
    }

    /** Fills slot i of an af array from the folder; type FT_UNKNOWN (0) takes the file's own type. */
    private static void describe(Object files, int i, Path file, String name, int type) throws IOException {
        BasicFileAttributes a = Files.readAttributes(file, BasicFileAttributes.class, NOFOLLOW);
        Map<String, Object> unix;
        try {
            unix = Files.readAttributes(file, "unix:mode,ctime", NOFOLLOW);
        } catch (UnsupportedOperationException | IllegalArgumentException e) {
            unix = Collections.emptyMap();
        }
        if (0 == type) {
            type = FILE_TYPE.toInt(a.isSymbolicLink() ? FILE_TYPE.FT_SYMLINK : a.isDirectory() ? FILE_TYPE.FT_DIRECTORY
                    : a.isRegularFile() ? FILE_TYPE.FT_REGULAR_FILE : FILE_TYPE.FT_UNKNOWN);
        }
        long size = a.isRegularFile() ? a.size() : 0;
        long[] options = new long[FILE_OPTIONS.values().length];
        options[FILE_OPTIONS.TIME_CREATION.ordinal()] = a.creationTime().toMillis();
        options[FILE_OPTIONS.TIME_MODIFICATION.ordinal()] = a.lastModifiedTime().toMillis();
        options[FILE_OPTIONS.TIME_REFF.ordinal()] = a.lastAccessTime().toMillis();
        options[FILE_OPTIONS.TIME_CHANGE.ordinal()] = (unix.get("ctime") instanceof FileTime
                ? (FileTime) unix.get("ctime") : a.lastModifiedTime()).toMillis();
        options[FILE_OPTIONS.SIZE_FILE.ordinal()] = size;
        options[FILE_OPTIONS.SIZE_VALID.ordinal()] = size;
        options[FILE_OPTIONS.SIZE_ALLOC.ordinal()] = size;
        options[FILE_OPTIONS.SIZE_TOTAL_ALLOC.ordinal()] = size;
        options[FILE_OPTIONS.PERMISSION_UGM_MODE.ordinal()] = unix.get("mode") instanceof Integer
                ? (Integer) unix.get("mode") & 07777 : 0;
        boolean hidden = name.startsWith("."), readOnly = !Files.isWritable(file);
        boolean[] attributes = new boolean[FILE_ATTRIBUTES.values().length];
        attributes[FILE_ATTRIBUTES.HIDDEN.ordinal()] = hidden;
        attributes[FILE_ATTRIBUTES.SUB_DIR.ordinal()] = a.isDirectory();
        attributes[FILE_ATTRIBUTES.LINK.ordinal()] = a.isSymbolicLink();
        attributes[FILE_ATTRIBUTES.READ_ONLY.ordinal()] = readOnly;
        attributes[FILE_ATTRIBUTES.NORMAL.ordinal()] = a.isRegularFile() && !hidden && !readOnly;
        String[] names = new String[FILE_NAMES.values().length];
        names[FILE_NAMES.FILE_NAME.ordinal()] = name;
        names[FILE_NAMES.LINK_PATH.ordinal()] = a.isSymbolicLink() ? Files.readSymbolicLink(file).toString() : "";
        names[FILE_NAMES.UNKNOWN.ordinal()] = "";
        NativeFunctions.afs(files, i, type, options, attributes, names);
    }

    /** file_info_get: the one file, the volume's top as FT_VOLUME, "//" as FT_ROOT. */
    private static Object info(String path) throws Failure {
        Target t = resolve(path, false);
        if (!Files.exists(t.file, NOFOLLOW)) throw new Failure(NOT_FOUND);
        try {
            Object files = NativeFunctions.af(1);
            describe(files, 0, t.file, 0 == t.depth ? "" : 1 == t.depth ? t.volume : t.file.getFileName().toString(),
                    FILE_TYPE.toInt(0 == t.depth ? FILE_TYPE.FT_ROOT : 1 == t.depth ? FILE_TYPE.FT_VOLUME
                            : FILE_TYPE.FT_UNKNOWN));
            return NativeFunctions.rf(OK, files);
        } catch (IOException e) {
            throw new Failure(code(e, READ));
        }
    }

    /** file_list: a directory's children by name, no "." or ".."; "//" lists the attached volumes. */
    private static Object list(String path) throws Failure {
        Target t = resolve(path, false);
        List<Path> children = new ArrayList<>();
        try {
            if (0 == t.depth) {
                for (String name : volumeNames()) {
                    if (attached.containsKey(name)) children.add(t.file.resolve(name));
                }
            } else if (!Files.isDirectory(t.file)) {
                throw new Failure(Files.exists(t.file) ? NOT_DIRECTORY : NOT_FOUND);
            } else {
                try (DirectoryStream<Path> dir = Files.newDirectoryStream(t.file)) {
                    for (Path p : dir) children.add(p);
                }
                Collections.sort(children);
            }
            Object files = NativeFunctions.af(children.size());
            for (int i = 0; i < children.size(); i++) {
                describe(files, i, children.get(i), children.get(i).getFileName().toString(),
                        FILE_TYPE.toInt(0 == t.depth ? FILE_TYPE.FT_VOLUME : FILE_TYPE.FT_UNKNOWN));
            }
            return NativeFunctions.rf(OK, files);
        } catch (IOException e) {
            throw new Failure(code(e, READ));
        }
    }

    /** file_check_access: the file exists and grants the requested read, write and execute access. */
    private static int checkAccess(String path, long flags) {
        try {
            Target t = resolve(path, false);
            if (!Files.exists(t.file, NOFOLLOW)) return NOT_FOUND;
            boolean writable = 0 != t.depth && READ_WRITE == attached.getOrDefault(t.volume, DETACHED)
                    && Files.isWritable(t.file);
            boolean denied = (0 != (flags & ACCESS_READ) && !Files.isReadable(t.file))
                    || (0 != (flags & ACCESS_WRITE) && !writable)
                    || (0 != (flags & ACCESS_EXECUTE) && !Files.isExecutable(t.file));
            return denied ? NO_PERMISSION : OK;
        } catch (Failure f) {
            return f.code;
        }
    }

    /** file_create: a directory for FT_DIRECTORY, an empty file for a regular or untyped file. */
    private static int create(String path, Object file) {
        try {
            Target t = resolve(path, true);
            Path parent = t.file.getParent();
            if (Files.exists(t.file, NOFOLLOW)) return EXIST;
            if (!Files.isDirectory(parent)) return Files.exists(parent) ? NOT_DIRECTORY : NOT_FOUND;
            FILE_TYPE type = FILE_TYPE.fromInt(NativeFunctions.ft(file));
            if (FILE_TYPE.FT_DIRECTORY == type) Files.createDirectory(t.file);
            else if (FILE_TYPE.FT_REGULAR_FILE == type || FILE_TYPE.FT_UNKNOWN == type) Files.createFile(t.file);
            else return NOT_IMPLEMENTED; // exFAT holds no links, devices, sockets or pipes
            setTimes(t.file, NativeFunctions.fo(file), NativeFunctions.fou(file));
            return OK;
        } catch (Failure f) {
            return f.code;
        } catch (IOException e) {
            return code(e, WRITE);
        }
    }

    /** file_info_set: the times, size (regular file) and read-only flag marked updated; all if unmarked. */
    private static int setInfo(String path, Object file) {
        try {
            Target t = resolve(path, true);
            if (!Files.exists(t.file, NOFOLLOW)) return NOT_FOUND;
            long[] options = NativeFunctions.fo(file);
            boolean[] updatedOptions = NativeFunctions.fou(file), attributes = NativeFunctions.fa(file);
            int ro = FILE_ATTRIBUTES.READ_ONLY.ordinal(), size = FILE_OPTIONS.SIZE_FILE.ordinal();
            Boolean readOnly = null != attributes && ro < attributes.length && updated(NativeFunctions.fau(file), ro)
                    ? attributes[ro] : null;
            boolean regular = Files.isRegularFile(t.file, NOFOLLOW);
            File f = t.file.toFile();
            if (regular && Boolean.FALSE.equals(readOnly)) f.setWritable(true);
            if (regular && null != options && size < options.length && updated(updatedOptions, size)
                    && options[size] >= 0 && options[size] != Files.size(t.file)) {
                try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
                    raf.setLength(options[size]);
                }
            }
            setTimes(t.file, options, updatedOptions);
            if (regular && Boolean.TRUE.equals(readOnly)) f.setWritable(false);
            return OK;
        } catch (Failure f) {
            return f.code;
        } catch (IOException e) {
            return code(e, WRITE);
        }
    }

    private static boolean updated(boolean[] flags, int index) {
        return null == flags || (index < flags.length && flags[index]);
    }

    /** Sets the modification, access and creation times given; 0 or less counts as not given. */
    private static void setTimes(Path file, long[] options, boolean[] updatedOptions) throws IOException {
        FILE_OPTIONS[] which = {FILE_OPTIONS.TIME_MODIFICATION, FILE_OPTIONS.TIME_REFF, FILE_OPTIONS.TIME_CREATION};
        FileTime[] times = new FileTime[which.length];
        for (int i = 0; null != options && i < which.length; i++) {
            int index = which[i].ordinal();
            if (index < options.length && updated(updatedOptions, index) && options[index] > 0)
                times[i] = FileTime.fromMillis(options[index]);
        }
        // All three null leaves the file as it is.
        Files.getFileAttributeView(file, BasicFileAttributeView.class).setTimes(times[0], times[1], times[2]);
    }

    /** file_delete: a file or an empty directory; the root and the volumes' tops stay. */
    private static int delete(String path) throws Failure {
        Target t = resolve(path, true);
        if (t.depth <= 1) return NO_PERMISSION;
        try {
            Files.delete(t.file);
            return OK;
        } catch (IOException e) {
            return code(e, WRITE);
        }
    }

    /** file_move: renames or moves within one volume; an existing target is not replaced. */
    private static int move(String path, Object newPath) {
        try {
            Target from = resolve(path, true);
            Target to = resolve(newPath instanceof String ? (String) newPath : null, true);
            if (from.depth <= 1 || to.depth <= 1) return NO_PERMISSION;
            if (!from.volume.equals(to.volume)) return DIFFERENT_VOLUMES;
            if (!Files.exists(from.file, NOFOLLOW)) return NOT_FOUND;
            // The same path exists already; a directory cannot go into itself.
            if (to.file.startsWith(from.file)) return to.file.equals(from.file) ? EXIST : INVALID_ARGUMENT;
            Files.move(from.file, to.file);
            return OK;
        } catch (Failure f) {
            return f.code;
        } catch (IOException e) {
            return code(e, WRITE);
        }
    }

    /** file_flush: writes go straight to the folder; this syncs a file to its disk. */
    private static int flush(String path) throws Failure {
        Target t = resolve(path, false);
        if (!Files.exists(t.file, NOFOLLOW)) return NOT_FOUND;
        if (Files.isRegularFile(t.file)) {
            try (FileChannel channel = FileChannel.open(t.file, StandardOpenOption.READ)) {
                channel.force(true);
            } catch (IOException e) {
                return code(e, WRITE);
            }
        }
        return OK;
    }

    /** file_read(_direct), file_write(_direct): a read stops at the end (0 bytes there), a write extends. */
    private static Object io(boolean write, String path, long offset, ByteBuffer buffer) {
        try {
            Target t = resolve(path, write);
            if (offset < 0) return NativeFunctions.rio(INVALID_ARGUMENT, -1);
            if (!Files.isRegularFile(t.file)) {
                return NativeFunctions.rio(Files.isDirectory(t.file) ? IS_DIRECTORY : NOT_FOUND, -1);
            }
            try (FileChannel channel = FileChannel.open(t.file, write ? StandardOpenOption.WRITE
                    : StandardOpenOption.READ)) {
                int done = 0;
                while (buffer.hasRemaining()) {
                    int n = write ? channel.write(buffer, offset + done) : channel.read(buffer, offset + done);
                    if (n < 0) break;
                    done += n;
                }
                return NativeFunctions.rio(OK, done);
            }
        } catch (Failure f) {
            return NativeFunctions.rio(f.code, -1);
        } catch (IOException e) {
            return NativeFunctions.rio(code(e, write ? WRITE : READ), -1);
        }
    }
}
