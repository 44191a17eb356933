/*
 * Builds the Java objects the native library hands back and reads Java objects that it is given.
 * Native code allocates a typed array with ad, af, al, as or av and fills it one slot at a time
 * with ads, als, afs or avs. It then wraps the array with an int status code into a result object
 * with rd, rf, rv, sc or sd. The cc…cs accessors read StorageSDKDeviceCommand fields and the f…
 * accessors read StorageSDKFile fields. Each accessor returns 0, false or null when the object is
 * not of the expected type. None of these methods keep state between calls.
 */
package com.galmefen.storage_sdk;

import android.util.Pair;

import java.nio.Buffer;

/**
 * Entry points of the native library and the callbacks it uses to build Java objects.
 * The callback names are looked up from native code and must not change.
 */
public final class NativeFunctions
{
    public static Object ad(int j) {
        return new StorageSDKDevice[j];
    }

    public static Object af(int i) {
        return new StorageSDKFile[i];
    }

    public static Object al(int i) {
        return new StorageSDKDeviceLogicalUnit[i];
    }

    public static Object as(int i) {
        return new String[i];
    }

    public static Object av(int i) {
        return new StorageSDKVolume[i];
    }

    /**
     * Autoboxes the primitive into a Long for native callers that need an object.
     */
    public static Object l(long l) {
        return l;
    }

    /**
     * instanceof is false for null, so a null argument also yields 0 here, as it does in each
     * accessor below.
     */
    public static byte cc(Object obj) {
        if (obj instanceof StorageSDKDeviceCommand) {
            return ((StorageSDKDeviceCommand) obj).getCommandCode();
        } else {
            return 0;
        }
    }

    public static byte[] co(Object obj) {
        if (obj instanceof StorageSDKDeviceCommand) {
            return ((StorageSDKDeviceCommand) obj).getCommandOptions();
        } else {
            return null;
        }
    }

    public static byte cos(Object obj) {
        if (obj instanceof StorageSDKDeviceCommand) {
            return ((StorageSDKDeviceCommand) obj).getCommandSize();
        } else {
            return 0;
        }
    }

    public static byte[] ca(Object obj) {
        if (obj instanceof StorageSDKDeviceCommand) {
            return ((StorageSDKDeviceCommand) obj).getAdditionalDataRaw();
        } else {
            return null;
        }
    }

    public static long cas(Object obj) {
        if (obj instanceof StorageSDKDeviceCommand) {
            return ((StorageSDKDeviceCommand) obj).getAdditionalDataSize();
        } else {
            return 0;
        }
    }

    public static boolean cd(Object obj) {
        if (obj instanceof StorageSDKDeviceCommand) {
            return ((StorageSDKDeviceCommand) obj).isNeedUnmount();
        } else {
            return false;
        }
    }

    public static boolean cs(Object obj) {
        if (obj instanceof StorageSDKDeviceCommand) {
            return ((StorageSDKDeviceCommand) obj).isSendAdditionalData();
        } else {
            return false;
        }
    }

    /**
     * A null unit array is passed through, so the device is built with null units rather than an
     * empty array. A non-null object of another type throws ClassCastException.
     */
    public static Object d(String s, int i, int j, int k, int l, int i1, Object obj) {
        StorageSDKDeviceLogicalUnit[] units = (StorageSDKDeviceLogicalUnit[]) null;
        if (obj != null)
            units = (StorageSDKDeviceLogicalUnit[]) obj;
        return new StorageSDKDevice(s, i, j, k, l, i1, units);
    }

    public static Object e(int i) {
        return new StorageSDKError(i);
    }

    /**
     * The int becomes a StorageSDKError, and the array, which may be null, is cast and wrapped
     * unchanged. rf, rio and rv follow the same pattern.
     */
    public static Object rd(int i, Object obj) {
        return new StorageSDKDevicesResult(new StorageSDKError(i), (StorageSDKDevice[]) obj);
    }

    public static Object rf(int i, Object obj) {
        return new StorageSDKFilesResult(new StorageSDKError(i), (StorageSDKFile[]) obj);
    }

    public static Object rio(int i, int j) {
        return new StorageSDKIOResult(new StorageSDKError(i), j);
    }

    public static Object rv(int i, Object obj) {
        return new StorageSDKVolumesResult(new StorageSDKError(i), (StorageSDKVolume[]) obj);
    }

    /**
     * Nests the result as Pair(error, Pair(devices, volumes)); callers must unpack it in that
     * shape.
     */
    public static Object sc(int i, Object obj, Object obj1) {
        StorageSDKDevice[] devices = (StorageSDKDevice[]) obj;
        StorageSDKVolume[] volumes = (StorageSDKVolume[]) obj1;
        return new Pair<StorageSDKError, Pair<StorageSDKDevice[], StorageSDKVolume[]>>(new StorageSDKError(i), new Pair<StorageSDKDevice[], StorageSDKVolume[]>(devices, volumes));
    }

    /**
     * Nests as Pair(Pair(error, device), Pair(devices, volumes)), so the single device sits beside
     * the status in the first pair.
     */
    public static Object sd(int i, Object obj, Object obj1, Object obj2) {
        StorageSDKDevice storagesdkdevice = (StorageSDKDevice) obj;
        StorageSDKDevice[] devices = (StorageSDKDevice[]) obj1;
        StorageSDKVolume[] volumes = (StorageSDKVolume[]) obj2;
        return new Pair<Pair<StorageSDKError, StorageSDKDevice>, Pair<StorageSDKDevice[], StorageSDKVolume[]>>(new Pair<StorageSDKError, StorageSDKDevice>(new StorageSDKError(i), storagesdkdevice), new Pair<StorageSDKDevice[], StorageSDKVolume[]>(devices, volumes));
    }

    /**
     * Stores into slot i of an array first allocated by ad. An index outside that array throws
     * ArrayIndexOutOfBoundsException. The device arguments keep the same order as in d.
     */
    public static void ads(Object obj, int i, String s, int j, int k, int l, int i1, int j1, Object obj1) {
        StorageSDKDeviceLogicalUnit[] units = (StorageSDKDeviceLogicalUnit[]) null;
        if (obj1 != null)
            units = (StorageSDKDeviceLogicalUnit[]) obj1;
        ((StorageSDKDevice[]) obj)[i] = new StorageSDKDevice(s, j, k, l, i1, j1, units);
    }

    /**
     * Fills slot i of an array from al. The int j goes first to the constructor, ahead of the
     * three strings.
     */
    public static void als(Object obj, int i, int j, String s, String s1, String s2, int k, long l, Object obj1) {
        StorageSDKVolume[] volumes = (StorageSDKVolume[]) null;
        if (obj1 != null)
            volumes = (StorageSDKVolume[]) obj1;
        ((StorageSDKDeviceLogicalUnit[]) obj)[i] = new StorageSDKDeviceLogicalUnit(j, s, s1, s2, k, l, volumes);
    }

    /**
     * The third and fifth constructor arguments are always null here; only options, attributes and
     * names come from native code.
     */
    public static void afs(Object obj, int i, int j, long[] options, boolean[] attributes, String[] names) {
        ((StorageSDKFile[]) obj)[i] = new StorageSDKFile(j, options, (boolean[]) null, attributes, (boolean[]) null, names);
    }

    public static boolean[] fa(Object obj) {
        if (obj instanceof StorageSDKFile)
            return ((StorageSDKFile) obj).getAttributes();
        else
            return null;
    }

    public static boolean[] fau(Object obj) {
        if (obj instanceof StorageSDKFile)
            return ((StorageSDKFile) obj).getUpdatedAttributes();
        else
            return null;
    }

    public static String[] fn(Object obj) {
        if (obj instanceof StorageSDKFile)
            return ((StorageSDKFile) obj).getNames();
        else
            return null;
    }

    public static long[] fo(Object obj) {
        if (obj instanceof StorageSDKFile)
            return ((StorageSDKFile) obj).getOptions();
        else
            return null;
    }

    public static boolean[] fou(Object obj) {
        if (obj instanceof StorageSDKFile)
            return ((StorageSDKFile) obj).getUpdatedOptions();
        else
            return null;
    }

    /**
     * A non-file or null object is mapped to FT_UNKNOWN before conversion, so this never fails on
     * a wrong type.
     */
    public static int ft(Object obj) {
        return StorageSDKFile.FILE_TYPE.toInt(obj instanceof StorageSDKFile ? ((StorageSDKFile) obj).getType() : StorageSDKFile.FILE_TYPE.FT_UNKNOWN);
    }

    public static void avs(Object obj, int i, String s, long l, long l1, long l2, int j, int k) {
        ((StorageSDKVolume[]) obj)[i] = new StorageSDKVolume(s, l, l1, l2, j, k);
    }

    /**
     * Implemented in the native library; calling any of these before that library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native Object native1(int i, long l);

    public static native Object native2(int i, String s);

    public static native Object native3(int i, String s, long l);

    public static native Object native4(int i, String s, Object obj);

    public static native Object native5(int i, int j, int k, int l);

    public static native Object native6(int i, String s, long l, byte data[], int j, int k);

    public static native Object native7(int i, String s, long l, Buffer buffer, int j, int k);
}
